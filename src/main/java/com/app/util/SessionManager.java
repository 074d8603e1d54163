package com.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradera.shadowside.app.MyApp;

/**
 * The signed-in account, kept in its own SharedPreferences file.
 */
public class SessionManager {

    private static final String PREFS_NAME = "session";

    /**
     * One account's login: name, token, membership state and its expiry (seconds since the epoch).
     */
    public static class Session {
        public String username;
        public String token;
        public long expireTime;
        public int flags;
        private boolean valid;

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }
    }

    private static SharedPreferences prefs() {
        return MyApp.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasSession() {
        return prefs().contains("name");
    }

    /**
     * Returns null when nobody is signed in.
     */
    public static Session loadSession() {
        SharedPreferences prefs = prefs();
        if (!prefs.contains("name")) {
            return null;
        }
        Session session = new Session();
        session.username = prefs.getString("name", null);
        session.token = prefs.getString("token", null);
        session.expireTime = prefs.getLong("exptime", 0);
        session.flags = prefs.getInt("flags", 0);
        session.setValid(prefs.getBoolean("valid", false));
        return session;
    }

    public static void saveSession(Session session) {
        prefs().edit()
                .putString("name", session.username)
                .putString("token", session.token)
                .putLong("exptime", session.expireTime)
                .putInt("flags", session.flags)
                .putBoolean("valid", session.isValid())
                .apply();
    }

    public static void clearSession() {
        prefs().edit().clear().apply();
    }

    /**
     * Keeps the account signed in but drops its stored membership state, so it counts as not
     * valid until the server confirms it again.
     */
    public static void markSessionStale() {
        prefs().edit().putBoolean("valid", false).apply();
    }
}
