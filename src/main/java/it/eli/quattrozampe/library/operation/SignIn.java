/*
 * Signs in by handing the credentials given to setCredentials to the injected authentication
 * provider when the operation's work runs.
 */
package it.eli.quattrozampe.library.operation;

import it.eli.quattrozampe.auth.AuthenticationProvider;

import javax.inject.Inject;

/**
 * Signs the reader in to the publisher's server.
 */
public class SignIn extends Operation<Void> {
    @Inject AuthenticationProvider _authenticationProvider;

    private String _userName;
    private String _password;

    public SignIn() {
        super(true);
    }

    /**
     * Must be called before the work runs; otherwise null credentials are passed.
     */
    void setCredentials(String userName, String password) {
        _userName = userName;
        _password = password;
    }

    @Override
    protected void doWork() throws Throwable {
        _authenticationProvider.signIn(_userName, _password);
    }
}
