/*
 * Holds a three-part numeric version, parses it from dotted text and orders versions by major,
 * then minor, then patch. equals goes through compareTo, so two versions are equal exactly when
 * all three parts match. hashCode packs the parts into one int.
 */
package it.eli.quattrozampe.utils;

/**
 * A version such as 32.3.1, ordered part by part. A missing part counts as 0.
 */
public class Version implements Comparable<Version> {
    private final int _major;
    private final int _minor;
    private final int _patch;

    public Version(int major, int minor, int patch) {
        _major = major;
        _minor = minor;
        _patch = patch;
    }

    public Version(int major, int minor) {
        this(major, minor, 0);
    }

    /**
     * Reads "32.3.1", "1.7" or "2". Throws NumberFormatException for anything else.
     */
    public static Version parse(String version) {
        // The -1 limit keeps empty parts, so "1..2" or "1." hand "" to parseInt and throw instead
        // of silently dropping the empty part.
        String[] parts = version.trim().split("\\.", -1);
        if (parts.length > 3) {
            throw new NumberFormatException("Not a version: " + version);
        }
        // Slots the text does not fill stay 0: "1.7" gives 1.7.0 and "2" gives 2.0.0.
        int[] numbers = new int[3];
        for (int i = 0; i < parts.length; i++) {
            numbers[i] = Integer.parseInt(parts[i]);
        }
        return new Version(numbers[0], numbers[1], numbers[2]);
    }

    @Override
    public int compareTo(Version other) {
        if (_major != other._major) {
            // Explicit comparisons instead of subtraction keep the sign right even for parts near
            // the int limits.
            return _major < other._major ? -1 : 1;
        }
        if (_minor != other._minor) {
            return _minor < other._minor ? -1 : 1;
        }
        return _patch == other._patch ? 0 : (_patch < other._patch ? -1 : 1);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Version && compareTo((Version) other) == 0;
    }

    @Override
    public int hashCode() {
        // For example, 32.3.1 hashes to (32*1000+3)*1000+1 = 32003001. Equal versions have equal
        // parts, so their hashes match.
        return (_major * 1000 + _minor) * 1000 + _patch;
    }

    @Override
    public String toString() {
        return _major + "." + _minor + "." + _patch;
    }
}
