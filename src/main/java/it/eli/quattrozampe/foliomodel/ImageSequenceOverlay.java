/*
 * Holds the ordered frame assets, the interval between them, and whether the sequence starts by
 * itself.
 */
package it.eli.quattrozampe.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its frames one after the other, every interval.
 */
public class ImageSequenceOverlay extends Overlay {
    public List<Asset> frames = new ArrayList<Asset>();
    public int interval;
    public boolean autoStart;
}
