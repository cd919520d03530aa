/*
 * Contract for signing in and out. The changed signal's Boolean is read as signed in when true,
 * and signIn reports failure by throwing ViewerException.
 */
package it.eli.quattrozampe.auth;

import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.signal.Signal;

/**
 * Signs the reader in to the publisher's server and out again.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    Signal<Boolean> getAuthenticationChangedSignal();

    void signIn(String userName, String password) throws ViewerException;

    void signOut();
}
