/*
 * Parses the two Folio.xml kinds with the DOM parser and builds the folio model from them. Both
 * public methods pass the stream to read, which checks the root tag and the minimum format
 * version. They then walk child elements with children and pull attributes with required, number
 * and the asset and URI helpers. Any bad or missing value raises FolioReaderException. Overlays
 * are built by overlay, which picks a class by tag and recurses for multistate children. A boolean
 * attribute counts as true only when it is exactly the string true.
 */
package it.eli.quattrozampe.foliomodel.parser;

import android.graphics.Rect;
import android.net.Uri;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.AudioOverlay;
import it.eli.quattrozampe.foliomodel.ButtonOverlay;
import it.eli.quattrozampe.foliomodel.HtmlAsset;
import it.eli.quattrozampe.foliomodel.HyperlinkOverlay;
import it.eli.quattrozampe.foliomodel.ImageOverlay;
import it.eli.quattrozampe.foliomodel.ImagePanOverlay;
import it.eli.quattrozampe.foliomodel.ImageSequenceOverlay;
import it.eli.quattrozampe.foliomodel.MultiStateOverlay;
import it.eli.quattrozampe.foliomodel.OnEventOverlayBinding;
import it.eli.quattrozampe.foliomodel.OpenLinkAction;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.PdfAsset;
import it.eli.quattrozampe.foliomodel.RasterAsset;
import it.eli.quattrozampe.foliomodel.ScrollableFrameOverlay;
import it.eli.quattrozampe.foliomodel.Tile;
import it.eli.quattrozampe.foliomodel.VideoOverlay;
import it.eli.quattrozampe.foliomodel.WebviewOverlay;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.FolioPart;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.model.vo.ArticleDescriptor;
import it.eli.quattrozampe.utils.Version;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the folio format: a folio's Folio.xml (sections of articles, in reading order) and each
 * article's Folio.xml (pages of tiles, and overlays). A right-bound folio reads right to left, so
 * its articles, and the tiles of a page row, are laid out in reverse.
 */
public class FolioXmlReader {

    @Inject
    public FolioXmlReader() {
    }

    /**
     * The returned parts hold the sections first, followed by every article of the folio in one
     * flat list; each article refers to its own section.
     */
    public Folio readTopLevelFolioXml(InputStream is, Uri folioRoot) throws FolioReaderException {
        Element root = read(is, "folio");
        // Only the exact value right turns on reverse order; a missing or different binding reads
        // left to right.
        boolean rightBinding = "right".equals(root.getAttribute("binding"));
        List<FolioPart> parts = new ArrayList<FolioPart>();
        List<Article> articles = new ArrayList<Article>();
        for (Element sectionElement : children(root, "section")) {
            Section section = new Section(required(sectionElement, "id"));
            parts.add(section);
            for (Element articleElement : children(sectionElement, "article")) {
                articles.add(new Article(required(articleElement, "id"), articleElement.getAttribute("title"), section));
            }
        }
        // The flat article list is reversed as a whole, not within each section: articles A and B
        // in one section and C in the next become C, B, A, while the sections keep their document
        // order.
        if (rightBinding) {
            Collections.reverse(articles);
        }
        parts.addAll(articles);
        // A missing orientation attribute is passed on as both.
        String orientation = root.hasAttribute("orientation") ? root.getAttribute("orientation") : "both";
        return new Folio(required(root, "id"), orientation, rightBinding, new File(folioRoot.getPath()), parts);
    }

