/*
 * An activity that adds nothing to the shared base behavior.
 */
package it.eli.quattrozampe.purchasing;

import it.eli.quattrozampe.utils.DpsActivity;

public class PurchasingActivity extends DpsActivity {
}
