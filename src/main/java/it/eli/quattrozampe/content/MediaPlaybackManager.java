package it.eli.quattrozampe.content;

import it.eli.quattrozampe.model.Folio;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaPlaybackManager {
    @Inject
    public MediaPlaybackManager() {
    }

    public void informOfArchive(Folio folio) {
        throw new UnsupportedOperationException();
    }
}
