package it.eli.quattrozampe.library.model;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.signal.collection.SignalingHashMap;
import it.eli.quattrozampe.utils.ModificationKey;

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
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();
    private final SignalFactory.SignalImpl<List<PropertyChange<LibraryModel>>> _changedSignal;
    private volatile Operation<?> _currentStateChangingOperation;

    private final AuthenticationProvider _authenticationProvider;

    @Inject
    public LibraryModel(SignalFactory signalFactory, AuthenticationProvider authenticationProvider) {
        _changedSignal = signalFactory.createSignal();
        _authenticationProvider = authenticationProvider;
        authenticationProvider.getAuthenticationChangedSignal().add(new Signal.Handler<Boolean>() {
            @Override
            public void onDispatch(Boolean isAuthenticated) {
                dispatchChange("isSignedIn");
            }
        });
        try {
            for (Folio folio : Folio.getDao().queryForAll()) {
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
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
        return _folios;
    }

    public boolean isSignedIn() {
        return _authenticationProvider.isAuthenticated();
    }

    public void removeFolios(ModificationKey key, List<Folio> folios) {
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
            folios = new ArrayList<Folio>(_folios.values());
        }
        for (Folio folio : folios) {
            folio.persist();
        }
    }

    public SignIn signIn(String username, String password) {
        throw new UnsupportedOperationException();
    }

    private void dispatchChange(String propertyName) {
        _changedSignal.dispatch(Collections.singletonList(new PropertyChange<LibraryModel>(propertyName)));
    }
}
