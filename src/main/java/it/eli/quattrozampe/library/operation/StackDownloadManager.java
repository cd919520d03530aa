/*
 * Keeps the monitored folio downloads in a list used as a stack, with the newest at the end.
 * monitor pushes a download, pauses the one that was on top and starts the new one. Each
 * download's removed signal calls the shared handler, which pops the download and, if it was on
 * top, runs the new top, resuming it when it is paused. The manager's monitor guards the list, and
 * calls into downloads are made only after that lock is released. For example, with A running,
 * monitoring B pauses A and starts B; when B is removed, A resumes.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the newest download and pauses the others until it ends; then the newest left goes on.
 */
public class StackDownloadManager implements DownloadManager {
    private final MainApplication _application;
    private final List<BaseFolioDownload<?>> _downloads = new ArrayList<BaseFolioDownload<?>>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final Signal.Handler _removedHandler = new Signal.Handler<Operation<?>>() {
        @Override
        public void onDispatch(Operation<?> download) {
            BaseFolioDownload<?> next = null;
            synchronized (StackDownloadManager.this) {
                // Worked out before the removal, so removing a download that is not on top, such
                // as a cancelled older one, leaves the running download alone.
                boolean wasTop = !_downloads.isEmpty() && _downloads.get(_downloads.size() - 1) == download;
                _downloads.remove(download);
                if (wasTop && !_downloads.isEmpty()) {
                    next = _downloads.get(_downloads.size() - 1);
                }
            }
            if (next != null) {
                run(next);
            }
        }
    };

    public StackDownloadManager(MainApplication application) {
        _application = application;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void monitor(BaseFolioDownload<?> download) {
        BaseFolioDownload<?> paused;
        synchronized (this) {
            paused = _downloads.isEmpty() ? null : _downloads.get(_downloads.size() - 1);
            _downloads.add(download);
        }
        // Registered before run, so the handler is in place however quickly the download ends.
        download.getRemovedSignal().addOnce(_removedHandler);
        if (paused != null) {
            paused.pauseForAnotherDownload();
        }
        run(download);
    }

    @Override
    public void clearDownloadQueueExceptTop() {
        List<BaseFolioDownload<?>> others;
        synchronized (this) {
            // With [A, B, C] this copies [A, B]; an empty list gives an empty copy through max.
            // The copy lets the cancels run without the lock, on a list the handler cannot change.
            others = new ArrayList<BaseFolioDownload<?>>(_downloads.subList(0, Math.max(0, _downloads.size() - 1)));
        }
        for (BaseFolioDownload<?> download : others) {
            download.cancel();
        }
    }

    @Override
    public void informOfArchive(Folio folio) {
        List<BaseFolioDownload<?>> downloads;
        synchronized (this) {
            downloads = new ArrayList<BaseFolioDownload<?>>(_downloads);
        }
        // The archived folio's download is cancelled.
        for (BaseFolioDownload<?> download : downloads) {
            // Matched by local storage id, so a different Folio object for the same issue still
            // matches.
            if (folio.getLocalStorageId().equals(download.getFolio().getLocalStorageId())) {
                download.cancel();
            }
        }
    }

    /**
     * Starts a new download, or resumes a paused one.
     */
    private void run(BaseFolioDownload<?> download) {
        if (download.getState() == OperationState.PAUSED) {
            download.resume();
            return;
        }
        try {
            download.start(_application.getApplicationGraph().get(BackgroundExecutor.class));
        } catch (Operation.DoubleStartException e) {
            DpsLog.e(DpsLogCategory.DOWNLOAD, e);
        }
    }
}
