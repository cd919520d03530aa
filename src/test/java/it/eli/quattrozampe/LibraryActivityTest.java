/*
 * Checks that LibraryActivity starts with a NativeLibraryFragment under the tag
 * "libraryFragmentTag", placed in the expected container.
 */
package it.eli.quattrozampe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest {

    @After
    public void resetDatabase() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void startShowsTheNativeLibraryInItsContainer() {
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();

        Fragment fragment = activity.getFragmentManager().findFragmentByTag("libraryFragmentTag");
        assertTrue(fragment instanceof NativeLibraryFragment);
        // Fragment.getId returns the id of the container view the fragment was added to, so this
        // pins that container by a raw literal.
        assertEquals(0x7f06000f, fragment.getId());
    }
}
