/*
 * Builds a web view in code when the fragment creates its view, and loads into it the data URI of
 * the hosting activity's intent.
 */
package it.eli.quattrozampe.webview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The in-app browser: a web view on the URL its activity was started with. Links open in it too.
 */
public class InAppBrowserFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The URL is read from the activity each time the view is created, so a recreated view
        // loads the same address again.
        webView.loadUrl(getActivity().getIntent().getDataString());
        return webView;
    }
}
