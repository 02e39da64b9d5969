/*
 * Stand-in for the jsbridge library's CallBackFunction (com.github.lzyzsd:jsbridge is not served):
 * the type of an answer to the page; the app only keeps a field of it.
 */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
}
