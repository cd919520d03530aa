/*
 * Holds an issue's stored details together with its sections and articles. The parts list is read
 * lazily from the Section and Article tables, sorted by index, attached to the folio and given the
 * folio's key; the constructor built from Folio.xml and takeStructureOf set the list directly
 * instead. Content setters call checkKey first, while the scroll position setter does not. persist
 * writes the folio and then each part, unpersist deletes the parts before the folio, and reset
 * removes the local files before it clears the flags and writes the result.
 */
package it.eli.quattrozampe.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.persistence.Persistable;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.ModificationKey;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * An issue of the library. Its sections and articles are stored in their own tables and read with
 * the folio on first use.
 */
@DatabaseTable
public class Folio extends ContentImpl implements Persistable {
    @Inject static PersistenceManager _persistenceManager;
    /**
     * Created on the first call from the injected static manager, which must be set by then.
     */
    private static Dao<Folio, String> _dao = null;

    /**
     * The primary key; getId and getLocalStorageId both return it.
     */
    @DatabaseField(id = true)
    private String _localStorageId;
    /**
     * Kept as an absolute path string and turned back into a File by getRoot.
     */
    @DatabaseField
    private String _root;
    @DatabaseField
    private String _volumeId;
    @DatabaseField
    private boolean _viewable;
    @DatabaseField
    private boolean _rightBinding;
    @DatabaseField
    private String _orientation;
    /**
     * A negative value means there is no position yet; getScrollPosition turns it into BEGINNING.
     */
    @DatabaseField
    private int _focusIndex = -1;
    @DatabaseField
    private String _magazineTitle;
    @DatabaseField
    private String _folioNumber;
    @DatabaseField
    private String _productId;
    @DatabaseField
    private Date _date;
    @DatabaseField
    private boolean _stage;
    @DatabaseField
    private boolean _free;
    @DatabaseField
    private String _entitlementType;
    @DatabaseField
    private String _price;
    @DatabaseField
    private String _issueId;
    @DatabaseField
    private String _subscriberId;
    @DatabaseField
    private String _subscriberType;
    @DatabaseField
    private String _downloadEntitlementType;

    /**
     * Not stored in the table; it stays null until parts() loads it or a constructor or
     * takeStructureOf fills it.
     */
    private List<FolioPart> _parts;

    public static Dao<Folio, String> getDao() throws SQLException {
        if (null == _dao)
            _dao = _persistenceManager.createDao(Folio.class);
        return _dao;
    }

    /**
     * Needed by ORMLite to build folios from table rows.
     */
    protected Folio() {
    }

    public Folio(String id) {
        _localStorageId = id;
    }

    /**
     * A folio read from its Folio.xml, with its parts in layout order.
     */
    public Folio(String id, String orientation, boolean rightBinding, File root, List<? extends FolioPart> parts) {
        this(id);
        // Set before addPart, so parts() returns this empty list instead of querying the tables
        // for a folio that is not stored yet.
        _parts = new ArrayList<FolioPart>();
        _orientation = orientation;
        _rightBinding = rightBinding;
        // The folio's own key always passes its own checkKey.
        setRoot(getOwnKey(), root);
        for (FolioPart part : parts) {
            // Parts get indices in list order: the first gets 0, the next 1, and so on.
            addPart(getOwnKey(), part);
        }
    }

    public String getId() {
        return _localStorageId;
    }

    public String getLocalStorageId() {
        return _localStorageId;
    }

    public File getRoot() {
        return _root == null ? null : new File(_root);
    }

    public void setRoot(ModificationKey key, File root) {
        checkKey(key);
        // A relative root is resolved against the working directory here, not at each read.
        _root = root == null ? null : root.getAbsolutePath();
    }

    /**
     * What the library tells of the folio.
     */
    public void setInfo(ModificationKey key, String magazineTitle, String folioNumber, String productId, Date date, boolean stage,
            boolean free, String entitlementType, String price) {
        checkKey(key);
        _magazineTitle = magazineTitle;
        _folioNumber = folioNumber;
        _productId = productId;
        _date = date;
        _stage = stage;
        _free = free;
        _entitlementType = entitlementType;
        _price = price;
    }

    public String getMagazineTitle() {
        return _magazineTitle;
    }

    public String getFolioNumber() {
        return _folioNumber;
    }

    public String getProductId() {
        return _productId;
    }

    public Date getDate() {
        return _date;
    }

    /**
     * Autoboxed from the primitive field, so it is never null.
     */
    public Boolean isStage() {
        return _stage;
    }

    public boolean isFree() {
        return _free;
    }

    public String getEntitlementType() {
        return _entitlementType;
    }

    public String getPrice() {
        return _price;
    }

    public String getIssueId() {
        return _issueId;
    }

    public String getSubscriberId() {
        return _subscriberId;
    }

    public String getSubscriberType() {
        return _subscriberType;
    }

    public String getDownloadEntitlementType() {
        return _downloadEntitlementType;
    }

    public void setDownloadEntitlementType(ModificationKey key, String downloadEntitlementType) {
        checkKey(key);
        _downloadEntitlementType = downloadEntitlementType;
    }

    public String getVolumeId() {
        return _volumeId;
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        _volumeId = volumeId;
    }

