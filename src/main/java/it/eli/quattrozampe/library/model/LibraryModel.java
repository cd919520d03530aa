package it.eli.quattrozampe.library.model;

import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.ModificationKey;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LibraryModel {
    @Inject
    public LibraryModel() {
    }

    public Signal<List<PropertyChange<LibraryModel>>> getChangedSignal() {
        throw new UnsupportedOperationException();
    }

    public Operation<?> getCurrentStateChangingOperation() {
        throw new UnsupportedOperationException();
    }

    public Map<String, Folio> getFolios() {
        throw new UnsupportedOperationException();
    }

    public boolean isSignedIn() {
        throw new UnsupportedOperationException();
    }

    public void removeFolios(ModificationKey key, List<Folio> folios) {
        throw new UnsupportedOperationException();
    }

    public void persist() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public SignIn signIn(String username, String password) {
        throw new UnsupportedOperationException();
    }
}
