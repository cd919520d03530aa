package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.model.Folio;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the newest download and pauses the others until it ends.
 */
public class StackDownloadManager implements DownloadManager {
    private final List<BaseFolioDownload<?>> _downloads = new ArrayList<BaseFolioDownload<?>>();

    public StackDownloadManager(MainApplication application) {
    }

    @Override
    public void clearDownloadQueueExceptTop() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void informOfArchive(Folio folio) {
        List<BaseFolioDownload<?>> downloads;
        synchronized (this) {
            downloads = new ArrayList<BaseFolioDownload<?>>(_downloads);
        }
        // The archived folio's download is cancelled.
        for (BaseFolioDownload<?> download : downloads) {
            if (folio.getLocalStorageId().equals(download.getFolio().getLocalStorageId())) {
                download.cancel();
            }
        }
    }

    @Override
    public void monitor(BaseFolioDownload<?> download) {
        throw new UnsupportedOperationException();
    }
}
