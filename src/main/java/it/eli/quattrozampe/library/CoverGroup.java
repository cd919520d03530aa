package it.eli.quattrozampe.library;

import android.app.Activity;
import android.widget.LinearLayout;

import it.eli.quattrozampe.library.preview.FolioPreviewProvider;
import it.eli.quattrozampe.library.preview.PreviewLoadPriority;

public class CoverGroup extends LinearLayout {
    public CoverGroup(Activity activity, int numColumns, int horizontalSpacing, int verticalSpacing, PreviewLoadPriority.PreviewLoadPriorityGenerator loadPriorityGenerator, FolioPreviewProvider previewProvider) {
        super(activity);
        throw new UnsupportedOperationException();
    }

    public int getNumColumns() {
        throw new UnsupportedOperationException();
    }

    public CoverView getCoverView(int index) {
        throw new UnsupportedOperationException();
    }
}
