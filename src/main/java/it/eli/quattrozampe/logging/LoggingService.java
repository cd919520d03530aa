package it.eli.quattrozampe.logging;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Sends client events about the viewer's failures.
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

    public LogBuilder createLogBuilder() {
        throw new UnsupportedOperationException();
    }

    public class LogBuilder {
        public LogBuilder setIssueId(String issueId) {
        throw new UnsupportedOperationException();
        }

        public LogBuilder setClientEvent(ClientEvent clientEvent) {
        throw new UnsupportedOperationException();
        }

        public LogBuilder setClientEventErrorType(ClientEventErrorType errorType) {
        throw new UnsupportedOperationException();
        }

        public LogBuilder setArticleId(String articleId) {
        throw new UnsupportedOperationException();
        }

        public LogBuilder setClientEventUnderlyingReason(ClientEventUnderlyingReason reason) {
        throw new UnsupportedOperationException();
        }

        public void send() {
        throw new UnsupportedOperationException();
        }
    }
}
