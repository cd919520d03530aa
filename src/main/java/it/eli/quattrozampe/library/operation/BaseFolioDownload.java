/*
 * Runs one folio's download as a single state-changing operation. doWork reads the folio's
 * Folio.xml when it has no articles yet. It then calls the subclass's downloadSection for each
 * section that shouldDownloadSection keeps, and waits for each one before going to the next.
 * Section bytes are added to _progress, and a section's failure becomes the folio download's
 * failure. pause and cancel reach the running section downloads through the sections registered
 * with watchOperation. triggerCompletion picks the tracking call and deletes the stored row,
 * except after a recoverable failure.
 */
package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.parser.FolioReaderException;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.library.operation.exceptions.ManifestRetrievalFailedException;
import it.eli.quattrozampe.library.operation.exceptions.MetadataRetrievalFailedException;
import it.eli.quattrozampe.library.operation.exceptions.OperationException;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.persistence.Persistable;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.HttpUtils;
import it.eli.quattrozampe.utils.StorageUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * Downloads a folio: its metadata (its Folio.xml, unless it has its articles already), then each
 * section that shouldDownloadSection keeps, one after the other; then the folio is installed,
 * viewable and stored. T is the persisted download type. The download's row is kept while it runs
 * and after a failure that is not terminal, so that a download restored at start goes on.
 */
public abstract class BaseFolioDownload<T> extends Operation<FolioDownloadProgress> implements Persistable {
    /**
     * Static and injected, so every download shares the same instance.
     */
    @Inject protected static PersistenceManager _persistenceManager;

    @Inject protected BackgroundExecutor _executor;
    @Inject protected OperationFactory _operationFactory;
    @Inject protected TrackerService _trackerService;
    @Inject HttpUtils _httpUtils;
    @Inject StorageUtils _storageUtils;
    @Inject FolioXmlReader _folioXmlReader;
    @Inject DownloadManager _downloadManager;

    /**
     * Stored as the folio's id in column folioId. On a restored download this object carries
     * little more than that id until _getFolio replaces it.
     */
    @DatabaseField(foreign = true, columnName = "folioId")
    private Folio _folio;
    /**
     * Not persisted, so it is false on a restored download and true once setFolio has run.
     */
    private boolean _haveLoadedFolio;

    protected boolean _preDownloadComplete;
    /**
     * This class never changes it in place: each update swaps in a copy from cloneForUpdate, so a
     * reader holds a consistent snapshot.
     */
    protected FolioDownloadProgress _progress = new FolioDownloadProgress(0);
    /**
     * Sections whose downloads pause and cancel must stop. The set keeps insertion order and
     * ignores duplicates. It is guarded by its own monitor because pause and cancel read it from
     * other threads while doWork changes it.
     */
    private final Set<Section> _activeSections = new LinkedHashSet<Section>();
    /**
     * True only while pauseForAnotherDownload runs, so that pause can choose which tracking call
     * to make.
     */
    private volatile boolean _pausedByAnotherDownload;

    protected BaseFolioDownload() {
        // The operation is state-changing: while running, it claims the folio as the folio's
        // current state-changing operation.
        super(true);
    }

    /**
     * persist and unpersist cast this to T, so a subclass must itself be a T.
     */
    public abstract Dao<T, String> getInternalDao() throws SQLException;

    void setFolio(Folio folio) {
        _folio = folio;
        _haveLoadedFolio = true;
        // Makes the folio the owner: run claims it, or claims it at once if the download is
        // already running.
        setOwner(folio);
    }

    public Folio getFolio() {
        return _getFolio();
    }

    /**
     * A download read from the database holds little more than its folio's id: the folio is read
     * once, on first use.
     */
    protected synchronized Folio _getFolio() {
        // The flag is set before the query so that a failed read is not retried on every call.
        // After a failure, _folio keeps the instance that holds only the id.
        if (!_haveLoadedFolio) {
            _haveLoadedFolio = true;
            try {
                // setFolio also makes the freshly read folio the owner.
                setFolio(Folio.getDao().queryForId(_folio.getLocalStorageId()));
            } catch (SQLException e) {
                DpsLog.e(DpsLogCategory.DOWNLOAD, e, "Could not read folio %s", _folio.getLocalStorageId());
            }
        }
        return _folio;
    }

