package it.eli.quattrozampe.library.operation;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.signal.Signal;

@DatabaseTable
public class SectionDownload extends BaseSectionDownload {
    @DatabaseField(foreign = true, columnName = "sectionId")
    private Section _section;
    public void reprioritizeArticle(Article article) {
        throw new UnsupportedOperationException();
    }

    public Signal<Void> getPriorityDownloadDoneSignal() {
        throw new UnsupportedOperationException();
    }
}
