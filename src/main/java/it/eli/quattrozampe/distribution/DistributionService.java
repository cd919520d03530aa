/*
 * Adds no behavior to EntitlementService. Its constructor only hands over the signal factory and
 * HTTP helper, and as a separate injected singleton it holds its own signed-in state.
 */
package it.eli.quattrozampe.distribution;

import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.HttpUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The sign-in of the content viewer, against the same publisher's server.
 */
@Singleton
public class DistributionService extends EntitlementService {
    @Inject
    public DistributionService(SignalFactory signalFactory, HttpUtils httpUtils) {
        super(signalFactory, httpUtils);
    }
}
