/*
 * Holds the reader's signed-in state for the publisher's server and announces its changes. signIn
 * posts the credentials through HttpUtils and turns failures into an OperationException. On
 * success it stores the trimmed token through setSignedIn, which signOut also calls, with nulls.
 * Every setSignedIn call dispatches the token signal. The authentication signal fires only when
 * the signed-in status flips. Name and token are volatile so that other threads see the latest
 * values.
 */
package it.eli.quattrozampe.entitlement;

import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.library.operation.exceptions.OperationException;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.HttpUtils;

import java.io.IOException;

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
    /**
     * Authentication rests on the token alone: a non-null token means signed in, whatever the user
     * name holds.
     */
    private volatile String _token;

    private final HttpUtils _httpUtils;

    @Inject
    public EntitlementService(SignalFactory signalFactory, HttpUtils httpUtils) {
        _authenticationChangedSignal = signalFactory.createSignal();
        _tokenChangedSignal = signalFactory.createSignal();
        _httpUtils = httpUtils;
    }

    /**
     * Signs in against the server: refused credentials are INVALID_CREDENTIALS, an unreachable
     * server NETWORK_UNAVAILABLE (temporary).
     */
    @Override
    public void signIn(String userName, String password) throws ViewerException {
        String token;
        try {
            // The post's result is the token; a null result is taken as refused credentials rather
            // than a network failure.
            token = _httpUtils.post("signin", "user", userName, "password", password);
        } catch (IOException e) {
            throw new OperationException(ViewerExceptionCode.NETWORK_UNAVAILABLE, "Could not reach the server", e, true);
        }
        if (token == null) {
            throw new OperationException(ViewerExceptionCode.INVALID_CREDENTIALS, "Sign-in refused for " + userName);
        }
        // The response is trimmed, so a token with surrounding whitespace or a trailing newline is
        // stored without it.
        setSignedIn(userName, token.trim());
    }

    @Override
    public void signOut() {
        setSignedIn(null, null);
    }

    @Override
    public boolean isAuthenticated() {
        return _token != null;
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        return _authenticationChangedSignal;
    }

    public Signal<String> getTokenChangedSignal() {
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
        // Status is read before the fields change so it can be compared afterwards.
        boolean wasAuthenticated = isAuthenticated();
        // The user name is kept only alongside a token, so a call with a name and a null token
        // forgets the name too.
        _userName = token == null ? null : userName;
        _token = token;
        // The token signal fires on every call, even when the token is unchanged or stays null.
        _tokenChangedSignal.dispatch(token);
        // Example: when a signed-in reader gets a new token, the token signal fires but the
        // authentication signal does not, because the status stays true. A signOut after that
        // fires both, the second with false.
        if (wasAuthenticated != isAuthenticated()) {
            _authenticationChangedSignal.dispatch(isAuthenticated());
        }
    }
}
