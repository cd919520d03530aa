package it.eli.quattrozampe.library.operation;

public enum OperationState {
    PAUSED, FAILED
}
