/*
 * A plain text row with equal padding on all four sides, refilled by setArticle each time the
 * adapter binds an article.
 */
package it.eli.quattrozampe.folioview.toc;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import it.eli.quattrozampe.model.Article;

/**
 * One article of the table of contents, by its title (or its id when it has none).
 */
public class TocListItemView extends TextView {
    public TocListItemView(Context context) {
        super(context);
        // Converts 16 dp to pixels for this screen. At density 2.0 that gives 32 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
    }

    public void setArticle(Article article) {
        String title = article.getTitle();
        setText(title == null || title.isEmpty() ? article.getId() : title);
    }
}
