/*
 * Compares the viewer version saved in preferences with the running one. It saves the running
 * version when none is stored or the stored one is older.
 */
package it.eli.quattrozampe.persistence;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.utils.PreferencesService;
import it.eli.quattrozampe.utils.Version;

import javax.inject.Inject;

public class UpgradeHelper {
    private final PreferencesService _preferencesService;

    @Inject
    public UpgradeHelper(PreferencesService preferencesService) {
        _preferencesService = preferencesService;
    }

    /**
     * Records the running viewer version, logging an upgrade when an older one was stored.
     */
    public void upgradeViewer() {
        String stored = _preferencesService.getString(R.string.pref_viewer_version);
        Version current = MainApplication.VIEWER_VERSION;
        // A newer stored version, as after a downgrade, is left in place. On a first run nothing
        // is logged, since there is nothing to upgrade from.
        if (stored == null || Version.parse(stored).compareTo(current) < 0) {
            if (stored != null) {
                DpsLog.i(DpsLogCategory.DATABASE, "Upgrading the viewer from %s to %s", stored, current);
            }
            _preferencesService.setString(R.string.pref_viewer_version, current.toString());
        }
    }
}
