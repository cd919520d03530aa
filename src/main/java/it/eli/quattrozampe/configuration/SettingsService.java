/*
 * Loads the JSON settings file from the app's assets once, at construction, and answers lookups by
 * a slash-separated path into it. Any read or parse failure is logged and leaves an empty object.
 * Every lookup then returns null rather than throwing.
 */
package it.eli.quattrozampe.configuration;

import android.content.Context;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's settings from assets/settings.json. A key names nested objects with '/', as in
 * "Analytics/ShowOptInDialog".
 */
@Singleton
public class SettingsService {
    private final JSONObject _settings;

    @Inject
    public SettingsService(Context context) {
        JSONObject settings = new JSONObject();
        try {
            InputStream is = context.getAssets().open("settings.json");
            try {
                // The \\A delimiter makes the whole stream one token; an empty file has no token
                // and parses as {}.
                Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
                settings = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
            } finally {
                // Closed in finally, so the asset stream is released even when parsing throws.
                is.close();
            }
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "No settings.json in the assets");
        } catch (JSONException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e, "settings.json is not valid JSON");
        }
        _settings = settings;
    }

    /**
     * Null when the key, or an object on its path, is missing.
     */
    public Boolean getBoolean(String key) {
        Object value = get(key);
        // Only a JSON boolean counts; a stored string "true" is not a Boolean and gives null.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * Null when the key, or an object on its path, is missing. A Java system property named
     * "settings." and the key takes the place of the file's value, so a run can point
     * Server/BaseUrl at a server of its own.
     */
    public String getString(String key) {
        // A property set for the key wins even when the file has a value. A non-string file value,
        // such as a number, gives null.
        Object value = System.getProperty("settings." + key, null);
        value = value != null ? value : get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean isAdobeContentViewer() {
        // Null, meaning missing, counts as false.
        return Boolean.TRUE.equals(getBoolean("AdobeContentViewer"));
    }

    private Object get(String key) {
        // For example, "Analytics/ShowOptInDialog" walks into the Analytics object, then reads
        // ShowOptInDialog from it. A key with no '/' is read from the root. A non-object on the
        // path makes optJSONObject give null, so the lookup ends in null.
        String[] path = key.split("/");
        JSONObject node = _settings;
        for (int i = 0; i < path.length - 1; i++) {
            node = node.optJSONObject(path[i]);
            if (node == null) {
                return null;
            }
        }
        return node.opt(path[path.length - 1]);
    }
}
