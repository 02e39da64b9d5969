/*
 * Stand-in for the jsbridge library's handler type (com.github.lzyzsd:jsbridge is not served):
 * what a page's bridge message of one name runs, with the data it sends.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data);
}
