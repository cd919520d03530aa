/*
 * Declares an activity subclass of DpsActivity that adds no members of its own.
 */
package it.eli.quattrozampe.content.overlays;

import it.eli.quattrozampe.utils.DpsActivity;

public class FullscreenVideoActivity extends DpsActivity {
}
