/*
 * Decodes its image on the constructing thread, draws it unscaled and is ready at once. Each touch
 * move shifts the image by how far the finger moved since the previous event. The offset is
 * clamped so the image's edges never come inside the view.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegate;
import it.eli.quattrozampe.content.delegates.IContentLifecycle;
import it.eli.quattrozampe.foliomodel.ImagePanOverlay;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.signal.SignalFactory;

import java.io.File;

/**
 * An image larger than its bounds, shown at its own size and panned by dragging, within its edges.
 */
public class ImagePanOverlayView extends ImageView implements IOverlayView {
    private final Article _article;
    private final ImagePanOverlay _overlay;
    private final ContentLifecycleDelegate _lifecycleDelegate;
    private final Bitmap _image;
    /**
     * Position of the previous touch event, used to turn each move into a delta.
     */
    private float _lastX;
    private float _lastY;
    /**
     * Never above zero, and never below the view's size minus the image's size.
     */
    private float _panX;
    private float _panY;

    public ImagePanOverlayView(Context context, Article article, ImagePanOverlay overlay, Orientation orientation, SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _lifecycleDelegate = new ContentLifecycleDelegate(this, LoadPriority.ContentType.OVERLAY, signalFactory);
        _image = MainApplication.getApplication().getApplicationGraph().get(BitmapFactory.class).decodeFile(new File(overlay.image.uri.getPath()));
        // MATRIX draws the bitmap through the image matrix alone, so the translation set on a move
        // is the pan.
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(_image);
        _lifecycleDelegate.setReadyState(IContentLifecycle.ReadyState.READY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE && _image != null) {
            // Example: with a view 400 wide and an image 1000 wide, the offset stays within
            // -600..0. An image narrower than the view gets bounds of 0..0 and never moves.
            _panX = Math.max(Math.min(0, getWidth() - _image.getWidth()), Math.min(0, _panX + event.getX() - _lastX));
            _panY = Math.max(Math.min(0, getHeight() - _image.getHeight()), Math.min(0, _panY + event.getY() - _lastY));
            getImageMatrix().setTranslate(_panX, _panY);
            invalidate();
        }
        // Recorded for every action, down included, so the first move measures from where the
        // finger landed.
        _lastX = event.getX();
        _lastY = event.getY();
        return true;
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
