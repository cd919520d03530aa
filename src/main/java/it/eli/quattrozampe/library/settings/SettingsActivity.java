package it.eli.quattrozampe.library.settings;

import it.eli.quattrozampe.utils.DpsActivity;

public class SettingsActivity extends DpsActivity {
}
