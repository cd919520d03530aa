package it.eli.quattrozampe.content.overlays.binding;

public class OverlayActionTasks {
    public static class OpenLinkActionTask {
    }

    public static class ParallelActionTask {
    }
}
