/*
 * Shows a scrollable-frame overlay as a vertical ScrollView that holds one ImageView. The
 * constructor decodes the overlay's content file through the BitmapFactory taken from the
 * application graph and adds the image. It then marks the lifecycle delegate ready at once,
 * because the picture is fully loaded when construction ends. The IOverlayView getters return the
 * view itself, that delegate, the article and the overlay.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.ScrollableFrameOverlay;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;

import java.io.File;

/**
 * A frame that scrolls its content, an image as wide as the frame and taller than it.
 */
public class ScrollableFrameOverlayView extends ScrollView implements IOverlayView {
    private final Article _article;
    private final ScrollableFrameOverlay _overlay;
    private final ContentLifecycleDelegate _lifecycleDelegate;

    public ScrollableFrameOverlayView(Context context, Article article, ScrollableFrameOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
        ImageView content = new ImageView(context);
        // Keeps the picture's aspect ratio when it is scaled to the frame's width, so the child's
        // height follows the image.
        content.setAdjustViewBounds(true);
        // Only the path of the asset's URI is used, so the content is read as a local file.
        content.setImageBitmap(MainApplication.getApplication().getApplicationGraph().get(BitmapFactory.class)
                .decodeFile(new File(overlay.content.uri.getPath())));
        // MATCH_PARENT width with WRAP_CONTENT height lets the child grow taller than the frame,
        // and ScrollView scrolls that extra height.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public IContentLifecycle getLifecycleDelegate() {
        return _lifecycleDelegate;
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    @Override
    public Overlay getData() {
        return _overlay;
    }
}
