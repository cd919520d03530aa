package it.eli.quattrozampe.library;

public class HtmlLibraryView {
}
