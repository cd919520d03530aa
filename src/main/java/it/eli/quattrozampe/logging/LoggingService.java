/*
 * Builds client events about viewer failures and writes them out as warnings. createLogBuilder
 * returns a fresh builder whose chained setters fill in the event, the error type, the reason, the
 * issue id and the article id. send then writes all of them as one FOLIO_PROCESSING warning.
 * Fields that were never set appear as null, and nothing stops a builder from being sent more than
 * once.
 */
package it.eli.quattrozampe.logging;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends client events about the viewer's failures. The client-log server is not had here: the
 * events go to the log, which stands in for it.
 */
@Singleton
public class LoggingService {
    public enum ClientEvent {
        VIEWER_ARTICLE_ERROR
    }

    public enum ClientEventErrorType {
        MISSING_DATA, XML_PARSE
    }

    public enum ClientEventUnderlyingReason {
        CANNOT_LOAD_ARTICLE
    }

    @Inject
    public LoggingService() {
    }

    /**
     * A new builder is made on each call, so values from an earlier event never carry over.
     */
    public LogBuilder createLogBuilder() {
        return new LogBuilder();
    }

    public class LogBuilder {
        private String _issueId;
        private String _articleId;
        private ClientEvent _clientEvent;
        private ClientEventErrorType _errorType;
        private ClientEventUnderlyingReason _reason;

        public LogBuilder setIssueId(String issueId) {
            _issueId = issueId;
            return this;
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
            _clientEvent = clientEvent;
            return this;
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
            _errorType = errorType;
            return this;
        }

        public LogBuilder setArticleId(String articleId) {
            _articleId = articleId;
            return this;
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason reason) {
            _reason = reason;
            return this;
        }

        /**
         * With all fields set, the line reads for example: Client event VIEWER_ARTICLE_ERROR:
         * XML_PARSE, CANNOT_LOAD_ARTICLE, issue i1, article a1.
         */
        public void send() {
            DpsLog.w(DpsLogCategory.FOLIO_PROCESSING, "Client event %s: %s, %s, issue %s, article %s",
                    _clientEvent, _errorType, _reason, _issueId, _articleId);
        }
    }
}
