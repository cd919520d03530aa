package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;

import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.Collection;

import javax.inject.Inject;

/**
 * Downloads a folio: its metadata, then each section that shouldDownloadSection keeps. T is the
 * persisted download type.
 */
public abstract class BaseFolioDownload<T> extends Operation<FolioDownloadProgress> {
    @Inject protected static PersistenceManager _persistenceManager;

    @Inject protected BackgroundExecutor _executor;
    @Inject protected OperationFactory _operationFactory;
    @Inject protected TrackerService _trackerService;

    @DatabaseField(foreign = true, columnName = "folioId")
    private Folio _folio;

    protected boolean _preDownloadComplete;
    protected FolioDownloadProgress _progress;

    protected BaseFolioDownload() {
        super(true);
    }

    public abstract Dao<T, String> getInternalDao() throws SQLException;

    public Folio getFolio() {
        throw new UnsupportedOperationException();
    }

    protected Folio _getFolio() {
        throw new UnsupportedOperationException();
    }

    protected Collection<Section> _getActiveSections() {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void doWork() throws Throwable {
        throw new UnsupportedOperationException();
    }

    protected void updateProgressState(FolioDownloadProgress.State state) {
        throw new UnsupportedOperationException();
    }

    protected void preDownloadExtra() {
    }

    protected abstract boolean shouldDownloadSection(Section section);

    protected abstract void downloadSection(Section section);

    protected void watchOperation(Section section) {
        throw new UnsupportedOperationException();
    }

    protected abstract void onSectionDownloadDone(Operation<BaseSectionDownload.Progress> operation);

    protected abstract void trackStartResume();

    protected abstract void trackComplete();

    protected abstract void trackFailure(Throwable ex);

    protected abstract void trackCancel();

    protected abstract void trackRecoverableError(Throwable ex);

    protected abstract void trackPaused();

    protected abstract void trackPausedByAnotherDownload();
}
