/*
 * Makes a File for a path through an injectable instance.
 */
package it.eli.quattrozampe.utils;

import java.io.File;

import javax.inject.Inject;

public class FileUtils {
    @Inject
    public FileUtils() {
    }

    public File createFile(String path) {
        return new File(path);
    }
}
