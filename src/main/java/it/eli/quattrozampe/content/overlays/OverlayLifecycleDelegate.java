/*
 * Adds overlay-specific lifecycle behaviour to ContentLifecycleDelegate: registration with the
 * binding action service and an optional auto-start. The overlay is registered with the binding
 * service on each in-view, near and far transition, and unregistered on exit-far. Auto-start calls
 * onAutoStart once the overlay is in view, focused and has no visibility blockers, either at once
 * or after a delay through a DelayedStarter. Moving near or far, a manual start, or a
 * FolioActivity pausing cancels a pending start, and unfocusing clears it so that a later focus
 * can start again.
 */
package it.eli.quattrozampe.content.overlays;

import android.app.Activity;

import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.folioview.controller.WindowLocation;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

import java.util.concurrent.Executor;

public class OverlayLifecycleDelegate extends ContentLifecycleDelegate {

    /**
     * _autoStart enables the feature. _autoStartDelay is used as milliseconds, and any value of
     * zero or less starts without waiting.
     */
    private boolean _autoStart;
    private int _autoStartDelay;

    /**
     * This is the pending or already-run starter. While it is non-null autoStart does nothing, so
     * at most one start is scheduled at a time.
     */
    private DelayedStarter _starter;
    private Executor _executor;
    private OverlayBindingActionService _bindingService;
    private final ActivityLifecycleService _activityLifecycleService;
    private final Signal.Handler<Activity> _activityPausedHandler;

