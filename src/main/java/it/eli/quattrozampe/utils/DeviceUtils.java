package it.eli.quattrozampe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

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
        throw new UnsupportedOperationException();
    }

    public void setRequestedOrientation(Activity activity, SupportedOrientations orientations, boolean force) {
        throw new UnsupportedOperationException();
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
