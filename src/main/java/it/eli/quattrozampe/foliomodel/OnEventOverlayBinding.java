/*
 * Pairs a fixed event type with an open-link action; the action may be left null.
 */
package it.eli.quattrozampe.foliomodel;

/**
 * Runs its action when the event of its type happens on the overlay.
 */
public class OnEventOverlayBinding {
    public enum Type {
        CLICK
    }

    public final Type type;
    public OpenLinkAction action;

    public OnEventOverlayBinding(Type type) {
        this.type = type;
    }
}
