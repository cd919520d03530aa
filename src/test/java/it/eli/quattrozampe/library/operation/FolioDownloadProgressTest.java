/*
 * Checks that cloneForUpdate returns a new progress in which each non-null argument replaces its
 * value and each null keeps the source's, and that a new progress starts in QUOTA_PENDING.
 */
package it.eli.quattrozampe.library.operation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FolioDownloadProgressTest {

    @Test
    public void cloneForUpdateReplacesGivenValuesAndKeepsTheOthers() {
        FolioDownloadProgress first = new FolioDownloadProgress(100)
                .cloneForUpdate(null, 80L, 10L, null, null, FolioDownloadProgress.State.DOWNLOADING);
        // Total becomes 200 and downloaded 30, while requested stays 80 and the state stays
        // DOWNLOADING from first.
        FolioDownloadProgress second = first.cloneForUpdate(200L, null, 30L, null, null, null);

        assertEquals(100, first.getTotalBytes());
        assertEquals(80, first.getTotalRequestedBytes());
        assertEquals(10, first.getBytesDownloaded());
        assertEquals(200, second.getTotalBytes());
        assertEquals(80, second.getTotalRequestedBytes());
        assertEquals(30, second.getBytesDownloaded());
        assertEquals(FolioDownloadProgress.State.DOWNLOADING, second.getState());
        assertEquals(FolioDownloadProgress.State.QUOTA_PENDING, new FolioDownloadProgress(5).getState());
    }
}
