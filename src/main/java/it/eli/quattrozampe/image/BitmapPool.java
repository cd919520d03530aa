/*
 * An injectable singleton with no fields or methods apart from its constructor.
 */
package it.eli.quattrozampe.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapPool {
    @Inject
    public BitmapPool() {
    }
}
