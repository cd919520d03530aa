package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.signal.Signal;

public class SectionDownload extends BaseSectionDownload {
    public void reprioritizeArticle(Article article) {
        throw new UnsupportedOperationException();
    }

    public Signal<Void> getPriorityDownloadDoneSignal() {
        throw new UnsupportedOperationException();
    }
}
