/*
 * Wraps android.util.Log so that every line is tagged with a DpsLogCategory's enum name. Each
 * level method builds its message through the shared format helper before logging. The overloads
 * taking a Throwable pass it on, so its stack trace is printed too. toast logs at info level and
 * then posts a long toast to the main looper, so it can be called from any thread.
 */
package it.eli.quattrozampe.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import it.eli.quattrozampe.MainApplication;

/**
 * Logging over android.util.Log with the category as tag. Messages are format strings; the
 * arguments are applied only when there are any, so a message holding '%' prints as it is.
 */
public final class DpsLog {
    private DpsLog() {
    }

    public static void v(DpsLogCategory category, String format, Object... args) {
        Log.v(category.name(), format(format, args));
    }

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // With only a throwable, its string form is the message; a null throwable gives the text
        // null.
        Log.e(category.name(), String.valueOf(throwable), throwable);
    }

    /**
     * Logs the text, then shows it to the user on the UI thread.
     */
    public static void toast(DpsLogCategory category, final String text) {
        Log.i(category.name(), text);
        // The toast is posted to the main looper because Toast has to be shown from the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String format, Object... args) {
        // Example: 50% with no args is returned unchanged, while %d%% with 50 gives 50%. A null
        // format is returned as null, and a bad pattern with args throws from String.format.
        return (args == null || args.length == 0 || format == null) ? format : String.format(format, args);
    }
}
