package com.adobe.reader;

import android.content.Context;

import javax.inject.Inject;

/**
 * Stand-in for the PDF reader library's application class, outside code that can't be had here.
 * The app's module statically injects it with the application context; nothing else uses it.
 */
public class ARApp {
    @Inject static Context _context;
}
