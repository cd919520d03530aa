package it.eli.quattrozampe.foliomodel.parser;

import android.net.Uri;

import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.vo.ArticleDescriptor;

import java.io.File;
import java.io.InputStream;

import javax.inject.Inject;

public class FolioXmlReader {
    @Inject
    public FolioXmlReader() {
    }

    public ArticleDescriptor readArticleFolioXml(InputStream is, File articleRoot, boolean isRightBinding) throws FolioReaderException {
        throw new UnsupportedOperationException();
    }

    public Folio readTopLevelFolioXml(InputStream is, Uri folioRoot) throws FolioReaderException {
        throw new UnsupportedOperationException();
    }
}
