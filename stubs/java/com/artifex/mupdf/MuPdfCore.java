package com.artifex.mupdf;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stand-in for the native PDF library, which can't be had here: it opens a PDF file and renders
 * every page as a solid placeholder page of the size asked.
 */
public class MuPdfCore {
    private static final int PLACEHOLDER_COLOR = 0xFFD8D8D8;

    public MuPdfCore(String path) throws FileNotFoundException {
        if (!new File(path).isFile()) {
            throw new FileNotFoundException(path);
        }
    }

    public Bitmap renderPage(int page, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PLACEHOLDER_COLOR);
        return bitmap;
    }
}
