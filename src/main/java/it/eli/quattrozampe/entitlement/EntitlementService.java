package it.eli.quattrozampe.entitlement;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The signed-in reader of the publisher's server: their user name and the token the server gave.
 */
@Singleton
public class EntitlementService implements AuthenticationProvider {
    private final SignalFactory.SignalImpl<Boolean> _authenticationChangedSignal;
    private final SignalFactory.SignalImpl<String> _tokenChangedSignal;
    private volatile String _userName;
    private volatile String _token;

    @Inject
    public EntitlementService(SignalFactory signalFactory) {
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
    }

    @Override
    public boolean isAuthenticated() {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedChangedSignal() {
        return _tokenChangedSignal;
    }

    public String getToken() {
        return _token;
    }

    public String getUserName() {
        return _userName;
    }

    /**
     * Keeps the reader the server accepted, or forgets them when the token is null.
     */
    public void setSignedIn(String userName, String token) {
        boolean wasAuthenticated = isAuthenticated();
        _userName = token == null ? null : userName;
        _token = token;
        _tokenChangedSignal.dispatch(token);
        if (wasAuthenticated != isAuthenticated()) {
            _authenticationChangedSignal.dispatch(isAuthenticated());
        }
    }
}
