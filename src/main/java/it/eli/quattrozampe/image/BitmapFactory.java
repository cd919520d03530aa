package it.eli.quattrozampe.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapFactory {
    @Inject static BitmapPool _bitmapPool;

    @Inject
    public BitmapFactory() {
    }

    public void releaseResources(boolean releaseAll) {
        throw new UnsupportedOperationException();
    }
}
