/*
 * Turns a folio tile into displayable IContent, choosing the view by the runtime type of the
 * tile's content asset. Raster and PDF assets become a CrossfadeView that stacks AssetViews, each
 * with a renderer obtained from RendererFactory. HTML assets become an HtmlAssetView. The
 * dependencies are set on the fields after construction, so calling these methods before injection
 * fails with a NullPointerException when they use those fields.
 */
package it.eli.quattrozampe.content;

import android.content.Context;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.HtmlAsset;
import it.eli.quattrozampe.foliomodel.PdfAsset;
import it.eli.quattrozampe.foliomodel.RasterAsset;
import it.eli.quattrozampe.foliomodel.Tile;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ContentFactory
{
    @Inject RendererFactory _rendererFactory;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;

    @Inject
    public ContentFactory() {
    }

    /**
     * Returns null when the tile is null or when its content is none of the three handled asset
     * types. A browseThumbnail that is not a RasterAsset is treated as if there were no thumbnail.
     */
    public IContent contentForTile(Article article, Tile tile, Context context) {
        IContent result = null;
        if (tile != null) {
            RasterAsset thumbnail = (tile.browseThumbnail instanceof RasterAsset) ? (RasterAsset) tile.browseThumbnail : null;
            if (tile.content instanceof RasterAsset) {
                result = contentForRasterAsset(article, (RasterAsset) tile.content, thumbnail, context);
            }
            else if (tile.content instanceof PdfAsset) {
                result = contentForPdfAsset(article, (PdfAsset) tile.content, thumbnail, context);
            }
            else if (tile.content instanceof HtmlAsset) {
                result = contentForHtmlAsset(article, (HtmlAsset) tile.content, thumbnail, context);
            }
        }
        return result;
    }

    private CrossfadeView contentForRasterAsset(Article article, RasterAsset asset, RasterAsset thumbnail, Context context) {
        // With no raster thumbnail the background layer is null, and CrossfadeView receives that
        // null as is.
        AssetView backgroundView = thumbnail == null ? null :
                new AssetView(context, thumbnail, _rendererFactory.rendererForAsset(article, thumbnail), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
        AssetView foregroundView = new AssetView(context, asset, _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
        // Raster content has only two layers, so the third layer argument is null. The whole view
        // is tagged with the TILE_BACKGROUND content type.
        return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, backgroundView, foregroundView, null, _signalFactory, -1);
    }

    /**
     * Three layers are stacked here: the thumbnail as background, then two views of the same PDF
     * asset. The two PDF renderers differ only in their last flag. As for raster content, the
     * background view is null when the tile has no raster thumbnail.
     */
    private CrossfadeView contentForPdfAsset(Article article, PdfAsset asset, RasterAsset thumbnail, Context context) {
        // The thumbnail is checked for null before its uri is read, so a tile with no thumbnail
        // logs "null" instead of throwing.
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "%s -- %s", asset.uri.toString(), thumbnail == null ? null : thumbnail.uri.toString());
        AssetView backgroundView = thumbnail == null ? null : new AssetView(context, thumbnail, _rendererFactory.rendererForAsset(article, thumbnail), LoadPriority.ContentType.TILE_BACKGROUND, _signalFactory);
        // This renderer feeds the full-tile foreground layer, loaded with TILE_FOREGROUND
        // priority.
        AssetView foregroundView = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset, false, false), LoadPriority.ContentType.TILE_FOREGROUND, _signalFactory);
        // This renderer feeds the viewport layer, which is loaded with its own TILE_VIEWPORT
        // priority.
        AssetView viewportView = new AssetView(context, asset, _rendererFactory.rendererForPdfAsset(article, asset, false, true), LoadPriority.ContentType.TILE_VIEWPORT, _signalFactory);
        return new CrossfadeView(context, LoadPriority.ContentType.TILE_BACKGROUND, backgroundView, foregroundView, viewportView, _signalFactory, -1);
    }

    /**
     * The thumbnail is ignored for HTML content. Here article must not be null, because it is
     * dereferenced directly rather than only passed along.
     */
    private IContent contentForHtmlAsset(Article article, HtmlAsset asset, RasterAsset thumbnail, Context context) {
        DpsLog.v(DpsLogCategory.HTML,"contentForHtmlAsset");
        // Building this view calls getAndResetNamedAnchor on the article, so building it has a
        // side effect on the Article as well as reading from it.
        return new HtmlAssetView(context, asset, LoadPriority.ContentType.TILE_FOREGROUND, article.getAndResetNamedAnchor(), article.isTrustedContent(), _signalFactory, _activityLifecycleService);
    }
}
