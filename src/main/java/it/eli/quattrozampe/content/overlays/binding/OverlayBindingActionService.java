package it.eli.quattrozampe.content.overlays.binding;

import android.view.View;

import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class OverlayBindingActionService {
    @Inject
    public OverlayBindingActionService() {
    }

    public void registerOverlay(Article article, Overlay overlay, View view) {
        throw new UnsupportedOperationException();
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
        throw new UnsupportedOperationException();
    }
}
