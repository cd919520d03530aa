/*
 * Exposes a settings service named settingsService to the JavaScript bridge. getInitJson reports
 * whether analytics tracking is enabled, and call opens the native settings screen on request.
 * onActivate subscribes to the tracker's enabled signal so later changes are pushed to the page
 * through sendUpdate. The TrackerService given to the constructor serves both the initial report
 * and the change handler.
 */
package it.eli.quattrozampe.jsapi;

import android.app.Activity;
import android.content.Intent;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.library.settings.SettingsActivity;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends JsApiService {
	
	private TrackerService _trackerService;
	private Signal.Handler<Boolean> _changeHandler = null;
	
	@Inject
	public SettingsApi(TrackerService trackerService) {
		_trackerService = trackerService;
	}
	
	@Override
	public String getName() {
		return "settingsService";
	}

	@Override
	protected JSONObject getInitJson() {
		// The result nests as path plus update.analytics.update, holding isEnabled and
		// isSupported, with isSupported fixed at true. On a JSON error it logs and returns null.
		JSONObject json = null;
		
		try {
			json = new JSONObject();
			JSONObject jsonUpdate = new JSONObject();
			json.put("path", this.getName());
			
			JSONObject jsonTrackerEnabled = new JSONObject();
			jsonTrackerEnabled.put("isEnabled", _trackerService.getTrackerEnabled());
			jsonTrackerEnabled.put("isSupported", true);
			
			JSONObject jsonAnalytics = new JSONObject();
			jsonAnalytics.put("update", jsonTrackerEnabled);
			
			jsonUpdate.put("analytics", jsonAnalytics);
			json.put("update", jsonUpdate);
		} catch (JSONException e) {
			DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
			json = null;
		}
		
		return json;
	}

	@Override
	protected void call(JsApiAction action) {
		String method;
		try {			
			// A missing method key throws JSONException, which is logged as a warning below rather
			// than propagated. Any method name other than displaySettingsDialog is only logged.
			method = action.data.getString("method");
			if(method.equals("displaySettingsDialog")) {
				Activity activity = MainApplication.getCurrentActivity();
				Intent intent = new Intent(activity, SettingsActivity.class);
				// REORDER_TO_FRONT brings an already running settings activity forward instead of
				// stacking a new one. Request code 0 is passed.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.startActivityForResult(intent, 0);
			}else{
				DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
			}
		} catch (JSONException e) {
			DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
		}
	}
	
	@Override
	public JSONObject onActivate() {
		// Each call builds a new handler and adds it to the tracker signal; the field keeps only
		// the latest one.
		_changeHandler = new Signal.Handler<Boolean>() {
			@Override
			public void onDispatch(Boolean data) {
				JSONObject json = new JSONObject();
				JSONObject jsonUpdate = new JSONObject();
				
				try {
					json.put("path", getName());
					
					jsonUpdate.put("isEnabled", data);
					json.put("update", jsonUpdate);
					// The update carries only isEnabled and is sent under the analytics key,
					// matching the analytics branch of the initial JSON.
					sendUpdate(json, "analytics");
				} catch (JSONException e) {
					DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
				}
			}
		};
		
		_trackerService.getTrackerEnabledSignal().add(_changeHandler);
		return super.onActivate();
	}
}
