/*
 * Checks that ContentFactory builds the right view for each kind of tile in the sample folio.
 * Articles 1, 2 and 3 give a raster view, an HtmlAssetView and a PDF view. Each article is parsed
 * from the sample's Folio.xml files, and the first tile of its first page is handed to the
 * factory.
 */
package it.eli.quattrozampe.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.Tile;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ContentFactoryTest {
    private final Context _context = MainApplication.getAppContext();
    /**
     * Taken from the application's graph, so the factory has its injected dependencies.
     */
    private final ContentFactory _factory = MainApplication.getApplication().getApplicationGraph().get(ContentFactory.class);

    @Test
    public void eachKindOfTileHasItsView() throws Exception {
        final IContent raster = contentOf(1);
        IContent html = contentOf(2);
        IContent pdf = contentOf(3);

        // The raster view has two children and the PDF view three.
        assertEquals(2, ((ViewGroup) raster.getView()).getChildCount());
        assertEquals(3, ((ViewGroup) pdf.getView()).getChildCount());
        assertTrue(html instanceof HtmlAssetView);
        // Only the end of the loaded URL is checked, because the start depends on where the sample
        // folio lies on disk.
        assertTrue(Shadows.shadowOf((WebView) html.getView()).getLastLoadedUrl().endsWith("/a2/index.html"));
        // The raster content reaches READY asynchronously, so the test pumps the main looper for
        // up to five seconds until it does.
        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return raster.getLifecycleDelegate().getReadyState() == IContentLifecycle.ReadyState.READY;
            }
        }));
        // A null article and tile give null rather than an exception.
        assertNull(_factory.contentForTile(null, null, _context));
    }

    @Test
    public void aPdfTileWithoutThumbnailHasNoBackground() throws Exception {
        Article article = articleOf(3);
        Tile tile = article.getDescriptor().pages.get(0).get(0);
        // The thumbnail is cleared on the parsed descriptor before the factory sees the tile.
        tile.browseThumbnail = null;

        // This is one child fewer than the three of a PDF tile with a thumbnail, so the background
        // is the child that goes away.
        assertEquals(2, ((ViewGroup) _factory.contentForTile(article, tile, _context).getView()).getChildCount());
    }

    private IContent contentOf(int articleIndex) throws Exception {
        Article article = articleOf(articleIndex);
        return _factory.contentForTile(article, article.getDescriptor().pages.get(0).get(0), _context);
    }

    private static Article articleOf(int articleIndex) throws Exception {
        // Each call parses the sample again, so tests never share Article objects.
        Folio folio = new FolioXmlReader().readTopLevelFolioXml(new FileInputStream(new File(Fixtures.SAMPLE_FOLIO, "Folio.xml")), Uri.fromFile(Fixtures.SAMPLE_FOLIO));
        Article article = folio.getArticles().get(articleIndex);
        // updateWith takes the folio's private modification key, read by reflection, and the
        // descriptor parsed from the article's own Folio.xml.
        article.updateWith(Fixtures.keyOf(folio), new FolioXmlReader().readArticleFolioXml(
                new FileInputStream(new File(article.getRoot(), "Folio.xml")), article.getRoot(), false));
        return article;
    }
}
