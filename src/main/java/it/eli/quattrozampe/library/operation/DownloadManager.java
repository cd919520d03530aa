/*
 * Declares queue control for folio downloads: trimming the queue, archive notices and download
 * monitoring.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.model.Folio;

public interface DownloadManager {

	public abstract void clearDownloadQueueExceptTop();

	public abstract void informOfArchive(Folio folio);

	public abstract void monitor(BaseFolioDownload<?> download);

}
