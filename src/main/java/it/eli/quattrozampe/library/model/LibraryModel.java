/*
 * Keeps the library's folios in memory, tracks the one state-changing operation allowed at a time,
 * and notifies listeners of changes. The folios are loaded from the database in the constructor
 * and written back by persist. addFolios and removeFolios change the map under its lock, then
 * dispatch a folios change. signIn, signOut and updateLibrary are synchronized and refuse to start
 * while an operation is recorded. Nothing in this class records one; the field changes only
 * through setCurrentStateChangingOperation.
 */
package it.eli.quattrozampe.library.model;

import dagger.Lazy;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.operation.LibraryUpdate;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.library.operation.SignOut;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.signal.collection.SignalingHashMap;
import it.eli.quattrozampe.utils.ModificationKey;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The library's folios by id, read from the database when the model is built. Its changes are
 * dispatched as the names of the properties that changed.
 */
@Singleton
public class LibraryModel {
    /**
     * Bulk changes and copies lock on this map, and getFolios hands out the same map.
     */
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    /**
     * Each dispatch carries a one-element list naming a single property, for example folios or
     * isSignedIn.
     */
    private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
    /**
     * Volatile for readers outside the lock. While it is non-null, signIn, signOut and
     * updateLibrary return null.
     */
    private volatile Operation<?> _currentStateChangingOperation;

    private final AuthenticationProvider _authenticationProvider;
    // Lazy, since the operations built by the factory may themselves need the library model.
    @Inject Lazy<OperationFactory> _operationFactory;
    @Inject BackgroundExecutor _executor;

    @Inject
    public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider) {
        _changedSignal = signalFactory.createSignal();
        _authenticationProvider = authenticationProvider;
        // Any authentication change, in or out, is announced as an isSignedIn change. The Boolean
        // itself is not passed on, so listeners call isSignedIn.
        authenticationProvider.getAuthenticationChangedSignal().add(new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                dispatchChange("isSignedIn");
            }
        });
        try {
            // Reads every stored folio on the thread that builds the model. If two rows share an
            // id, the later one is kept.
            for (Folio folio : Folio.getDao().queryForAll()) {
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            // On a database failure the model keeps whatever folios were read before the error,
            // possibly none.
            DpsLog.e(DpsLogCategory.DATABASE, e, "Could not read the library's folios");
        }
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        return _changedSignal;
    }

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(Operation<?> operation) {
        _currentStateChangingOperation = operation;
        dispatchChange("currentStateChangingOperation");
    }

    public Map<String, Folio> getFolios() {
        // The live map, not a copy.
        return _folios;
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    public void removeFolios(ModificationKey key, List<Folio> folios) {
        // The folios change is dispatched even for an empty list. It is sent after the lock is
        // released, so handlers never run while the lock is held.
        synchronized (_folios) {
            for (Folio folio : folios) {
                _folios.remove(folio.getId());
            }
        }
        dispatchChange("folios");
    }

    /**
     * Stores every folio of the library.
     */
    public void persist() throws SQLException {
        List<Folio> folios;
        synchronized (_folios) {
            // Copies under the lock so the slower writes run without holding it. A folio added
            // meanwhile is not written by this call.
            folios = new ArrayList<Folio>(_folios.values());
        }
        for (Folio folio : folios) {
            // An SQLException from one folio ends the loop, leaving the rest unwritten, and
            // propagates to the caller.
            folio.persist();
        }
    }

    public void addFolios(ModificationKey key, List<Folio> folios) {
        synchronized (_folios) {
            for (Folio folio : folios) {
                // A folio whose id is already present replaces the object held before.
                _folios.put(folio.getId(), folio);
            }
        }
        dispatchChange("folios");
    }

    /**
     * Null while another state-changing operation runs on the library. A sign-in that succeeds
     * updates the library.
     */
    public synchronized SignIn signIn(String username, String password) {
        // The check and the start happen under the model's lock, so two concurrent calls are
        // checked one after the other.
        if (_currentStateChangingOperation != null) {
            return null;
        }
        SignIn signIn = _operationFactory.get().createSignIn(this, username, password);
        // addOnce, so the handler runs only for this sign-in's work-done dispatch. It is added
        // before start so an early finish is not missed.
        signIn.getWorkDoneSignal().addOnce(new Signal.Handler<Operation<Void>>() {
            @Override
            public void onDispatch(Operation<Void> operation) {
                // A null throwable means the sign-in succeeded; a failed sign-in leaves the
                // library as it is.
                if (operation.getThrowable() == null) {
                    // Goes through the same guard, so the update is skipped, returning null, if an
                    // operation is still recorded at that point.
                    updateLibrary();
                }
            }
        });
        // The operation is returned even when start threw DoubleStartException.
        return start(signIn);
    }

    /**
     * Null while another state-changing operation runs on the library.
     */
    public synchronized SignOut signOut() {
        // SignOut is built by the factory's generic method from its class, in the same way as
        // LibraryUpdate below.
        return _currentStateChangingOperation != null ? null : start(_operationFactory.get().createLibraryOperation(this, SignOut.class));
    }

    /**
     * Reads the server's library; null while another state-changing operation runs on it.
     */
    public synchronized LibraryUpdate updateLibrary() {
        return _currentStateChangingOperation != null ? null : start(_operationFactory.get().createLibraryOperation(this, LibraryUpdate.class));
    }

    private <O extends Operation<?>> O start(O operation) {
        try {
            // Hands the operation to the background executor; the caller gets it back at once to
            // watch its signals.
            operation.start(_executor);
        } catch (Operation.DoubleStartException e) {
            // A second start of the same operation is only logged, under the database category.
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
        return operation;
    }

    private void dispatchChange(String propertyName) {
        // One PropertyChange per dispatch. Handlers such as CoverView's read only the first
        // element.
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>(propertyName)));
    }
}
