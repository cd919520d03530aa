/*
 * Holds the ordered states, each an id with its own child overlays, plus the auto-start flag and
 * interval; both lists start empty.
 */
package it.eli.quattrozampe.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its states at a time; as a slideshow it steps through them every interval.
 */
public class MultiStateOverlay extends Overlay {
    public List<State> states = new ArrayList<State>();
    public boolean autoStart;
    public int interval;

    public static class State {
        public String id;
        public List<Overlay> overlays = new ArrayList<Overlay>();
    }
}
