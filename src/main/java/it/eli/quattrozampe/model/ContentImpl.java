package it.eli.quattrozampe.model;

import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.utils.ModificationKey;

/**
 * Base of a folio and its parts. Only code holding a ModificationKey may change content.
 */
public class ContentImpl {
    private ModificationKey modificationKey;

    public Operation<?> getCurrentStateChangingOperation() {
        throw new UnsupportedOperationException();
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        throw new UnsupportedOperationException();
    }
}
