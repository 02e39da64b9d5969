package com.cyvizo.sports.c;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved login and agreement state.
 */
public class SharedPrefHelper {
    private SharedPreferences preferences;

    public SharedPrefHelper(Context context) {
        preferences = context.getSharedPreferences("sports", Context.MODE_PRIVATE);
    }

    /**
     * The saved token, or null when no one is logged in (an empty token is a logout).
     */
    public String getToken() {
        String token = preferences.getString("token", null);
        return ObjectUtils.isEmpty(token) ? null : token;
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    /**
     * True until the user agrees to the user agreement.
     */
    public boolean isShowAgreement() {
        return preferences.getBoolean("showAgreement", true);
    }

    public void setShowAgreement(boolean showAgreement) {
        preferences.edit().putBoolean("showAgreement", showAgreement).apply();
    }

    public void setLoggedOut(boolean loggedOut) {
        preferences.edit().putBoolean("loggedOut", loggedOut).apply();
    }
}
