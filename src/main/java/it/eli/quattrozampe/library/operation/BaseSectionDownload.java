/*
 * Base of section downloads: a state-changing operation whose Progress type has no fields;
 * subclasses do the work.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.persistence.PersistenceManager;

import javax.inject.Inject;

/**
 * Downloads the articles of a section.
 */
public abstract class BaseSectionDownload extends Operation<BaseSectionDownload.Progress> {
    @Inject static PersistenceManager _persistenceManager;

    public static class Progress {
    }

    public BaseSectionDownload() {
        super(true);
    }
}
