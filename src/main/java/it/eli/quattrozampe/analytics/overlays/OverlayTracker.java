/*
 * Sends an overlay's click to TrackerService with the folio, article and overlay ids, or hands it
 * up a chain of parent trackers.
 */
package it.eli.quattrozampe.analytics.overlays;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;

import javax.inject.Inject;

/**
 * Tracks an overlay's clicks. With its own tracking off it reports through its parent, if it has
 * one, and otherwise not at all.
 */
public class OverlayTracker {
    @Inject TrackerService _trackerService;

    private final Article _article;
    private final Overlay _overlay;
    private OverlayTracker _parentTracker;
    private boolean _ownTrackingEnabled = true;

    public OverlayTracker(Article article, Overlay overlay) {
        // Injection happens before the fields are set, so _trackerService is ready for any later
        // trackClick.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _overlay = overlay;
    }

    public void setOwnTrackingEnabled(boolean enabled) {
        _ownTrackingEnabled = enabled;
    }

    public void setParentTracker(OverlayTracker parentTracker) {
        _parentTracker = parentTracker;
    }

    public void trackClick() {
        // With its own tracking off, the click passes to the parent, which applies the same rule.
        // The click climbs until a tracker with tracking on reports it, or the chain ends and the
        // click is dropped.
        if (_ownTrackingEnabled) {
            _trackerService.trackOverlayClick(_article.getFolio().getId(), _article.getId(), _overlay.id);
        } else if (_parentTracker != null) {
            _parentTracker.trackClick();
        }
    }
}
