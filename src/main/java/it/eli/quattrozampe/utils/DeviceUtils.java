package it.eli.quattrozampe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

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
            activity.setRequestedOrientation(info.screenOrientation);
        } catch (PackageManager.NameNotFoundException e) {
            DpsLog.e(DpsLogCategory.ACTIVITY, e);
        }
    }

    public String getDeviceId() {
        throw new UnsupportedOperationException();
    }

    public String getDeviceName() {
        throw new UnsupportedOperationException();
    }

    public String getApplicationId() {
        throw new UnsupportedOperationException();
    }

    public String getMarketingVersion() {
        throw new UnsupportedOperationException();
    }
}
