/*
 * Keeps a thread-safe map from article-and-overlay keys to the views currently shown for them.
 * Registering a button overlay also installs a click listener that runs the button's CLICK
 * bindings. Unregistering removes the entry and clears that listener. Each matching binding runs
 * synchronously on the UI click, as an OpenLinkActionTask on the clicked view's context.
 */
package it.eli.quattrozampe.content.overlays.binding;

import android.view.View;

import it.eli.quattrozampe.foliomodel.ButtonOverlay;
import it.eli.quattrozampe.foliomodel.OnEventOverlayBinding;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.model.Article;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the overlays of the articles near the reader, and runs the click bindings of the buttons
 * among them.
 */
@Singleton
public class OverlayBindingActionService {
    private final Map<String, View> _registered = new ConcurrentHashMap<String, View>();

    @Inject
    public OverlayBindingActionService() {
    }

    public void registerOverlay(Article article, final Overlay overlay, final View view) {
        // A second registration under the same key replaces the stored view.
        _registered.put(key(article, overlay), view);
        if (overlay instanceof ButtonOverlay) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    runBindings((ButtonOverlay) overlay, OnEventOverlayBinding.Type.CLICK, view);
                }
            });
        }
    }

    public void unregisterOverlay(Article article, Overlay overlay) {
        View view = _registered.remove(key(article, overlay));
        if (view != null) {
            view.setOnClickListener(null);
        }
    }

    private void runBindings(ButtonOverlay overlay, OnEventOverlayBinding.Type type, View view) {
        for (OnEventOverlayBinding binding : overlay.bindings) {
            // Bindings without an action are skipped; when several match, each opens its link, in
            // list order.
            if (binding.type == type && binding.action != null) {
                new OverlayActionTasks.OpenLinkActionTask(view.getContext(), binding.action).run();
            }
        }
    }

    private static String key(Article article, Overlay overlay) {
        // Example: local storage id a1 and overlay id btn give the key a1/btn.
        return article.getLocalStorageId() + "/" + overlay.id;
    }
}
