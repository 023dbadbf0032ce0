/*
 * Stores session strings in the private "session" preferences file. get and getString are the same
 * read, and put and putString are the same write.
 */
package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value session store in shared preferences. A key never written reads as "".
 */
public class SessionManager {

    public SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key) {
        return get(key);
    }

    public void put(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so an
        // immediately following get already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }
}
