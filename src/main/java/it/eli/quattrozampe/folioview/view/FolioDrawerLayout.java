package it.eli.quattrozampe.folioview.view;

import android.content.Context;
import android.widget.FrameLayout;

public class FolioDrawerLayout extends FrameLayout {
    public FolioDrawerLayout(Context context) {
        super(context);
    }

    public boolean isDrawerOpen(int gravity) {
        throw new UnsupportedOperationException();
    }

    public void closeDrawer(int gravity) {
        throw new UnsupportedOperationException();
    }

    public void openDrawer(int gravity) {
        throw new UnsupportedOperationException();
    }
}
