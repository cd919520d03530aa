/*
 * Caches decoded bitmaps by file path, so each file is decoded only once until releaseResources
 * clears the cache. decodeFile checks the cache first; on a miss, it decodes the whole file with
 * the platform decoder and caches the result only if decoding succeeded.
 */
package it.eli.quattrozampe.image;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes the raster assets of folios, keeping each decoded file until the resources are released.
 */
@Singleton
public class BitmapFactory {
    @Inject static BitmapPool _bitmapPool;

    /**
     * A concurrent map, so threads can read and fill it at the same time. It is keyed by
     * File.getPath, so one file reached through two different path strings is decoded and kept
     * twice.
     */
    private final Map<String, Bitmap> _decoded = new ConcurrentHashMap<String, Bitmap>();

    @Inject
    public BitmapFactory() {
    }

    /**
     * Null when the file can't be decoded.
     */
    public Bitmap decodeFile(File file) {
        Bitmap bitmap = _decoded.get(file.getPath());
        if (bitmap == null) {
            try (InputStream is = new FileInputStream(file)) {
                bitmap = android.graphics.BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                // A file that can't be opened or read returns null and is not cached, so a later
                // call tries it again.
                return null;
            }
            // A null from the platform decoder, meaning the data is not a decodable image, is not
            // cached either and is returned as null.
            if (bitmap != null) {
                _decoded.put(file.getPath(), bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Forgets the decoded bitmaps; with releaseAll they are recycled too.
     */
    public void releaseResources(boolean releaseAll) {
        if (releaseAll) {
            for (Bitmap bitmap : _decoded.values()) {
                // Recycling frees the pixel memory, so a view still holding one of these bitmaps
                // must not draw it afterwards.
                bitmap.recycle();
            }
        }
        // Without releaseAll, the bitmaps are only dropped from the cache and stay usable by
        // whoever already holds them.
        _decoded.clear();
    }
}
