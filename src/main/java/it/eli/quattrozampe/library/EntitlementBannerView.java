package it.eli.quattrozampe.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import it.eli.quattrozampe.utils.AssetUtils;

/**
 * The entitlement banner at the top of the library: the banner page of the assets.
 */
public class EntitlementBannerView extends WebView {
    public EntitlementBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadUrl("file:///android_asset/" + AssetUtils.BANNER_PAGE);
    }
}
