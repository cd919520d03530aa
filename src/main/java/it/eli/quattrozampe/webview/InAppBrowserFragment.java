package it.eli.quattrozampe.webview;

import android.support.v4.app.Fragment;

public class InAppBrowserFragment extends Fragment {
}
