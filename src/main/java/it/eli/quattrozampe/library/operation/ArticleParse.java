/*
 * Parses an article's Folio.xml manifest and applies the result to the article, as an Operation
 * that yields no value. The constructor records the article and its binding side and makes the
 * article the operation's owner. doWork finds the manifest under the article's root directory,
 * reads it through the injected FolioXmlReader, and calls updateWith on the article. A missing
 * file or a parse failure is reported to LoggingService and the debug log and then rethrown
 * unchanged, so the operation still fails.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.parser.FolioReaderException;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.logging.LoggingService;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.vo.ArticleDescriptor;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.FileUtils;
import it.eli.quattrozampe.utils.factories.StreamFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.inject.Inject;

public class ArticleParse extends Operation<Void> {
    private Article _article;
    /**
     * Passed to the folio XML reader together with the manifest stream and the root directory.
     */
    boolean _isRightBinding = false;

    @Inject
    PersistenceManager _persistenceManager;

    @Inject
    FolioXmlReader _folioXmlReader;

    @Inject
    LoggingService _loggingService;

    @Inject
    FileUtils _fileUtils;

    @Inject
    StreamFactory _streamFactory;

    public ArticleParse(Article article, boolean isRightBinding) {
        super(true);
        this._article = article;
        this._isRightBinding = isRightBinding;
        setOwner(article);
    }

    @Override
    public void doWork() throws FileNotFoundException, URISyntaxException, FolioReaderException, Throwable {
        try {
            File root = _article.getRoot();
            File articleFolioXml = _fileUtils.createFile(root.getAbsolutePath() + File.separatorChar + "Folio.xml");
            ArticleDescriptor desc;
            // try-with-resources closes the manifest stream whether or not parsing succeeds,
            // before the article is updated.
            try (InputStream articleFolioIs = _streamFactory.createFileInputStream(articleFolioXml)) {
                desc = _folioXmlReader.readArticleFolioXml(articleFolioIs, root, _isRightBinding);
            }

            // _key is not declared in this class and is passed along with the parsed descriptor.
            _article.updateWith(_key, desc);
        } catch (FileNotFoundException e) {
            _loggingService.createLogBuilder().setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.MISSING_DATA)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE).send()
            ;
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Article manifest was not found %s", (String) null);
            // Rethrown after logging so the caller of doWork still sees the failure; the two catch
            // branches differ only in the reported error type, MISSING_DATA versus XML_PARSE.
            throw (e);
        } catch (FolioReaderException e) {
            _loggingService.createLogBuilder().setIssueId(_article.getFolio().getId())
                    .setClientEvent(LoggingService.ClientEvent.VIEWER_ARTICLE_ERROR)
                    .setClientEventErrorType(LoggingService.ClientEventErrorType.XML_PARSE)
                    .setArticleId(_article.getId())
                    .setClientEventUnderlyingReason(LoggingService.ClientEventUnderlyingReason.CANNOT_LOAD_ARTICLE).send();
            DpsLog.e(DpsLogCategory.FOLIO_PROCESSING, e, "Exception thrown while reading folio.");
            throw (e);
        }
    }
}
