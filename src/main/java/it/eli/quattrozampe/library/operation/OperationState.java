/*
 * Names the six states an operation moves through, from its creation to its end.
 */
package it.eli.quattrozampe.library.operation;

public enum OperationState {
    CREATED, RUNNING, PAUSED, COMPLETED, FAILED, CANCELLED
}
