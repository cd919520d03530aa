/*
 * Holds one signal for activity pauses. Base activities call activityPaused from onPause, which
 * dispatches the paused activity to every handler on the calling thread.
 */
package it.eli.quattrozampe.utils;

import android.app.Activity;

import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells whoever listens when one of the app's activities pauses.
 */
@Singleton
public class ActivityLifecycleService {
    private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;

    @Inject
    public ActivityLifecycleService(SignalFactory signalFactory) {
        _activityPausedSignal = signalFactory.createSignal();
    }

    public Signal<Activity> getActivityPausedSignal() {
        return _activityPausedSignal;
    }

    /**
     * Handlers run before this returns, inside the activity's onPause.
     */
    public void activityPaused(Activity activity) {
        _activityPausedSignal.dispatch(activity);
    }
}
