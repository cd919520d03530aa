/*
 * Runs the sign-in dialog. It builds the form in code, checks the fields, shows a progress dialog
 * and asks the hosting activity, which must implement ISignInHandler, to start the sign-in. The
 * outcome arrives two ways. A handler on the SignIn operation's work-done signal calls
 * onSignInDone with the operation's failure. A handler on the provider's authentication-changed
 * signal closes the dialog when it reports true. That second subscription lasts from onCreateView
 * to onDestroyView.
 */
package it.eli.quattrozampe.auth;

import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;

/**
 * The sign-in dialog: user name, password and a sign-in button. An empty field is an error that
 * sends nothing; a refused sign-in shows an error; a sign-in that succeeds closes the dialog.
 */
public class AuthenticationFragment extends DialogFragment {
    @Inject AuthProgressDialogFactory _progressDialogFactory;
    @Inject AuthenticationHandlerFactory _handlerFactory;
    @Inject AuthenticationProvider _authenticationProvider;

    private EditText _userName;
    private EditText _password;
    private TextView _error;
    private ProgressDialog _progress;

    private final Signal.Handler<Boolean> _authenticationHandler = new Signal.Handler<Boolean>() {
        @Override
        public void onDispatch(Boolean isAuthenticated) {
            // Only a true dispatch acts; false, as after a sign-out, is ignored. The work moves to
            // the UI thread because onSignInDone touches views.
            if (isAuthenticated) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSignInDone(null);
                    }
                });
            }
        }
    };

    public AuthenticationFragment() {
        // Injected at construction, so the factories and provider are ready before onCreateView.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.sign_in);
        LinearLayout form = new LinearLayout(getActivity());
        form.setOrientation(LinearLayout.VERTICAL);
        _userName = new EditText(getActivity());
        _userName.setHint(R.string.user_name);
        _password = new EditText(getActivity());
        _password.setHint(R.string.password);
        _password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        _error = new TextView(getActivity());
        Button signIn = new Button(getActivity());
        signIn.setText(R.string.sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn();
            }
        });
        form.addView(_userName);
        form.addView(_password);
        form.addView(_error);
        form.addView(signIn);
        // Added here and removed in onDestroyView, so the handler is attached only while the form
        // it updates exists.
        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationHandler);
        return form;
    }

    @Override
    public void onDestroyView() {
        _authenticationProvider.getAuthenticationChangedSignal().remove(_authenticationHandler);
        super.onDestroyView();
    }

    private void signIn() {
        // Only the user name is trimmed; the password is sent exactly as typed, spaces included.
        String userName = _userName.getText().toString().trim();
        String password = _password.getText().toString();
        // A user name of only spaces counts as empty after the trim, so nothing is sent.
        if (userName.isEmpty() || password.isEmpty()) {
            _error.setText(R.string.sign_in_missing_field);
            return;
        }
        // Clears a message left by an earlier empty field or refusal before the new attempt.
        _error.setText(null);
        _progress = _progressDialogFactory.create(getActivity());
        _progress.show();
        // The cast throws ClassCastException if the hosting activity does not implement
        // ISignInHandler.
        SignIn signIn = ((ISignInHandler) getActivity()).signIn(userName, password);
        // With a null operation no outcome handler is added, so only an authentication-changed
        // dispatch of true then ends the progress.
        if (signIn != null) {
            // AuthenticationHandler forwards the finished operation's throwable to onSignInDone on
            // the UI thread.
            signIn.getWorkDoneSignal().addOnce(_handlerFactory.create(this));
        }
    }

    /**
     * A null failure means success and closes the dialog; dismissAllowingStateLoss lets that
     * happen even after the activity saved its state. A failure leaves the dialog open with the
     * refusal message so the user can retry. The null check on _progress covers a call from the
     * authentication handler when no sign-in was started here.
     */
    void onSignInDone(Throwable failure) {
        if (_progress != null) {
            _progress.dismiss();
        }
        if (failure == null) {
            dismissAllowingStateLoss();
        } else {
            _error.setText(R.string.sign_in_refused);
        }
    }
}
