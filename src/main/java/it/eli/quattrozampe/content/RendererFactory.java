package it.eli.quattrozampe.content;

import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.PdfAsset;
import it.eli.quattrozampe.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RendererFactory {
    @Inject
    public RendererFactory() {
    }

    public Object rendererForAsset(Article article, Asset asset) {
        throw new UnsupportedOperationException();
    }

    public Object rendererForPdfAsset(Article article, PdfAsset asset, boolean isOverlay, boolean isViewport) {
        throw new UnsupportedOperationException();
    }

    public void releaseResources() {
        throw new UnsupportedOperationException();
    }
}