    /**
     * isRightBinding comes from the caller because this method reads no binding from the article
     * file; it returns the pages as lists of tiles plus every overlay of the article.
     */
    public ArticleDescriptor readArticleFolioXml(InputStream is, File articleRoot, boolean isRightBinding) throws FolioReaderException {
        Element root = read(is, "article");
        List<List<Tile>> pages = new ArrayList<List<Tile>>();
        for (Element pageElement : children(root, "page")) {
            List<Tile> tiles = new ArrayList<Tile>();
            for (Element tileElement : children(pageElement, "tile")) {
                Tile tile = new Tile();
                // An absent type attribute reads as empty, so asset falls back to the file's
                // extension.
                tile.content = asset(articleRoot, required(tileElement, "src"), tileElement.getAttribute("type"));
                // A thumbnail is always read as a raster image. A PDF tile without one fails the
                // whole article, while other tiles may leave browseThumbnail null.
                if (tileElement.hasAttribute("thumbnail")) {
                    tile.browseThumbnail = asset(articleRoot, tileElement.getAttribute("thumbnail"), "raster");
                } else if (tile.content instanceof PdfAsset) {
                    throw new FolioReaderException("A pdf tile needs a thumbnail");
                }
                tiles.add(tile);
            }
            // Only the tiles within each page are reversed; the order of pages stays the same.
            // Tiles t1, t2, t3 become t3, t2, t1.
            if (isRightBinding) {
                Collections.reverse(tiles);
            }
            pages.add(tiles);
        }
        List<Overlay> overlays = new ArrayList<Overlay>();
        // Every overlays element is read in order, and each of its element children is an overlay,
        // whatever its tag.
        for (Element overlaysElement : children(root, "overlays")) {
            for (Element overlayElement : children(overlaysElement, null)) {
                overlays.add(overlay(articleRoot, overlayElement));
            }
        }
        // Width and height default to 768 and 1024 when missing; trusted is true only for the
        // exact string true.
        return new ArticleDescriptor(number(root, "width", 768), number(root, "height", 1024),
                "true".equals(root.getAttribute("trusted")), pages, overlays);
    }

