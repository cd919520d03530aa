package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.model.Folio;

/**
 * Runs the newest download and pauses the others until it ends.
 */
public class StackDownloadManager implements DownloadManager {
    public StackDownloadManager(MainApplication application) {
    }

    @Override
    public void clearDownloadQueueExceptTop() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void informOfArchive(Folio folio) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void monitor(BaseFolioDownload<?> download) {
        throw new UnsupportedOperationException();
    }
}
