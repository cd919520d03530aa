package it.eli.quattrozampe.jsapi;

public class LibraryApiMediator {
}
