/*
 * Stores booleans and strings in the app's private shared preferences. Each key is the text of a
 * string resource rather than a literal. Every getter and setter resolves the resource id through
 * the context first, so a given resource always maps to the same key.
 */
package it.eli.quattrozampe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's preferences, keyed by string resources.
 */
@Singleton
public class PreferencesService {
    private final Context _context;
    private final SharedPreferences _preferences;

    @Inject
    public PreferencesService(Context context) {
        _context = context;
        // The file name is the package name plus "_preferences", the same name Android's
        // PreferenceManager gives the default preferences file.
        _preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Null until a value has been stored under the key.
     */
    public Boolean getBoolean(int keyResId) {
        String key = _context.getString(keyResId);
        // The key is checked with contains first, so an unset key gives null; the false default
        // passed to getBoolean is never returned for a missing key.
        return _preferences.contains(key) ? Boolean.valueOf(_preferences.getBoolean(key, false)) : null;
    }

    public void setBoolean(int keyResId, boolean value) {
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // getBoolean at once.
        _preferences.edit().putBoolean(_context.getString(keyResId), value).apply();
    }

    public String getString(int keyResId) {
        // Null when nothing has been stored under the key.
        return _preferences.getString(_context.getString(keyResId), null);
    }

    public void setString(int keyResId, String value) {
        _preferences.edit().putString(_context.getString(keyResId), value).apply();
    }
}
