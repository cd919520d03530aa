/*
 * A library refresh operation. It parses library.xml from the server and walks its folio elements,
 * matching each one by id against the library's folios or creating a new Folio. It copies the
 * element's attributes onto the folio under this operation's key and stores the folio. At the end
 * it passes the new folios to the library model in one call. An error at any element ends the run
 * as failed, and folios stored before it keep their changes.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.utils.HttpUtils;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the server's library.xml into the library: new folios are added, known ones updated, and
 * all of them stored.
 */
public class LibraryUpdate extends Operation<Void> {
    @Inject HttpUtils _httpUtils;
    @Inject LibraryModel _libraryModel;

    public LibraryUpdate() {
        // State-changing, and its owner is the library model when it is built by
        // createLibraryOperation.
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        Element library = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(_httpUtils.get("library.xml")).getDocumentElement();
        NodeList elements = library.getElementsByTagName("folio");
        List<Folio> added = new ArrayList<Folio>();
        for (int i = 0; i < elements.getLength(); i++) {
            Element element = (Element) elements.item(i);
            Folio folio = _libraryModel.getFolios().get(element.getAttribute("id"));
            if (folio == null) {
                folio = new Folio(element.getAttribute("id"));
                // Only folios unknown to the library are collected; known ones are changed in
                // place.
                added.add(folio);
            }
            update(folio, element);
            folio.persist();
        }
        // Dispatched even with none added: the covers of known folios show their new text.
        _libraryModel.addFolios(_key, added);
    }

    /**
     * The update holds the folio while it changes it.
     */
    private void update(Folio folio, Element element) throws Exception {
        // The previous holder is remembered so the finally block hands the folio back to it, even
        // when setInfo or the date parse throws.
        Operation<?> previous = folio.getCurrentStateChangingOperation();
        folio.setCurrentStateChangingOperation(this);
        try {
            // The date must be yyyy-MM-dd, parsed with Locale.US; when the attribute is absent,
            // the date is null. stage and free are true only for the exact text "true".
            folio.setInfo(_key, element.getAttribute("title"), element.getAttribute("number"), element.getAttribute("productId"),
                    element.hasAttribute("date") ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(element.getAttribute("date")) : null,
                    "true".equals(element.getAttribute("stage")), "true".equals(element.getAttribute("free")),
                    element.getAttribute("entitlementType"), element.getAttribute("price"));
        } finally {
            folio.setCurrentStateChangingOperation(previous);
        }
    }
}
