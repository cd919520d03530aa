/*
 * Loads a different asset page into the HTML library view. The mediator, the services and the
 * activation on page load are inherited unchanged.
 */
package it.eli.quattrozampe.library;

import android.content.Context;
import android.util.AttributeSet;

import it.eli.quattrozampe.utils.AssetUtils;

/**
 * The entitlement banner at the top of the library: the banner page of the assets, which reaches
 * the library's services (its Sign in button) as the HTML library does.
 */
public class EntitlementBannerView extends HtmlLibraryView {
    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs, AssetUtils.BANNER_PAGE);
    }
}
