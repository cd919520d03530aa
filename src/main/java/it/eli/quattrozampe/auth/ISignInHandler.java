/*
 * Implemented by the activity hosting the sign-in dialog, which casts to it.
 */
package it.eli.quattrozampe.auth;

import it.eli.quattrozampe.library.operation.SignIn;

public interface ISignInHandler {
    SignIn signIn(String username, String password);
}
