/*
 * Holds what a folio and its parts share: an installed flag stored in their tables, the current
 * state-changing operation and a modification key. Setters call checkKey, which compares the given
 * key by identity with the content's own key and otherwise asks the current operation whether it
 * holds that key. shareKeyWith makes a part use its holder's key object.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.field.DatabaseField;

import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.utils.ModificationKey;

/**
 * Base of a folio and its parts. Only code holding a ModificationKey may change content: the
 * content's own key (a folio shares it with its parts), or the key of the state-changing operation
 * that is running on the content or on what holds it (its folio, an article's section).
 */
public class ContentImpl {
    /**
     * Not a database field, so each loaded instance starts with a new key until a holder shares
     * its own key with it.
     */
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
        // For example, after folio.addPart(key, article), calling
        // article.setInstalled(folio.getOwnKey(), true) passes, because both refer to the same key
        // object.
        if (key != modificationKey && !isHeldBy(this, key)) {
            throw new IllegalArgumentException("This key may not change " + this);
        }
    }

    /**
     * Whether the key is that of the state-changing operation running on the content.
     */
    protected static boolean isHeldBy(ContentImpl content, ModificationKey key) {
        // A null content, such as an article whose section is not found, is never held.
        Operation<?> operation = content == null ? null : content._currentStateChangingOperation;
        return operation != null && operation.holdsKey(key);
    }

    protected ModificationKey getOwnKey() {
        return modificationKey;
    }

    protected void shareKeyWith(ContentImpl part) {
        part.modificationKey = modificationKey;
    }
}
