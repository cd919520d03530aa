/*
 * Wraps a storage root directory and reports whether files can be written beneath it.
 */
package it.eli.quattrozampe.utils;

import java.io.File;

/**
 * A volume where folios are stored, by its root directory.
 */
public class StorageLocation {
    private final File _root;

    public StorageLocation(File root) {
        _root = root;
    }

    public File getRoot() {
        return _root;
    }

    public boolean canWrite() {
        // False when the root is missing or is a plain file.
        return _root.isDirectory() && _root.canWrite();
    }
}
