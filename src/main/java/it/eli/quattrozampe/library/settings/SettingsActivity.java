/*
 * Shows a single switch that turns usage tracking on or off. The constructor injects the tracker
 * service from the application graph, so the service is ready when onCreate reads the tracker's
 * state into the switch. Each later toggle writes the new state straight back to the service.
 */
package it.eli.quattrozampe.library.settings;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.utils.DpsActivity;

import javax.inject.Inject;

/**
 * The app's settings: usage tracking on or off.
 */
public class SettingsActivity extends DpsActivity {
    @Inject TrackerService _trackerService;

    public SettingsActivity() {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch usageTracking = new Switch(this);
        usageTracking.setText(R.string.usage_tracking);
        usageTracking.setChecked(_trackerService.getTrackerEnabled());
        // The listener is set after setChecked, so showing the stored state does not write it back
        // to the service.
        usageTracking.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
        setContentView(usageTracking);
    }
}
