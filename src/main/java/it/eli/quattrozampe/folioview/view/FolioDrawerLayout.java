/*
 * Stacks the content and the drawer in one FrameLayout and shows or hides the drawer by its
 * visibility alone. setContent puts the content at index 0 so it stays beneath the drawer.
 * setDrawer must be called before closeDrawer or openDrawer, because they use the drawer without a
 * null check. Touch events go to the children first, and only the ones they consumed go on to the
 * shared gesture detector.
 */
package it.eli.quattrozampe.folioview.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import it.eli.quattrozampe.folioview.gesture.FolioViewGestureDetector;

/**
 * The reader's root: its content, and a drawer (the table of contents) that opens over the content
 * from the left edge.
 */
public class FolioDrawerLayout extends FrameLayout {
    /**
     * The drawer's width in density-independent pixels, converted in setDrawer.
     */
    private static final int DRAWER_WIDTH_DP = 280;

    private final FolioViewGestureDetector _gestureDetector;
    private View _drawer;

    public FolioDrawerLayout(Context context, FolioViewGestureDetector gestureDetector) {
        super(context);
        _gestureDetector = gestureDetector;
    }

    /**
     * The pages take every touch-down, so the reader's gestures get from here the touches that a
     * view consumed; the others reach them through the activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed = super.dispatchTouchEvent(event);
        if (consumed) {
            // Runs after the children have handled the event. The detector's result is ignored, so
            // it never changes what this method returns.
            _gestureDetector.onTouchEvent(event);
        }
        return consumed;
    }

    public void setContent(View content) {
        // Index 0 keeps the content beneath any drawer added before or after it.
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDrawer(View drawer) {
        _drawer = drawer;
        // 280 dp in pixels, truncated to an int: at density 1.5 that is 420 px.
        int width = (int) (DRAWER_WIDTH_DP * getResources().getDisplayMetrics().density);
        drawer.setBackgroundColor(Color.WHITE);
        // The drawer starts hidden; openDrawer is what makes it visible.
        drawer.setVisibility(GONE);
        // Gravity.LEFT in the layout params pins the drawer to the left edge at full height.
        addView(drawer, new LayoutParams(width, LayoutParams.MATCH_PARENT, Gravity.LEFT));
    }

    public boolean isDrawerOpen(int gravity) {
        // The gravity argument is not read, since there is only one drawer. Returns false before
        // setDrawer has been called.
        return _drawer != null && _drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawer(int gravity) {
        _drawer.setVisibility(GONE);
    }

    public void openDrawer(int gravity) {
        _drawer.setVisibility(VISIBLE);
        // bringToFront moves the drawer to the end of the child list, so it draws over the content
        // even if views were added after it.
        _drawer.bringToFront();
    }
}
