/*
 * Records usage events by writing them to the analytics log category, but only while the user has
 * not declined tracking. Every public track method funnels into track, which rereads the stored
 * preference on each call. The enabled state lives in preferences as its inverse, a "declined"
 * flag. setTrackerEnabled stores the choice and then announces it on a signal that other code can
 * subscribe to.
 */
package it.eli.quattrozampe.analytics;

import it.eli.quattrozampe.R;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.PreferencesService;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Usage tracking, on unless the user declined it. The analytics service is not had here: the
 * events go to the log, which stands in for it.
 */
@Singleton
public class TrackerService {
    private final PreferencesService _preferencesService;
    /**
     * Dispatches each new choice made through setTrackerEnabled, with true meaning tracking is on.
     */
    private final SignalFactory.SignalImpl<Boolean> _trackerEnabledSignal;

    @Inject
    public TrackerService(PreferencesService preferencesService, SignalFactory signalFactory) {
        _preferencesService = preferencesService;
        _trackerEnabledSignal = signalFactory.createSignal();
    }

    public void trackOverlayClick(String folioId, String articleId, String overlayId) {
        track("overlay click", folioId, articleId, overlayId);
    }

    public void trackFolioDownloadStarted(String folioId, String issueId, PurchaseType purchaseType, String subscriberId, String subscriberType) {
        // Download events carry the purchase kind as a PurchaseType, which the log prints by its
        // enum name.
        track("trackFolioDownloadStarted", folioId, issueId, purchaseType, subscriberId, subscriberType);
    }

    public void trackFolioDownloadResume(String folioId) {
        track("trackFolioDownloadResume", folioId);
    }

    public void trackFolioDownloadCompleted(String folioId, String issueId, PurchaseType purchaseType, String subscriberId, String subscriberType) {
        track("trackFolioDownloadCompleted", folioId, issueId, purchaseType, subscriberId, subscriberType);
    }

    public void trackFolioDownloadFailed(Folio folio, AnalyticsFolioDownloadErrorType errorType) {
        track("trackFolioDownloadFailed", folio, errorType);
    }

    public void trackFolioDownloadCancelled(Folio folio) {
        track("trackFolioDownloadCancelled", folio);
    }

    public void trackFolioDownloadRecoverableError(Folio folio, AnalyticsFolioDownloadErrorType errorType) {
        track("trackFolioDownloadRecoverableError", folio, errorType);
    }

    public void trackFolioDownloadPause(Folio folio, AnalyticsFolioDownloadPathingState state) {
        track("trackFolioDownloadPause", folio, state);
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId, String issueId, String folioManifestId, String purchasePrice, String offerId, String subscriptionDuration,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2, String customVariable3, String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        // All 21 values are logged in parameter order, from type through customVariable10, so the
        // log line's array positions follow this signature.
        track("trackFolioPurchaseExtra", type, purchaseType, productId, issueId, folioManifestId, purchasePrice, offerId,
                subscriptionDuration, screenId, stackId, stackTitle, customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
                customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice, String screenId, String stackId, String stackTitle,
            String customVariable1, String customVariable2, String customVariable3, String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        track("trackCustom", type, productId, folioManifestId, purchasePrice, screenId, stackId, stackTitle,
                customVariable1, customVariable2, customVariable3, customVariable4, customVariable5,
                customVariable6, customVariable7, customVariable8, customVariable9, customVariable10);
    }

    /**
     * The preference stores whether tracking was declined, so an unset value (null) or false both
     * mean enabled. Only a stored true turns tracking off.
     */
    public boolean getTrackerEnabled() {
        return !Boolean.TRUE.equals(_preferencesService.getBoolean(R.string.pref_usage_tracking_declined));
    }

    /**
     * Stores the user's choice as whether they declined usage tracking.
     */
    public void setTrackerEnabled(boolean enabled) {
        // Stored before the dispatch below, so a listener that calls getTrackerEnabled sees the
        // new choice.
        _preferencesService.setBoolean(R.string.pref_usage_tracking_declined, !enabled);
        _trackerEnabledSignal.dispatch(enabled);
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        return _trackerEnabledSignal;
    }

    /**
     * The preference is read on every event, so a change applies to the next event with no
     * restart.
     */
    private void track(String event, Object... values) {
        if (getTrackerEnabled()) {
            // Values print through Arrays.toString, so a Folio or an enum appears as its toString.
            DpsLog.i(DpsLogCategory.ANALYTICS, "%s %s", event, Arrays.toString(values));
        }
    }
}
