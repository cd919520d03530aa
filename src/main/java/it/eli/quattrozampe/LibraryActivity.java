/*
 * Root activity of the library screen. It injects its services from the application graph, chooses
 * an HTML or native library fragment depending on whether HTML library assets exist, and places it
 * under the tag libraryFragmentTag. Sign-in requests go to that fragment when it implements
 * ISignInHandler, otherwise to the library model. A rejected request is retried once the blocking
 * model operation is removed. showAuthentication opens the authentication dialog at most once by
 * checking for its tag.
 */
package it.eli.quattrozampe;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import it.eli.quattrozampe.auth.AuthProgressDialogFactory;
import it.eli.quattrozampe.auth.AuthenticationFragment;
import it.eli.quattrozampe.auth.AuthenticationHandlerFactory;
import it.eli.quattrozampe.auth.ISignInHandler;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.purchasing.PurchasingActivity;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.AssetUtils;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.ExternalIntentHandler;
import it.eli.quattrozampe.utils.NetworkUtils;

import javax.inject.Inject;

public class LibraryActivity extends PurchasingActivity
    implements ISignInHandler
{
    @Inject AssetUtils _assetUtils;
    @Inject AuthProgressDialogFactory _authProgressDialogFactory;
    @Inject AuthenticationHandlerFactory _authenticationHandlerFactory;
    @Inject DeviceUtils _deviceUtils;
    @Inject ExternalIntentHandler _externalIntentHandler;
    @Inject LibraryModel _libraryModel;
    @Inject NetworkUtils _networkUtils;
    @Inject SettingsService _settingsService;

    public LibraryActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // We should never launch this Activity as something other than the root task
        if (!isTaskRoot() &&
            (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == Intent.FLAG_ACTIVITY_NEW_TASK)
        {
            DpsLog.w(DpsLogCategory.ACTIVITY, "LibraryActivity should only launch as the root activity. Finishing.");
            finish();
            return;
        }

        _deviceUtils.setOrientationFromManifestLock(this);
        super.setContentView(2130903043);

        // Create the library fragment if needed and add it to the activity
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // Try to get existing fragment
        Fragment libraryFragment = fragmentManager.findFragmentByTag("libraryFragmentTag");

        // A fragment already under the tag, as after recreation, is reused; the HTML-versus-native
        // choice is made only when creating a new one.
        if (libraryFragment == null) {
            // No existing fragment, create a new one
            if (isHTMLLibraryEnabled()) {
                libraryFragment = new HtmlLibraryFragment();
            } else {
                libraryFragment = new NativeLibraryFragment();
            }
        }

        // replace runs even for a reused fragment, so anything else in the container is removed
        // and exactly one library fragment stays.
        ft.replace(2131099663, libraryFragment, "libraryFragmentTag");
        ft.commit();
    }

    public void showAuthentication() {
        FragmentManager fragManager = getFragmentManager();
        Fragment dialogFrag = fragManager.findFragmentByTag("authDialog");

        if (dialogFrag == null) {
            AuthenticationFragment authFragment = new AuthenticationFragment();
            authFragment.show(fragManager, "authDialog");
            // Running pending transactions at once lets a second quick call find the dialog by its
            // tag and not show it twice.
            fragManager.executePendingTransactions();
        }
    }

    /**
     * Native alerts are disabled exactly when the HTML library assets are available.
     */
    public boolean shouldDisableNativeAlert() {
        return isHTMLLibraryEnabled();
    }

    private boolean isHTMLLibraryEnabled() {
        return _assetUtils.isHtmlLibraryAvailable();
    }

    @Override
    public SignIn signIn(final String username, final String password) {
        FragmentManager fragManager = getFragmentManager();
        Fragment libraryFrag = fragManager.findFragmentByTag("libraryFragmentTag");
        SignIn signInOp = null;

        if (libraryFrag instanceof ISignInHandler) {
            signInOp = ((ISignInHandler)libraryFrag).signIn(username, password);
        } else {
            signInOp = _libraryModel.signIn(username, password);
        }

        if (signInOp == null) {
            // SignIn was rejected because a state changing operation is in progress.
            // Wait until the blocking operation finishes, then try SignIn again.
            _libraryModel.getCurrentStateChangingOperation().getRemovedSignal().addOnce(new Signal.Handler() {
                @Override
                public void onDispatch(Object source) {
                    signIn(username, password);
                }
            });
        }

        return signInOp;
    }
}
