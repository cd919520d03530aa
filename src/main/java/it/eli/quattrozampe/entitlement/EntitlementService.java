package it.eli.quattrozampe.entitlement;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EntitlementService implements AuthenticationProvider {
    @Inject
    public EntitlementService() {
    }

    @Override
    public boolean isAuthenticated() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        throw new UnsupportedOperationException();
    }

    public Signal<String> getTokenChangedChangedSignal() {
        throw new UnsupportedOperationException();
    }

    public String getToken() {
        throw new UnsupportedOperationException();
    }

    public String getUserName() {
        throw new UnsupportedOperationException();
    }
}
