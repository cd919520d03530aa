package it.eli.quattrozampe.model;

import it.eli.quattrozampe.model.vo.ArticleDescriptor;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.ModificationKey;

import java.io.File;

import javax.inject.Inject;

public class Article extends FolioPart {
    @Inject static PersistenceManager _persistenceManager;

    public String getId() {
        throw new UnsupportedOperationException();
    }

    public String getLocalStorageId() {
        throw new UnsupportedOperationException();
    }

    public Folio getFolio() {
        throw new UnsupportedOperationException();
    }

    public Section getSection() {
        throw new UnsupportedOperationException();
    }

    public File getRoot() {
        throw new UnsupportedOperationException();
    }

    public String getAndResetNamedAnchor() {
        throw new UnsupportedOperationException();
    }

    public boolean isTrustedContent() {
        throw new UnsupportedOperationException();
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        throw new UnsupportedOperationException();
    }
}