    /**
     * When a lifecycle service is given, a pause handler is subscribed that cancels a pending
     * auto-start when a FolioActivity pauses; onExitFar removes it again. With a null service both
     * final fields are null and no subscription exists.
     */
    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, boolean autoStart, int autoStartDelay, Executor executor, ActivityLifecycleService lifecycle, SignalFactory sigFactory) {
        super(content, LoadPriority.ContentType.OVERLAY, sigFactory);
        _bindingService = bindingService;
        _autoStart = autoStart;
        _autoStartDelay = autoStartDelay;
        _executor = executor;
        if(lifecycle != null) {
            _activityLifecycleService = lifecycle;
            _activityPausedHandler = new Signal.Handler<Activity>()	{
                @Override
                public void onDispatch(Activity activity) {
                    if(activity instanceof FolioActivity)	{
                        cancelAutoStart();
                    }
                }
            };
            _activityLifecycleService.getActivityPausedSignal().add(_activityPausedHandler);
        }
        else {
            _activityLifecycleService = null;
            _activityPausedHandler = null;
        }
    }

    public OverlayLifecycleDelegate(IOverlayView content, boolean autoStart, int autoStartDelay, Executor executor, ActivityLifecycleService lifecycle, SignalFactory sigFactory) {
        this(content, null, autoStart, autoStartDelay, executor, lifecycle, sigFactory);
    }

    /**
     * This form has no auto-start, no executor and no pause subscription, so only binding
     * registration is active.
     */
    public OverlayLifecycleDelegate(IOverlayView content, OverlayBindingActionService bindingService, SignalFactory sigFactory) {
        this(content, bindingService, false, 0, null, null, sigFactory);
    }

    /**
     * Registers before the base transition, and tries auto-start only afterwards, because
     * canAutoStart checks the lifecycle state.
     */
    @Override
    public void onInView() {
        registerWithBindingService();
        super.onInView();
        autoStart();
    }

    /**
     * Empty hook called by DelayedStarter. It may run on the executor's thread rather than the
     * caller's.
     */
    public void onAutoStart() {}

    /**
     * Only cancels a pending auto-start so that it does not fire after a manual start; the start
     * itself is not performed here. When called outside IN_VIEW it just logs an error.
     */
    public void manuallyStart() {
        if (_state != IContentLifecycle.LifecycleState.IN_VIEW) {
            DpsLog.e(DpsLogCategory.OVERLAYS, "OverlayLifecycleDelegate.manuallyStart(%s) _state(%s) != LifecycleState.IN_VIEW", _content.getClass().getSimpleName(), _state);
        }
        else {
            cancelAutoStart();
        }
    }

    /**
     * Registration is repeated before the base handling, and any pending start is cancelled once
     * the overlay is only near.
     */
    @Override
    public void onNear(int offscreensAway, WindowLocation location) {
        registerWithBindingService();
        super.onNear(offscreensAway, location);
        cancelAutoStart();
    }

    @Override
    public void onFar(int offscreensAway, WindowLocation location){
        registerWithBindingService();
        super.onFar(offscreensAway, location);
        cancelAutoStart();
    }

    /**
     * Cancels the start, unregisters from the binding service and drops the pause handler, so
     * after this the delegate no longer reacts to activity pauses.
     */
    @Override
    public void onExitFar() {
        super.onExitFar();
        cancelAutoStart();
        unregisterWithBindingService();
        if(_activityLifecycleService != null)	{
            _activityLifecycleService.getActivityPausedSignal().remove(_activityPausedHandler);
        }
    }

    @Override
    public void onFocus() {
        super.onFocus();
        autoStart();
    }

    /**
     * Uses resetAutoStart rather than cancelAutoStart, which clears _starter even when the start
     * already ran. Example: an overlay that auto-started, is unfocused and is then focused again
     * starts a second time.
     */
    @Override
    public void onUnfocus() {
        super.onUnfocus();
        resetAutoStart();
    }

    /**
     * Retries auto-start after every removal, since the last blocker going away can make
     * canAutoStart true.
     */
    @Override
    public boolean removeVisibilityBlocker(Object visibilityBlocker) {
        boolean removed = super.removeVisibilityBlocker(visibilityBlocker);
        autoStart();
        return removed;
    }

    /**
     * All three conditions must hold; focus and the blocker set come from the base class fields.
     */
    protected boolean canAutoStart() {
        return (_state == IContentLifecycle.LifecycleState.IN_VIEW) && _isFocused && _visibilityBlockers.isEmpty();
    }

    /**
     * A delay of zero or less runs the starter on the executor if there is one, otherwise
     * synchronously on the calling thread. A positive delay is always handed to the executor, so
     * that case needs one to be set. The starter is stored before it runs, so a re-entrant call
     * sees it and does not schedule a second one.
     */
    private void autoStart() {
        if (_autoStart && (_starter == null) && canAutoStart()) {
            if (_autoStartDelay <= 0) {
                _starter = new DelayedStarter(0);
                if (_executor != null) {
                    _executor.execute(_starter);
                }
                else {
                    _starter.run();
                }
            }
            else{
                _starter = new DelayedStarter(_autoStartDelay);
                _executor.execute(_starter);
            }
        }
    }

    /**
     * Cancels and forgets the starter whether or not it has already started.
     */
    protected void resetAutoStart() {
        if (_starter != null) {
            _starter.cancel();
            _starter = null;
        }
    }

    /**
     * Keeps the starter when cancel reports that it already ran, so autoStart stays blocked until
     * resetAutoStart. The starter is still marked canceled either way.
     */
    private void cancelAutoStart(){
        if ((_starter != null) && _starter.cancel()) {
            _starter = null;
        }
    }

    private void registerWithBindingService(){
        if (_bindingService != null) {
            Article article = ((IOverlayView)_content).getArticle();
            Overlay overlay = ((IOverlayView)_content).getData();
            _bindingService.registerOverlay(article, overlay, _content.getView());
        }
    }

    private void unregisterWithBindingService(){
        if (_bindingService != null) {
            Article article = ((IOverlayView)_content).getArticle();
            Overlay overlay = ((IOverlayView)_content).getData();
            _bindingService.unregisterOverlay(article, overlay);
        }
    }

    /**
     * One-shot runnable that waits out the delay, then starts only if it was not canceled and the
     * overlay is still in view and focused. Visibility blockers are not rechecked at this point.
     */
    private class DelayedStarter implements Runnable {

        public DelayedStarter (int msDelay){
            _delay = msDelay;
        }

        @Override
        public synchronized void run () {
            if (_delay > 0) {
                try {
                    // wait releases the monitor, so a synchronized cancel can run during the
                    // delay, and its notifyAll ends the wait early. An interrupt is ignored and
                    // falls through to the checks.
                    wait (_delay);
                }catch (InterruptedException e){}
            }
            if (!_canceled && (_state == IContentLifecycle.LifecycleState.IN_VIEW) && _isFocused) {
                _hasStarted = true;
                onAutoStart ();
            }
        }

        /**
         * Returns true when the start had not yet happened. Example: with a 500 ms delay cancelled
         * at 200 ms, the wait ends, _canceled is seen, onAutoStart never runs and the caller gets
         * true.
         */
        public synchronized boolean cancel() {
            _canceled = true;
            notifyAll();
            return !_hasStarted;
        }

        private int _delay;
        private boolean _canceled = false;
        private boolean _hasStarted = false;
    }

}
