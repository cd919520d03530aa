package it.eli.quattrozampe.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {

    @Test
    public void ordersPartByPart() {
        // Parts compare as numbers, so 7 comes before 10, whereas the strings "7" and "10" would
        // order the other way.
        assertTrue(new Version(1, 7).compareTo(new Version(1, 10)) < 0);
        // The first differing part decides: 2 beats 1, whatever follows.
        assertTrue(new Version(2, 0).compareTo(new Version(1, 99, 99)) > 0);
        assertTrue(new Version(32, 3, 1).compareTo(new Version(32, 3, 2)) < 0);
        // A trailing zero part makes no difference to equality.
        assertEquals(new Version(1, 7), Version.parse("1.7.0"));
        assertEquals("32.3.1", Version.parse("32.3.1").toString());
    }
}
