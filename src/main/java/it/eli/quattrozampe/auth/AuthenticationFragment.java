package it.eli.quattrozampe.auth;

import android.app.DialogFragment;

public class AuthenticationFragment extends DialogFragment {
}
