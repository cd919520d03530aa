/*
 * Makes AuthenticationHandler instances, so the sign-in dialog gets them through injection.
 */
package it.eli.quattrozampe.auth;

import javax.inject.Inject;

public class AuthenticationHandlerFactory {
    @Inject
    public AuthenticationHandlerFactory() {
    }

    public AuthenticationHandler create(AuthenticationFragment fragment) {
        return new AuthenticationHandler(fragment);
    }
}
