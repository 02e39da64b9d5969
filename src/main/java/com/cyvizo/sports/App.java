/*
 * Application class whose onCreate only defers to the multidex base class.
 */
package com.cyvizo.sports;

import androidx.multidex.MultiDexApplication;

public class App extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
