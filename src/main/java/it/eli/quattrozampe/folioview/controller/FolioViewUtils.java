package it.eli.quattrozampe.folioview.controller;

import it.eli.quattrozampe.utils.DeviceUtils;

import javax.inject.Inject;

public class FolioViewUtils {
    @Inject static DeviceUtils _deviceUtils;

    @Inject
    public FolioViewUtils() {
    }
}
