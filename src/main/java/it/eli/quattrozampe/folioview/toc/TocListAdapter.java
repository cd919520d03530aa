package it.eli.quattrozampe.folioview.toc;

public class TocListAdapter {
}
