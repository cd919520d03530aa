/*
 * Opens files as input streams through an injectable object, so callers never construct
 * FileInputStream themselves.
 */
package it.eli.quattrozampe.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.inject.Inject;

public class StreamFactory {
    @Inject
    public StreamFactory() {
    }

    /**
     * Throws FileNotFoundException when the file is missing, is a directory or cannot be read.
     */
    public InputStream createFileInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }
}
