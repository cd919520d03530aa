/*
 * Bridges a finished sign-in operation to AuthenticationFragment. On dispatch it moves to the UI
 * thread and passes the operation's throwable, null on success, to onSignInDone.
 */
package it.eli.quattrozampe.auth;

import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.signal.Signal;

/**
 * Tells the sign-in dialog how its sign-in ended, on the UI thread.
 */
public class AuthenticationHandler implements Signal.Handler<Operation<Void>> {
    private final AuthenticationFragment _fragment;

    public AuthenticationHandler(AuthenticationFragment fragment) {
        _fragment = fragment;
    }

    @Override
    public void onDispatch(final Operation<Void> signIn) {
        _fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _fragment.onSignInDone(signIn.getThrowable());
            }
        });
    }
}