    protected Collection<Section> _getActiveSections() {
        synchronized (_activeSections) {
            // A copy, so callers can iterate without the lock while doWork adds and removes
            // sections.
            return new ArrayList<Section>(_activeSections);
        }
    }

    public FolioDownloadProgress getProgress() {
        return _progress;
    }

    /**
     * A download that was running or paused when it was stored goes on when it is restored.
     */
    @Override
    public void postConstruct() {
        super.postConstruct();
        // Downloads restored as completed or failed are not handed to the download manager.
        if (getState() == OperationState.RUNNING || getState() == OperationState.PAUSED) {
            _downloadManager.monitor(this);
        }
    }

    @Override
    protected void doWork() throws Throwable {
        // resume runs doWork again, so this tracking call fires on every start and every resume.
        trackStartResume();
        Folio folio = _getFolio();
        // An empty article list means the metadata has not been read. A resumed download whose
        // Folio.xml was already read goes straight to the sections.
        if (folio.getArticles().isEmpty()) {
            updateProgressState(FolioDownloadProgress.State.METADATA);
            readMetadata(folio);
        }
        boolean first = true;
        for (Section section : folio.getSections()) {
            // Checked between sections: a pause or cancel ends the loop before the next section
            // starts.
            if (isCancelled() || getState() == OperationState.PAUSED) {
                return;
            }
            if (shouldDownloadSection(section)) {
                downloadSection(section);
                // preDownloadExtra runs once, after the first kept section's download has been
                // started and before it is awaited, so the extra work overlaps that download.
                if (first) {
                    preDownloadExtra();
                    first = false;
                }
                // Each section is awaited before the next, so sections download one at a time.
                awaitSection(section);
            }
        }
        // A pause or cancel that landed during the last section must not mark the folio installed.
        if (!isCancelled() && getState() != OperationState.PAUSED) {
            folio.setInstalled(_key, true);
            folio.setViewable(_key, true);
            updateProgressState(FolioDownloadProgress.State.COMPLETED);
            // The flags and COMPLETED state are stored before doWork returns and Operation
            // completes the download.
            folio.persist();
        }
    }

    private void readMetadata(Folio folio) throws Exception {
        // For example, a local storage id of 42 gives <internal volume root>/folios/42.
        File root = new File(_storageUtils.getLocation(StorageUtils.INTERNAL_VOLUME).getRoot(), "folios/" + folio.getLocalStorageId());
        Folio read;
        try {
            // Fetched from the server path "<folio id>/Folio.xml". The local root is passed as a
            // file URI.
            read = _folioXmlReader.readTopLevelFolioXml(_httpUtils.get(folio.getId() + "/Folio.xml"), Uri.fromFile(root));
        } catch (FileNotFoundException e) {
            throw new MetadataRetrievalFailedException(ViewerExceptionCode.NOT_FOUND, "The server has no Folio.xml for " + folio.getId());
        } catch (IOException e) {
            throw new MetadataRetrievalFailedException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Could not fetch Folio.xml of " + folio.getId(), e, true);
        } catch (FolioReaderException e) {
            throw new ManifestRetrievalFailedException(ViewerExceptionCode.PARSE_ERROR, "Bad Folio.xml for " + folio.getId(), e);
        }
        // Copies the read folio's structure into this folio under this download's key, then points
        // the folio at the internal volume.
        folio.takeStructureOf(_key, read);
        folio.setRoot(_key, root);
        folio.setVolumeId(_key, StorageUtils.INTERNAL_VOLUME);
        // Stored before any section starts, so a resumed or restored download skips reading the
        // metadata again.
        folio.persist();
    }

