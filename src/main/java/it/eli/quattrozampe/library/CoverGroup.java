/*
 * Builds a fixed number of cover views at construction and hands them out by index; the count
 * never changes afterwards. Rows and covers are spaced by splitting the spacing into halves.
 */
package it.eli.quattrozampe.library;

import android.app.Activity;
import android.widget.LinearLayout;

import it.eli.quattrozampe.library.preview.FolioPreviewProvider;
import it.eli.quattrozampe.library.preview.PreviewLoadPriority;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the library: numColumns covers side by side.
 */
public class CoverGroup extends LinearLayout {
    private final List<CoverView> _coverViews = new ArrayList<CoverView>();

    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider) {
        super(activity);
        // Half the spacing at each end of the row plus half-margins on each cover gives even gaps.
        // With spacing 20, each cover has 10 on both sides and the row adds 10 at each end, so
        // there are 20 px between neighbors and 20 px at the edges. The bottom padding separates
        // rows.
        setPadding(horizontalSpacing / 2, 0, horizontalSpacing / 2, verticalSpacing);
        for (int i = 0; i < numColumns; i++) {
            CoverView coverView = new CoverView(activity, previewProvider);
            // Width 0 with weight 1 splits the row's width equally among the covers, whatever they
            // contain.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            params.leftMargin = horizontalSpacing / 2;
            params.rightMargin = horizontalSpacing / 2;
            addView(coverView, params);
            _coverViews.add(coverView);
        }
    }

    public int getNumColumns() {
        return _coverViews.size();
    }

    public CoverView getCoverView(int index) {
        // Throws IndexOutOfBoundsException for an index at or beyond the number of columns.
        return _coverViews.get(index);
    }
}
