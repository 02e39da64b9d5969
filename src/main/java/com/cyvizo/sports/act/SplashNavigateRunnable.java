/*
 * Runs after the splash delay and opens the web screen with the saved token when Splash found one,
 * otherwise the login screen.
 */
package com.cyvizo.sports.act;

class SplashNavigateRunnable implements Runnable {

    final Splash splash;

    SplashNavigateRunnable(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if (splash.hasToken) {
            splash.goHtml(splash.token);
        } else {
            splash.goLogin();
        }
    }
}
