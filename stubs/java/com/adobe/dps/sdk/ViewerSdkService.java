package com.adobe.dps.sdk;

/**
 * Stand-in for the viewer SDK service, outside code that can't be had here. The app only names it
 * (and its binder) in its module's injects list; nothing runs it.
 */
public class ViewerSdkService {
    public static class SdkBinder {
    }
}
