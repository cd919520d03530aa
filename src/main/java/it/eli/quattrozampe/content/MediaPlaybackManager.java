/*
 * Records, per folio local storage id, the actions that stop its playing media, so archiving a
 * folio can stop them all. Adding, removing and the removal in informOfArchive share the object's
 * lock.
 */
package it.eli.quattrozampe.content;

import it.eli.quattrozampe.model.Folio;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the media that are playing, by folio, each as the action that stops it.
 */
@Singleton
public class MediaPlaybackManager {
    private final Map<String, List<Runnable>> _playing = new ConcurrentHashMap<String, List<Runnable>>();

    @Inject
    public MediaPlaybackManager() {
    }

    public synchronized void addPlayback(Folio folio, Runnable stop) {
        List<Runnable> stops = _playing.get(folio.getLocalStorageId());
        if (stops == null) {
            stops = new ArrayList<Runnable>();
            _playing.put(folio.getLocalStorageId(), stops);
        }
        // The same Runnable added twice is kept twice, and removePlayback takes out one
        // occurrence.
        stops.add(stop);
    }

    public synchronized void removePlayback(Folio folio, Runnable stop) {
        List<Runnable> stops = _playing.get(folio.getLocalStorageId());
        if (stops != null) {
            stops.remove(stop);
        }
    }

    /**
     * Stops the media of a folio that is being archived.
     */
    public void informOfArchive(Folio folio) {
        List<Runnable> stops;
        synchronized (this) {
            // Only the removal holds the lock. Once the list is out of the map no other method
            // reaches it, so the stops run without the lock, and a later removePlayback for this
            // folio finds nothing.
            stops = _playing.remove(folio.getLocalStorageId());
        }
        if (stops != null) {
            for (Runnable stop : stops) {
                stop.run();
            }
        }
    }
}
