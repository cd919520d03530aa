/*
 * Activity that hosts a single in-app browser fragment under the tag browser_fragment. On first
 * launch onCreate adds a fresh fragment. Otherwise it restores the fragment that
 * onSaveInstanceState saved through the fragment manager, and adds a new one if that restore
 * returns null.
 */
package it.eli.quattrozampe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import it.eli.quattrozampe.utils.DpsFragmentActivity;
import it.eli.quattrozampe.webview.InAppBrowserFragment;

public class InAppBrowserActivity extends DpsFragmentActivity {
    /**
     * Null until onCreate adds or restores the fragment; onSaveInstanceState skips saving while it
     * is null.
     */
    private Fragment _fragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903042);

        if (savedInstanceState == null) {
            addFragment();
        } else {
            _fragment = getSupportFragmentManager().getFragment(savedInstanceState, "browser_fragment");
            // A restore can return null even with saved state present; a new fragment is created
            // then, so the container is never left empty.
            if (_fragment == null) addFragment();
        }
    }

    private void addFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        _fragment = new InAppBrowserFragment();
        _fragment.setRetainInstance(true);
        ft.add(2131099662, _fragment, "browser_fragment");
        ft.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (_fragment != null) {
            getSupportFragmentManager().putFragment(outState, "browser_fragment", _fragment);
        }
    }
}
