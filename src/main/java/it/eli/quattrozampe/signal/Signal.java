/*
 * The subscriber side of an event, and dispatching is left to the implementing type.
 */
package it.eli.quattrozampe.signal;

/**
 * An event that handlers subscribe to. A handler added with addOnce is removed before it is called.
 */
public interface Signal<T> {
    void add(Handler<T> handler);

    void addOnce(Handler<T> handler);

    void remove(Handler<T> handler);

    interface Handler<T> {
        void onDispatch(T data);
    }
}
