package it.eli.quattrozampe.model;

import com.j256.ormlite.field.DatabaseField;

import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.utils.ModificationKey;

/**
 * Base of a folio and its parts. Only code holding a ModificationKey may change content: the
 * content's own key (a folio shares it with its parts), or the key of the state-changing operation
 * that is running on the content.
 */
public class ContentImpl {
    private ModificationKey modificationKey = new ModificationKey();
    private volatile Operation<?> _currentStateChangingOperation;
    @DatabaseField
    private boolean _installed;

    public Operation<?> getCurrentStateChangingOperation() {
        return _currentStateChangingOperation;
    }

    public void setCurrentStateChangingOperation(Operation<?> operation) {
        _currentStateChangingOperation = operation;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
    }

    protected void checkKey(ModificationKey key) {
        Operation<?> operation = _currentStateChangingOperation;
        if (key != modificationKey && (operation == null || !operation.holdsKey(key))) {
            throw new IllegalArgumentException("This key may not change " + this);
        }
    }

    protected ModificationKey getOwnKey() {
        return modificationKey;
    }

    protected void shareKeyWith(ContentImpl part) {
        part.modificationKey = modificationKey;
    }
}