    /**
     * The tag name selects the overlay class. After the branch, id, bounds and description are
     * read the same way for every kind, so each branch fills only its own fields.
     */
    private Overlay overlay(File articleRoot, Element element) throws FolioReaderException {
        String type = element.getTagName();
        Overlay overlay;
        if (type.equals("image")) {
            ImageOverlay image = new ImageOverlay();
            image.portraitAsset = asset(articleRoot, required(element, "src"), null);
            // Without landscapeSrc, both orientations share the very same Asset object.
            image.landscapeAsset = element.hasAttribute("landscapeSrc") ? asset(articleRoot, element.getAttribute("landscapeSrc"), null) : image.portraitAsset;
            if (element.hasAttribute("thumbnail")) {
                image.portraitPdfThumbnail = asset(articleRoot, element.getAttribute("thumbnail"), "raster");
                // One thumbnail serves both orientations, and both stay null when there is none.
                image.landscapePdfThumbnail = image.portraitPdfThumbnail;
            }
            overlay = image;
        } else if (type.equals("hyperlink")) {
            HyperlinkOverlay link = new HyperlinkOverlay();
            // The target may be absolute or a path inside the article, while the up and down
            // images are always resolved as article files.
            link.uri = uri(articleRoot, required(element, "url"));
            link.requestNavigationConfirmation = "true".equals(element.getAttribute("confirm"));
            link.openInApplication = "true".equals(element.getAttribute("openInApp"));
            link.upStateAssetUri = element.hasAttribute("up") ? fileUri(articleRoot, element.getAttribute("up")) : null;
            link.downStateAssetUri = element.hasAttribute("down") ? fileUri(articleRoot, element.getAttribute("down")) : null;
            overlay = link;
        } else if (type.equals("button")) {
            ButtonOverlay button = new ButtonOverlay(required(element, "id"));
            // These casts always hold, because asset is given the type raster, which never yields
            // a PdfAsset or HtmlAsset.
            button.portraitNormalAsset = (RasterAsset) asset(articleRoot, required(element, "normal"), "raster");
            button.portraitDownAsset = element.hasAttribute("down") ? (RasterAsset) asset(articleRoot, element.getAttribute("down"), "raster") : null;
            // Landscape reuses the portrait images, and a missing down attribute leaves both
            // pressed images null.
            button.landscapeNormalAsset = button.portraitNormalAsset;
            button.landscapeDownAsset = button.portraitDownAsset;
            // A url attribute becomes the button's only binding: a CLICK that opens the link with
            // the confirm and openInApp flags. Without it the bindings list stays empty.
            if (element.hasAttribute("url")) {
                OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
                binding.action = new OpenLinkAction(uri(articleRoot, element.getAttribute("url")),
                        "true".equals(element.getAttribute("confirm")), "true".equals(element.getAttribute("openInApp")));
                button.bindings.add(binding);
            }
            overlay = button;
        } else if (type.equals("multistate")) {
            MultiStateOverlay multiState = new MultiStateOverlay();
            for (Element stateElement : children(element, "state")) {
                MultiStateOverlay.State state = new MultiStateOverlay.State();
                state.id = required(stateElement, "id");
                // Each child of a state is parsed by this same method, so a state can hold any
                // overlay kind, including another multistate.
                for (Element child : children(stateElement, null)) {
                    state.overlays.add(overlay(articleRoot, child));
                }
                multiState.states.add(state);
            }
            multiState.autoStart = "true".equals(element.getAttribute("autoStart"));
            // The interval defaults to 2000 here and to 100 for a sequence when absent; a
            // non-numeric value throws.
            multiState.interval = number(element, "interval", 2000);
            overlay = multiState;
        } else if (type.equals("webview")) {
            WebviewOverlay web = new WebviewOverlay();
            web.uri = uri(articleRoot, required(element, "url"));
            overlay = web;
        } else if (type.equals("video")) {
            VideoOverlay video = new VideoOverlay();
            video.uri = uri(articleRoot, required(element, "src"));
            video.autoStart = "true".equals(element.getAttribute("autoStart"));
            overlay = video;
        } else if (type.equals("audio")) {
            AudioOverlay audio = new AudioOverlay();
            audio.uri = uri(articleRoot, required(element, "src"));
            audio.autoStart = "true".equals(element.getAttribute("autoStart"));
            overlay = audio;
        } else if (type.equals("scrollable")) {
            ScrollableFrameOverlay frame = new ScrollableFrameOverlay();
            frame.content = asset(articleRoot, required(element, "src"), "raster");
            overlay = frame;
        } else if (type.equals("sequence")) {
            ImageSequenceOverlay sequence = new ImageSequenceOverlay();
            // Frames keep document order; a sequence with no frame elements gets an empty list.
            for (Element frame : children(element, "frame")) {
                sequence.frames.add(asset(articleRoot, required(frame, "src"), "raster"));
            }
            sequence.interval = number(element, "interval", 100);
            sequence.autoStart = "true".equals(element.getAttribute("autoStart"));
            overlay = sequence;
        } else if (type.equals("pan")) {
            ImagePanOverlay pan = new ImagePanOverlay();
            pan.image = asset(articleRoot, required(element, "src"), "raster");
            overlay = pan;
        } else {
            // An unknown tag fails the whole article rather than being skipped.
            throw new FolioReaderException("Unknown overlay " + type);
        }
        // For a button, this sets again the id its constructor already took from the same
        // attribute.
        overlay.id = required(element, "id");
        overlay.portraitBounds = bounds(required(element, "bounds"));
        // Without landscapeBounds, both fields refer to one Rect, so changing one changes the
        // other.
        overlay.landscapeBounds = element.hasAttribute("landscapeBounds") ? bounds(element.getAttribute("landscapeBounds")) : overlay.portraitBounds;
        // An absent description stays null rather than the empty text getAttribute returns for a
        // missing attribute.
        overlay.contentDescriptionForAutomation = element.hasAttribute("description") ? element.getAttribute("description") : null;
        return overlay;
    }

