package it.eli.quattrozampe.auth;

import javax.inject.Inject;

public class AuthenticationHandlerFactory {
    @Inject
    public AuthenticationHandlerFactory() {
    }
}
