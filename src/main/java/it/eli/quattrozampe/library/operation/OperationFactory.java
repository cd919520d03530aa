package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OperationFactory {
    @Inject
    public OperationFactory() {
    }

    public SectionDownload createSectionDownload(Section section) {
        throw new UnsupportedOperationException();
    }

    public FolioParse createFolioParse(Folio folio, int startIndex) {
        throw new UnsupportedOperationException();
    }
}
