/*
 * Runs a sign-out as an operation, calling the injected authentication provider's signOut when its
 * work runs.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * Signs the reader out.
 */
public class SignOut extends Operation<Void> {
    @Inject AuthenticationProvider _authenticationProvider;

    public SignOut() {
        super(true);
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.signOut();
    }
}
