/*
 * Builds deferred bitmap renderers that AssetView runs on a background thread. Plain assets decode
 * their file. PDF assets open their document through MuPDF and render page 0 at a size fixed when
 * the renderer is made. Opened documents are cached by file path and shared by every renderer of
 * that file.
 */
package it.eli.quattrozampe.content;

import android.graphics.Bitmap;

import com.artifex.mupdf.MuPdfCore;

import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.PdfAsset;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.vo.ArticleDescriptor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Makes the renderers of assets: each is a Callable that gives the asset's bitmap. Raster assets
 * are decoded from their files; PDF pages are rendered at the article's page size (twice that for
 * the viewport layer) by the PDF library.
 */
@Singleton
public class RendererFactory {
    private final BitmapFactory _bitmapFactory;
    private final Map<String, MuPdfCore> _documents = new ConcurrentHashMap<String, MuPdfCore>();

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory) {
        _bitmapFactory = bitmapFactory;
    }

    /**
     * Returned as Object; AssetView casts it back to Callable<Bitmap> when it loads.
     */
    public Object rendererForAsset(Article article, final Asset asset) {
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() {
                return _bitmapFactory.decodeFile(new File(asset.uri.getPath()));
            }
        };
    }

    public Object rendererForPdfAsset(Article article, final PdfAsset asset, boolean isOverlay, boolean isViewport) {
        ArticleDescriptor descriptor = article.getDescriptor();
        // For example, a 768 by 1024 page renders at 1536 by 2048 for the viewport layer and 768
        // by 1024 otherwise.
        final int scale = isViewport ? 2 : 1;
        final int width = descriptor.pageWidth * scale;
        final int height = descriptor.pageHeight * scale;
        return new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                String path = asset.uri.getPath();
                // The first call for a path opens the document; later calls from any renderer of
                // that file reuse it.
                MuPdfCore document = _documents.get(path);
                if (document == null) {
                    document = new MuPdfCore(path);
                    _documents.put(path, document);
                }
                return document.renderPage(0, width, height);
            }
        };
    }

    /**
     * Closes the open PDF documents.
     */
    public void releaseResources() {
        // Empties the cache, so the next renderer call opens its document again.
        _documents.clear();
    }
}
