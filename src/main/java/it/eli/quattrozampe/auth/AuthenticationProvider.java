package it.eli.quattrozampe.auth;

import it.eli.quattrozampe.signal.Signal;

public interface AuthenticationProvider {
    boolean isAuthenticated();

    Signal<Boolean> getAuthenticationChangedSignal();
}
