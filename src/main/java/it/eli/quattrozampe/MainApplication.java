/*
 * Application subclass that holds process-wide static state: the application context, the current
 * activity and the singleton instance. onCreate stores the context and instance first. init then
 * builds the Dagger object graph from getModules, injects statics and runs the viewer upgrade.
 * Activities and fragments that inject themselves through getApplicationGraph rely on this having
 * run.
 */
package it.eli.quattrozampe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import dagger.ObjectGraph;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.persistence.UpgradeHelper;
import it.eli.quattrozampe.utils.Version;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application {
    private static Context _context;
    private static Activity _currentActivity;
    private static MainApplication _application;

    // Semantic version of the viewer.
    public static final Version VIEWER_VERSION = new Version(32, 3, 1);

    // Minimum folio format version that the viewer can parse.
    public static final Version MINIMUM_PARSEABLE_FORMAT_VERSION = new Version(1, 7);

    private ObjectGraph _graph;

    @Override
    public void onCreate() {
        _context = getApplicationContext();
        _application = this;
        init();
        super.onCreate();
    }

    protected void init() {
        // Subclasses can override getModules to add or swap modules. injectStatics must follow
        // graph creation so static fields have values before the upgrade runs.
        _graph = ObjectGraph.create(getModules().toArray());
        _graph.injectStatics();

        // Run viewer upgrades
        getApplicationGraph().get(UpgradeHelper.class).upgradeViewer();
    }

    protected List<Object> getModules() {
        return Arrays.asList(new Object[] {
            new ApplicationModule(this)
        });
    }

    public static Context getAppContext() {
        return _context;
    }

    public static Activity getCurrentActivity() {
        return _currentActivity;
    }

    /**
     * Nothing here clears this field; it keeps whatever activity was last passed, including null.
     */
    public static void setCurrentActivity(Activity activity) {
        DpsLog.d(DpsLogCategory.ACTIVITY, "MainApplication.setCurrentActivity(): %s", activity);
        _currentActivity = activity;
    }

    public static MainApplication getApplication() {
        return _application;
    }

    public static String getResourceString(int resourceId) {
        return getAppContext().getResources().getString(resourceId);
    }

    public ObjectGraph getApplicationGraph() { return _graph; }
}