    /**
     * Waits for the section's download; its failure is the folio download's.
     */
    private void awaitSection(Section section) throws Throwable {
        // Anything other than a SectionDownload, null included, is neither waited for nor counted
        // in the bytes.
        Operation<?> operation = section.getCurrentStateChangingOperation();
        if (!(operation instanceof SectionDownload)) {
            return;
        }
        // The work-done signal counts the latch down. It waits only while the section is running;
        // a section that has already ended is read at once.
        final CountDownLatch done = new CountDownLatch(1);
        ((SectionDownload) operation).getWorkDoneSignal().add(new Signal.Handler<Operation<BaseSectionDownload.Progress>>() {
            @Override
            public void onDispatch(Operation<BaseSectionDownload.Progress> finished) {
                done.countDown();
            }
        });
        if (operation.isActive()) {
            done.await();
        }
        synchronized (_activeSections) {
            // Removed before a failure is rethrown, so a later pause or cancel no longer touches
            // the finished section.
            _activeSections.remove(section);
        }
        SectionDownload sectionDownload = (SectionDownload) operation;
        // Adds the section's bytes to the running total, for example 1000 already downloaded plus
        // 500 gives 1500.
        _progress = _progress.cloneForUpdate(null, null, _progress.getBytesDownloaded() + sectionDownload.getBytesDownloaded(), null, null, null);
        onSectionDownloadDone(sectionDownload);
        // After the folio download is cancelled, a section's error is dropped. Otherwise it is
        // rethrown and becomes this download's throwable, which isFailureTerminal then judges.
        if (sectionDownload.getThrowable() != null && !isCancelled()) {
            throw sectionDownload.getThrowable();
        }
    }

    protected void updateProgressState(FolioDownloadProgress.State state) {
        _progress = _progress.cloneForUpdate(null, null, null, null, null, state);
    }

    /**
     * Hook that runs once per doWork run; it does nothing by default.
     */
    protected void preDownloadExtra() {
    }

    /**
     * Asked again on every run, including runs after a resume.
     */
    protected abstract boolean shouldDownloadSection(Section section);

    /**
     * Expected to start the section's download and register it with watchOperation so that pause
     * and cancel reach it.
     */
    protected abstract void downloadSection(Section section);

    protected void watchOperation(Section section) {
        synchronized (_activeSections) {
            _activeSections.add(section);
        }
    }

    /**
     * Called for every awaited section, before its failure, if any, is rethrown.
     */
    protected abstract void onSectionDownloadDone(Operation<BaseSectionDownload.Progress> operation);

    /**
     * A paused download stops its section downloads; it resumes with the articles left.
     */
    @Override
    public void pause() {
        // The state becomes PAUSED before the sections are cancelled. When a cancelled section
        // releases awaitSection, doWork sees the pause at its next check and returns, and
        // Operation leaves the download paused instead of completing it.
        super.pause();
        cancelSectionDownloads();
        if (_pausedByAnotherDownload) {
            trackPausedByAnotherDownload();
        } else {
            trackPaused();
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        cancelSectionDownloads();
    }

    /**
     * Cancels whatever operation each registered section currently has, whatever its type.
     */
    private void cancelSectionDownloads() {
        for (Section section : _getActiveSections()) {
            Operation<?> operation = section.getCurrentStateChangingOperation();
            if (operation != null) {
                operation.cancel();
            }
        }
    }

    void pauseForAnotherDownload() {
        // The flag is set only around pause, so pause's tracking call reports that another
        // download caused the pause.
        _pausedByAnotherDownload = true;
        pause();
        _pausedByAnotherDownload = false;
    }

    @Override
    protected void triggerCompletion(boolean success) throws OperationException {
        // The superclass sets the final state and dispatches both signals before the tracking and
        // row removal here.
        super.triggerCompletion(success);
        if (getState() == OperationState.COMPLETED) {
            trackComplete();
        } else if (getState() == OperationState.CANCELLED) {
            trackCancel();
        } else if (isFailureTerminal()) {
            trackFailure(getThrowable());
        } else {
            // A recoverable failure keeps its row, already stored with state FAILED by the state
            // change, so it returns before unpersist.
            trackRecoverableError(getThrowable());
            return;
        }
        try {
            // Completed, cancelled and terminally failed downloads lose their row, so they are not
            // restored at the next start.
            unpersist();
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Failed to remove [%s] from the Database", this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void persist() throws SQLException {
        // Keyed by the operation's _id. Operation.setState calls this on every change of state.
        getInternalDao().createOrUpdate((T) this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void unpersist() throws SQLException {
        getInternalDao().delete((T) this);
    }

    protected abstract void trackStartResume();

    protected abstract void trackComplete();

    protected abstract void trackFailure(Throwable ex);

    protected abstract void trackCancel();

    protected abstract void trackRecoverableError(Throwable ex);

    protected abstract void trackPaused();

    protected abstract void trackPausedByAnotherDownload();
}
