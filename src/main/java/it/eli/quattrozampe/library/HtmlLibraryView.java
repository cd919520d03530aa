package it.eli.quattrozampe.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import it.eli.quattrozampe.utils.AssetUtils;

/**
 * The HTML library: the library page of the assets.
 */
public class HtmlLibraryView extends WebView {
    public HtmlLibraryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        loadUrl("file:///android_asset/" + AssetUtils.HTML_LIBRARY_PAGE);
    }
}
