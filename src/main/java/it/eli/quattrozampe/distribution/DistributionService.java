package it.eli.quattrozampe.distribution;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DistributionService implements AuthenticationProvider {
    @Inject
    public DistributionService() {
    }

    @Override
    public boolean isAuthenticated() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Signal<Boolean> getAuthenticationChangedSignal() {
        throw new UnsupportedOperationException();
    }
}
