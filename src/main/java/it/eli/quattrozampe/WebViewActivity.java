/*
 * An activity that adds nothing to DpsActivity and inherits its behavior unchanged.
 */
package it.eli.quattrozampe;

import it.eli.quattrozampe.utils.DpsActivity;

public class WebViewActivity extends DpsActivity {
}
