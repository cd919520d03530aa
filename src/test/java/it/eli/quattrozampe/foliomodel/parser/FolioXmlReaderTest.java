/*
 * Reads folio and article XML from in-memory streams with FolioXmlReader and checks the model it
 * builds. The first test covers a right-bound folio and one of its articles: article order,
 * article roots resolved under the folio URI, tile asset types chosen by extension, and a
 * hyperlink overlay's attributes. The second test feeds bad article XML and requires
 * FolioReaderException for each.
 */
package it.eli.quattrozampe.foliomodel.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import it.eli.quattrozampe.foliomodel.HyperlinkOverlay;
import it.eli.quattrozampe.foliomodel.PdfAsset;
import it.eli.quattrozampe.foliomodel.RasterAsset;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.vo.ArticleDescriptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolioXmlReaderTest {
    private final FolioXmlReader _reader = new FolioXmlReader();

    @Test
    public void aRightBoundFolioIsLaidOutRightToLeft() throws Exception {
        // With binding='right' the articles come back reversed: a2 is first and a1, rooted at
        // /data/f/a1, is second.
        Folio folio = _reader.readTopLevelFolioXml(xml("<folio id='f' version='1.7' binding='right' orientation='portrait'>"
                + "<section id='s'><article id='a1'/><article id='a2' title='Two'/></section></folio>"), Uri.parse("file:///data/f"));
        ArticleDescriptor article = _reader.readArticleFolioXml(xml("<article version='2.0' width='200' height='100'>"
                + "<page><tile src='left.png'/><tile src='right.pdf' thumbnail='t.png'/></page>"
                + "<overlays><hyperlink id='h' bounds='1,2,30,40' url='http://x' confirm='true' up='up.png'/></overlays></article>"),
                new File("/data/f/a1"), true);

        List<Article> articles = folio.getArticles();
        assertTrue(folio.isRightBinding());
        assertEquals("a2", articles.get(0).getId());
        assertEquals(new File("/data/f/a1"), articles.get(1).getRoot());
        // The tiles are written left.png then right.pdf, but index 0 holds the PdfAsset, so tile
        // order within the page is reversed as well.
        assertTrue(article.pages.get(0).get(0).content instanceof PdfAsset);
        assertTrue(article.pages.get(0).get(1).content instanceof RasterAsset);
        HyperlinkOverlay link = (HyperlinkOverlay) article.overlays.get(0);
        // For bounds '1,2,30,40' the height is 40, so the last two numbers are read as a size
        // rather than as a bottom edge, which would give 38.
        assertEquals(40, link.portraitBounds.height());
        assertTrue(link.requestNavigationConfirmation);
        // up.png is resolved against the article root passed in, giving /data/f/a1/up.png.
        assertEquals("/data/f/a1/up.png", link.upStateAssetUri.getPath());
    }

    @Test
    public void aVersionBelowTheMinimumOrAMalformedFileIsRefused() {
        // Each text must throw FolioReaderException. A normal return reaches fail, and any other
        // exception escapes and fails the test.
        for (String text : new String[] {"<article version='1.6.9'/>", "<article version='2.0'><page>", "<article/>",
                "<article version='2.0'><page><tile src='p.pdf'/></page></article>"}) {
            try {
                _reader.readArticleFolioXml(xml(text), new File("/a"), false);
                fail("read " + text);
            } catch (FolioReaderException expected) {
            }
        }
    }

    private static ByteArrayInputStream xml(String text) {
        return new ByteArrayInputStream(text.getBytes());
    }
}
