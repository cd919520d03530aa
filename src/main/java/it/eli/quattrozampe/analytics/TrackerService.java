package it.eli.quattrozampe.analytics;

import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TrackerService {
    @Inject
    public TrackerService() {
    }

    public void trackFolioDownloadStarted(String folioId, String issueId, PurchaseType purchaseType, String subscriberId, String subscriberType) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioDownloadResume(String folioId) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioDownloadCompleted(String folioId, String issueId, PurchaseType purchaseType, String subscriberId, String subscriberType) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioDownloadFailed(Folio folio, AnalyticsFolioDownloadErrorType errorType) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioDownloadCancelled(Folio folio) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioDownloadRecoverableError(Folio folio, AnalyticsFolioDownloadErrorType errorType) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioDownloadPause(Folio folio, AnalyticsFolioDownloadPathingState state) {
        throw new UnsupportedOperationException();
    }

    public void trackFolioPurchaseExtra(TrackEventType type, PurchaseType purchaseType, String productId, String issueId, String folioManifestId, String purchasePrice, String offerId, String subscriptionDuration,
            String screenId, String stackId, String stackTitle, String customVariable1, String customVariable2, String customVariable3, String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        throw new UnsupportedOperationException();
    }

    public void trackCustom(TrackEventType type, String productId, String folioManifestId, String purchasePrice, String screenId, String stackId, String stackTitle,
            String customVariable1, String customVariable2, String customVariable3, String customVariable4, String customVariable5, String customVariable6, String customVariable7, String customVariable8, String customVariable9, String customVariable10) {
        throw new UnsupportedOperationException();
    }

    public boolean getTrackerEnabled() {
        throw new UnsupportedOperationException();
    }

    public Signal<Boolean> getTrackerEnabledSignal() {
        throw new UnsupportedOperationException();
    }
}
