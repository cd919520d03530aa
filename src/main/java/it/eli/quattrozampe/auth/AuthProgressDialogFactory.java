package it.eli.quattrozampe.auth;

import javax.inject.Inject;

public class AuthProgressDialogFactory {
    @Inject
    public AuthProgressDialogFactory() {
    }
}
