/*
 * Tracks the current article index in the current folio and a stack of positions to return to.
 * setCurrentFolio must run before any index change, since setCurrentIndex writes through to the
 * folio. State is guarded by the object's lock, while the three signals are dispatched outside it.
 * Jumps through navigateTo and returns through goToLastSavedPosition both end in go, which records
 * the index and then dispatches it to the view.
 */
package it.eli.quattrozampe.folioview.controller;

import android.app.Activity;
import android.content.Intent;

import it.eli.quattrozampe.LibraryActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.ScrollPosition;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Where the reader is in the current folio. A jump (from the table of contents) saves the position
 * it leaves, and going back returns to the last saved one.
 */
@Singleton
public class NavigationController {
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final SignalFactory.SignalImpl<Integer> _navigationSignal;
    /**
     * Used as a stack: push and poll both work at the head, so the newest saved index comes back
     * first.
     */
    private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();
    private Folio _folio;
    private int _currentIndex;

    @Inject
    public NavigationController(SignalFactory signalFactory) {
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _navigationSignal = signalFactory.createSignal();
    }

    /**
     * Starts at the saved scroll position, or at the beginning: the first article, which is the
     * last one in a right-bound folio's layout.
     */
    public synchronized void setCurrentFolio(Folio folio) {
        _folio = folio;
        _savedPositions.clear();
        ScrollPosition position = folio.getScrollPosition();
        // Example: a right-bound folio of 10 articles at BEGINNING starts at index 9; a left-bound
        // one starts at 0.
        setCurrentIndex(position.equals(ScrollPosition.BEGINNING)
                ? (folio.isRightBinding() ? folio.getArticles().size() - 1 : 0) : position.getFocusIndex());
    }

    public synchronized int getCurrentIndex() {
        return _currentIndex;
    }

    /**
     * The reader has moved to the article at index.
     */
    public synchronized void setCurrentIndex(int index) {
        _currentIndex = index;
        // The scroll position written here is what the next setCurrentFolio reads to resume.
        _folio.setScrollPosition(new ScrollPosition(index));
        // The article being read downloads first.
        Operation<?> operation = _folio.getCurrentStateChangingOperation();
        if (operation instanceof FolioDownload) {
            ((FolioDownload) operation).prioritizeArticle(_folio.getArticles().get(index));
        }
    }

    /**
     * Dispatches the index of the article to show.
     */
    public Signal<Integer> getNavigationSignal() {
        return _navigationSignal;
    }

    public void navigateTo(int index) {
        synchronized (this) {
            // A jump to the current article saves nothing and dispatches nothing.
            if (index == _currentIndex) {
                return;
            }
            // Example: at 3, navigateTo(7) saves 3, then navigateTo(2) saves 7; going back twice
            // visits 7 and then 3.
            _savedPositions.push(_currentIndex);
        }
        _newPositionSavedSignal.dispatch(null);
        go(index);
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    public void goToLastSavedPosition() {
        Integer index;
        synchronized (this) {
            // poll returns null on an empty stack, so going back with nothing saved does nothing.
            index = _savedPositions.poll();
        }
        if (index != null) {
            go(index);
            // Dispatched after the move, so its listeners already see the new current index.
            _navigatedBackSignal.dispatch(null);
        }
    }

    /**
     * Leaves the reader for the library.
     */
    public void gotoLibrary() {
        Activity activity = MainApplication.getCurrentActivity();
        // CLEAR_TOP drops any activities above an existing library activity in the task, and
        // finish closes the current one.
        activity.startActivity(new Intent(activity, LibraryActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }

    private void go(int index) {
        setCurrentIndex(index);
        // The index is recorded before dispatch, so a listener reading getCurrentIndex sees the
        // target.
        _navigationSignal.dispatch(index);
    }
}
