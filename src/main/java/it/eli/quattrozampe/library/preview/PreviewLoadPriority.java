/*
 * Declares the reasons a preview is loaded, of which IN_VIEW is the only one, and a generator that
 * keeps the reason it is given.
 */
package it.eli.quattrozampe.library.preview;

public class PreviewLoadPriority {
    public enum LoadReason {
        IN_VIEW
    }

    public static class PreviewLoadPriorityGenerator {
        private final LoadReason _loadReason;

        public PreviewLoadPriorityGenerator(LoadReason loadReason) {
            _loadReason = loadReason;
        }
    }
}
