/*
 * Fragment that inflates the HTML library layout and, on each resume, may show the usage-tracking
 * opt-in prompt. Its constructor pulls three services from the application graph, so
 * MainApplication must have built that graph before the fragment is created.
 */
package it.eli.quattrozampe;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.eli.quattrozampe.analytics.TrackerServiceUtils;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.utils.PreferencesService;

import javax.inject.Inject;

public class HtmlLibraryFragment extends Fragment {
    @Inject PreferencesService _preferencesService;
    @Inject SettingsService _settingsService;
    @Inject TrackerServiceUtils _trackerServiceUtils;

    public HtmlLibraryFragment() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
        // Retaining the instance keeps this fragment and its injected services across
        // configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Show enable analytics prompt
        Boolean showOptInDialog = _settingsService.getBoolean("Analytics/ShowOptInDialog");
        // The prompt needs the setting to be present and true, and the stored preference to be
        // absent. Any stored preference value, true or false, suppresses it.
        if (showOptInDialog != null && showOptInDialog.booleanValue()) {
            Boolean isDenied = _preferencesService.getBoolean(2131296256);
            if (isDenied == null) {
                _trackerServiceUtils.showEnableUsageTrackerPrompt(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130903045, container, false);
    }
}
