package it.eli.quattrozampe;

import android.app.Fragment;

/**
 * The library screen built from native views.
 */
public class NativeLibraryFragment extends Fragment {
}
