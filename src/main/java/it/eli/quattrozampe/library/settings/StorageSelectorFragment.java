/*
 * Declares StorageSelectorFragment, a fragment with no views or behavior of its own.
 */
package it.eli.quattrozampe.library.settings;

import android.app.Fragment;

public class StorageSelectorFragment extends Fragment {
}
