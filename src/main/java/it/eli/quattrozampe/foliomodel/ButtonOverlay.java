/*
 * Holds a button's bindings, which start as an empty list, and its normal and pressed raster
 * images for each orientation.
 */
package it.eli.quattrozampe.foliomodel;

import java.util.ArrayList;
import java.util.List;

public class ButtonOverlay extends Overlay {
    public List<OnEventOverlayBinding> bindings = new ArrayList<OnEventOverlayBinding>();
    public RasterAsset portraitNormalAsset;
    public RasterAsset landscapeNormalAsset;
    public RasterAsset portraitDownAsset;
    public RasterAsset landscapeDownAsset;

    public ButtonOverlay(String id) {
        this.id = id;
    }
}
