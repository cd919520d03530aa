package it.eli.quattrozampe.model;

import com.j256.ormlite.dao.Dao;

import it.eli.quattrozampe.persistence.Persistable;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.ModificationKey;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class Folio extends ContentImpl implements Persistable {
    @Inject static PersistenceManager _persistenceManager;

    public static Dao<Folio, String> getDao() throws SQLException {
        throw new UnsupportedOperationException();
    }

    public String getId() {
        throw new UnsupportedOperationException();
    }

    public String getLocalStorageId() {
        throw new UnsupportedOperationException();
    }

    public String getMagazineTitle() {
        throw new UnsupportedOperationException();
    }

    public String getFolioNumber() {
        throw new UnsupportedOperationException();
    }

    public String getProductId() {
        throw new UnsupportedOperationException();
    }

    public Date getDate() {
        throw new UnsupportedOperationException();
    }

    public Boolean isStage() {
        throw new UnsupportedOperationException();
    }

    public boolean isFree() {
        throw new UnsupportedOperationException();
    }

    public String getEntitlementType() {
        throw new UnsupportedOperationException();
    }

    public String getPrice() {
        throw new UnsupportedOperationException();
    }

    public String getIssueId() {
        throw new UnsupportedOperationException();
    }

    public String getSubscriberId() {
        throw new UnsupportedOperationException();
    }

    public String getSubscriberType() {
        throw new UnsupportedOperationException();
    }

    public String getDownloadEntitlementType() {
        throw new UnsupportedOperationException();
    }

    public void setDownloadEntitlementType(ModificationKey key, String downloadEntitlementType) {
        throw new UnsupportedOperationException();
    }

    public String getVolumeId() {
        throw new UnsupportedOperationException();
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        throw new UnsupportedOperationException();
    }

    public boolean isViewable() {
        throw new UnsupportedOperationException();
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        throw new UnsupportedOperationException();
    }

    public boolean isRightBinding() {
        throw new UnsupportedOperationException();
    }

    public ScrollPosition getScrollPosition() {
        throw new UnsupportedOperationException();
    }

    public List<Article> getArticles() {
        throw new UnsupportedOperationException();
    }

    public Map<String, FolioPart> getPartsMap() {
        throw new UnsupportedOperationException();
    }

    public void reset(ModificationKey key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void persist() throws SQLException {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unpersist() throws SQLException {
        throw new UnsupportedOperationException();
    }
}
