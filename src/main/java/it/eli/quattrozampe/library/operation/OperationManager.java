/*
 * Singleton that tracks the operations that have not ended. Each one is added to a signaling list
 * and removed when its removed signal fires at completion. When it is built, it reads the stored
 * archives and then the stored downloads, registers each one and calls its postConstruct, which
 * lets a running or paused download go on.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.collection.SignalingArrayList;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the operations that have not ended. The persisted ones that were left when the app last
 * stopped are restored when it is built.
 */
@Singleton
public class OperationManager {
    /**
     * Every add and remove locks the list itself.
     */
    private final SignalingArrayList<Operation<?>> _currentOperations = new SignalingArrayList<Operation<?>>();

    @SuppressWarnings({"rawtypes", "unchecked"})
    private final Signal.Handler _removedHandler = new Signal.Handler<Operation<?>>() {
        @Override
        public void onDispatch(Operation<?> operation) {
            synchronized (_currentOperations) {
                _currentOperations.remove(operation);
            }
        }
    };

    @Inject
    public OperationManager() {
        try {
            // Archives are restored before downloads. A single SQLException skips everything not
            // yet restored, downloads included.
            for (FolioArchive archive : FolioArchive.getDao().queryForAll()) {
                add(archive);
                // postConstruct runs after add, so an operation that postConstruct resumes is
                // already tracked when it ends.
                archive.postConstruct();
            }
            for (FolioDownload download : FolioDownload.getDao().queryForAll()) {
                add(download);
                download.postConstruct();
            }
        } catch (SQLException e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Could not restore the stored operations");
        }
    }

    public SignalingArrayList<Operation<?>> getCurrentOperations() {
        return _currentOperations;
    }

    @SuppressWarnings("unchecked")
    void add(Operation<?> operation) {
        // addOnce is enough because triggerCompletion dispatches the removed signal at most once
        // per operation.
        operation.getRemovedSignal().addOnce(_removedHandler);
        synchronized (_currentOperations) {
            _currentOperations.add(operation);
        }
    }
}
