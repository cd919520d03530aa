/*
 * Reads facts about the device and the app from the context, and sets activity orientation locks.
 * Orientation comes from the current resources configuration, and device identity from the secure
 * settings and Build. App identity comes from the package manager. Package lookups that fail are
 * logged and end in null or no change.
 */
package it.eli.quattrozampe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.SupportedOrientations;
import it.eli.quattrozampe.model.Orientation;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceUtils {
    private final Context _context;

    @Inject
    public DeviceUtils(Context context) {
        _context = context;
    }

    public Orientation getCurrentOrientation() {
        // Any configuration other than landscape, undefined included, counts as portrait.
        return _context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    /**
     * Locks the activity to the orientations; with force, to exactly the one orientation rather
     * than either way up of it.
     */
    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean force) {
        switch (orientations) {
            case PORTRAIT_ONLY:
                activity.setRequestedOrientation(force ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case LANDSCAPE_ONLY:
                activity.setRequestedOrientation(force ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            default:
                // Any other value clears the lock, leaving rotation to the system and the user's
                // settings.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
        }
    }

    /**
     * Requests the orientation that the manifest declares for the activity, if any.
     */
    public void setOrientationFromManifestLock(Activity activity) {
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            // Reapplies the manifest's value, undoing any lock set in code.
            activity.setRequestedOrientation(info.screenOrientation);
        } catch (PackageManager.NameNotFoundException e) {
            // If the activity's own component isn't found, the current lock is left as it is.
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
        }
    }

    public String getDeviceId() {
        // Read from the secure settings on each call rather than kept.
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getApplicationId() {
        return _context.getPackageName();
    }

    /**
     * The version name of the manifest; null when it can't be read.
     */
    public String getMarketingVersion() {
        try {
            // Flag 0 asks only for the basic package info, which is enough for versionName.
            return _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
            return null;
        }
    }
}
