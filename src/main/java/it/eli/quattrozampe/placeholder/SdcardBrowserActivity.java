/*
 * An activity with only the shared base activity behavior.
 */
package it.eli.quattrozampe.placeholder;

import it.eli.quattrozampe.utils.DpsActivity;

public class SdcardBrowserActivity extends DpsActivity {
}
