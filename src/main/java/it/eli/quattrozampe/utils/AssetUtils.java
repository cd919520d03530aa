/*
 * Answers whether the library and banner pages exist in the packaged assets by trying to open
 * them.
 */
package it.eli.quattrozampe.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tells which optional pages ship in the assets.
 */
@Singleton
public class AssetUtils {
    public static final String HTML_LIBRARY_PAGE = "library/index.html";
    public static final String BANNER_PAGE = "banner/index.html";

    private final Context _context;

    @Inject
    public AssetUtils(Context context) {
        _context = context;
    }

    public boolean evaluateBannerAvailability() {
        return hasAsset(BANNER_PAGE);
    }

    public boolean isHtmlLibraryAvailable() {
        return hasAsset(HTML_LIBRARY_PAGE);
    }

    private boolean hasAsset(String path) {
        try {
            // Opening is the test: an IOException, such as for a missing file, means false. The
            // stream is closed at once, since nothing is read.
            InputStream is = _context.getAssets().open(path);
            is.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