    public boolean isViewable() {
        return _viewable;
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        _viewable = viewable;
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    /**
     * "portrait", "landscape" or "both".
     */
    public String getOrientation() {
        return _orientation;
    }

    public ScrollPosition getScrollPosition() {
        return _focusIndex < 0 ? ScrollPosition.BEGINNING : new ScrollPosition(_focusIndex);
    }

    /**
     * Where the reader is; this is reading state, not content, so it takes no key.
     */
    public void setScrollPosition(ScrollPosition position) {
        _focusIndex = position.getFocusIndex();
    }

    public List<Article> getArticles() {
        return partsOf(Article.class);
    }

    public Map<String, FolioPart> getPartsMap() {
        // A LinkedHashMap keeps layout order; a new map is built on every call, and when two parts
        // share an id the later one wins.
        Map<String, FolioPart> parts = new LinkedHashMap<String, FolioPart>();
        for (FolioPart part : parts()) {
            parts.put(part.getId(), part);
        }
        return parts;
    }

    /**
     * Takes the orientation, binding and parts of the same folio read from its Folio.xml.
     */
    public synchronized void takeStructureOf(ModificationKey key, Folio read) {
        // Synchronized on the folio like parts(), so a concurrent parts() call never sees the new
        // list half filled.
        checkKey(key);
        _orientation = read._orientation;
        _rightBinding = read._rightBinding;
        // The old parts are dropped; read's parts are attached to this folio and take its key,
        // with indices 0, 1 and so on.
        _parts = new ArrayList<FolioPart>();
        for (FolioPart part : read.parts()) {
            addPart(key, part);
        }
    }

    public List<Article> getArticles(Section section) {
        List<Article> articles = new ArrayList<Article>();
        for (Article article : getArticles()) {
            // Compared by identity, so the section must be the very object held in this folio's
            // parts, not an equal copy.
            if (article.getSection() == section) {
                articles.add(article);
            }
        }
        return articles;
    }

    public List<Section> getSections() {
        return partsOf(Section.class);
    }

    private <P extends FolioPart> List<P> partsOf(Class<P> type) {
        List<P> parts = new ArrayList<P>();
        for (FolioPart part : parts()) {
            if (type.isInstance(part)) {
                parts.add(type.cast(part));
            }
        }
        return parts;
    }

    /**
     * Adds a section or an article after the parts the folio has; they share the folio's key.
     */
    public void addPart(ModificationKey key, FolioPart part) {
        checkKey(key);
        List<FolioPart> parts = parts();
        // The new part's index is the current count, so a folio with three parts gives it index 3;
        // parts() may first load the stored parts.
        part.attach(this, parts.size());
        shareKeyWith(part);
        parts.add(part);
    }

    /**
     * Deletes the folio's local files, marks its parts not installed and the folio neither
     * installed nor viewable, and stores them so.
     */
    public void reset(ModificationKey key) throws SQLException {
        checkKey(key);
        // Files go first, so the stored flags are cleared only after the deletion has been
        // attempted.
        delete(getRoot());
        for (FolioPart part : parts()) {
            // Parts take the folio's own key, which they share, because the given key is checked
            // only against the folio and may belong to an operation running on it.
            part.setInstalled(getOwnKey(), false);
        }
        setInstalled(key, false);
        // Set directly, because the key was already checked above.
        _viewable = false;
        persist();
    }

    @Override
    public void persist() throws SQLException {
        // createOrUpdate inserts the row, or updates the one with the same id.
        getDao().createOrUpdate(this);
        for (FolioPart part : parts()) {
            if (part instanceof Section) {
                // Parts of any other type are not written.
                Section.getDao().createOrUpdate((Section) part);
            } else if (part instanceof Article) {
                Article.getDao().createOrUpdate((Article) part);
            }
        }
    }

    @Override
    public void unpersist() throws SQLException {
        // The parts are deleted first, then the folio's own row.
        for (FolioPart part : parts()) {
            if (part instanceof Section) {
                Section.getDao().delete((Section) part);
            } else if (part instanceof Article) {
                Article.getDao().delete((Article) part);
            }
        }
        getDao().delete(this);
    }

    private synchronized List<FolioPart> parts() {
        if (_parts == null) {
            List<FolioPart> parts = new ArrayList<FolioPart>();
            try {
                // Sections and articles come from separate tables, so the combined list is sorted
                // by index to restore layout order; for example, sections at 0 and 3 and articles
                // at 1 and 2 end up as 0, 1, 2, 3.
                parts.addAll(FolioPart.queryForFolio(Section.getDao(), this));
                parts.addAll(FolioPart.queryForFolio(Article.getDao(), this));
            } catch (SQLException e) {
                // Wrapped in an unchecked exception because callers such as getArticles declare no
                // SQLException; _parts stays null, so the next call tries again.
                throw new IllegalStateException("Could not read the parts of folio " + _localStorageId, e);
            }
            Collections.sort(parts, new Comparator<FolioPart>() {
                @Override
                public int compare(FolioPart part1, FolioPart part2) {
                    return part1.getIndex() - part2.getIndex();
                }
            });
            for (FolioPart part : parts) {
                // Reattached with its stored index, so indices stay as they were stored, even with
                // gaps.
                part.attach(this, part.getIndex());
                shareKeyWith(part);
            }
            // Assigned only after a full load, so other code never sees a half-filled list from
            // this method.
            _parts = parts;
        }
        return _parts;
    }

    private static void delete(File file) {
        if (file != null) {
            // listFiles gives null for a plain file, which ends the recursion there.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Children are deleted first, since File.delete removes only empty
                    // directories.
                    delete(child);
                }
            }
            file.delete();
        }
    }

    @Override
    public String toString() {
        return "Folio " + _localStorageId;
    }
}