    /**
     * The kind of an asset is its type, or else its file's extension.
     */
    private static Asset asset(File articleRoot, String src, String type) {
        Uri uri = fileUri(articleRoot, src);
        if (type == null || type.isEmpty()) {
            // Example: page.pdf with no type gives pdf, but page.PDF gives raster, because the
            // suffix test is case-sensitive. An explicit type other than pdf or html also gives
            // raster.
            type = src.endsWith(".pdf") ? "pdf" : src.endsWith(".html") ? "html" : "raster";
        }
        // RasterAsset is built with a null size; the URI is then set the same way for all three
        // kinds.
        Asset asset = type.equals("pdf") ? new PdfAsset() : type.equals("html") ? new HtmlAsset() : new RasterAsset(uri, null);
        asset.uri = uri;
        return asset;
    }

    /**
     * An absolute URL as it is, a relative one as a file of the article.
     */
    private static Uri uri(File articleRoot, String value) {
        // Any value containing :// is parsed as given, while media/a.mp4 becomes a file URI for
        // media/a.mp4 under articleRoot.
        return value.contains("://") ? Uri.parse(value) : fileUri(articleRoot, value);
    }

    private static Uri fileUri(File articleRoot, String src) {
        return Uri.fromFile(new File(articleRoot, src));
    }

    private static Rect bounds(String value) throws FolioReaderException {
        // Example: 10,20,100,50 gives left 10, top 20, right 110 and bottom 70. Spaces around the
        // numbers are allowed, but three or five parts, or a part that is not an integer, throw.
        String[] parts = value.split(",");
        if (parts.length != 4) {
            throw new FolioReaderException("Bounds are x,y,width,height: " + value);
        }
        try {
            int x = Integer.parseInt(parts[0].trim());
            int y = Integer.parseInt(parts[1].trim());
            return new Rect(x, y, x + Integer.parseInt(parts[2].trim()), y + Integer.parseInt(parts[3].trim()));
        } catch (NumberFormatException e) {
            throw new FolioReaderException("Bounds are x,y,width,height: " + value, e);
        }
    }

    private static int number(Element element, String name, int defaultValue) throws FolioReaderException {
        try {
            // Unlike bounds, the value is not trimmed, so a space around the digits makes the
            // parse fail.
            return element.hasAttribute(name) ? Integer.parseInt(element.getAttribute(name)) : defaultValue;
        } catch (NumberFormatException e) {
            throw new FolioReaderException(name + " is not a number", e);
        }
    }

    /**
     * Parses the document, checks its root and that its version can be read.
     */
    private static Element read(InputStream is, String rootName) throws FolioReaderException {
        Element root;
        try {
            // Any parser failure, including an I/O error from the stream, is reported as a
            // malformed file; the stream is not closed here.
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
        } catch (Exception e) {
            throw new FolioReaderException("Malformed Folio.xml", e);
        }
        // The root must be folio for a folio file and article for an article file, so handing one
        // file to the other's method fails here.
        if (!root.getTagName().equals(rootName)) {
            throw new FolioReaderException("Expected <" + rootName + "> but found <" + root.getTagName() + ">");
        }
        Version version;
        try {
            version = Version.parse(required(root, "version"));
        } catch (NumberFormatException e) {
            throw new FolioReaderException("Bad version", e);
        }
        // Versions older than the application's minimum are refused; equal or newer ones are
        // accepted.
        if (version.compareTo(MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION) < 0) {
            throw new FolioReaderException("Format version " + version + " is older than " + MainApplication.MINIMUM_PARSEABLE_FORMAT_VERSION);
        }
        return root;
    }

    private static String required(Element element, String name) throws FolioReaderException {
        // Only presence is checked, so an attribute set to empty passes and returns empty.
        if (!element.hasAttribute(name)) {
            throw new FolioReaderException("<" + element.getTagName() + "> has no " + name);
        }
        return element.getAttribute(name);
    }

    private static List<Element> children(Element parent, String tagName) {
        List<Element> children = new ArrayList<Element>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Only direct element children are returned, in document order; text and comment nodes
            // are skipped, and a null tag name accepts every element.
            if (node instanceof Element && (tagName == null || tagName.equals(((Element) node).getTagName()))) {
                children.add((Element) node);
            }
        }
        return children;
    }
}
