/*
 * Reads the signed-in user's name and email from a private SharedPreferences file. The constants
 * are public so that other code, and the tests' signIn, can write under the same file and keys.
 */
package aptitude.master.preparations.usersession;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The signed-in user, kept in the SharedPreferences file "UserSession" under "name" and "email".
 */
public class UserSession {
    public static final String PREFS_NAME = "UserSession";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    private final SharedPreferences preferences;

    public UserSession(Context context) {
        // MODE_PRIVATE limits the file to this app.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Keys that were never stored come back as "", so the map always has both entries.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_NAME, preferences.getString(KEY_NAME, ""));
        user.put(KEY_EMAIL, preferences.getString(KEY_EMAIL, ""));
        return user;
    }
}
