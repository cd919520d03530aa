/*
 * Receives analytics calls from JavaScript and forwards them to TrackerService. call reads the
 * method name, the event object and the event's variables, then records a purchase start, a
 * purchase completion, or one of ten custom events. getInitJson gives the bridge only this
 * service's path. Unknown methods are logged as unsupported. A missing method, event or variables
 * entry raises a JSONException, which is caught and logged, so nothing is tracked.
 */
package it.eli.quattrozampe.jsapi;

import it.eli.quattrozampe.analytics.PurchaseType;
import it.eli.quattrozampe.analytics.TrackEventType;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AnalyticsApi extends JsApiService
{
    /**
     * Shared by every call; one tracker serves all three tracked methods.
     */
    TrackerService _trackerService;

    @Inject
    AnalyticsApi(TrackerService trackerService)
    {
        _trackerService = trackerService;
    }

    public String getName()
    {
        // Also used as the "path" value in the init JSON, so JavaScript can tell which service a
        // message belongs to.
        return "analyticsService";
    }

    protected JSONObject getInitJson()
    {
        // Stays null if building the object fails, so the caller receives null rather than a
        // partial object.
        JSONObject returnValue = null;
        try
        {
            returnValue = new JSONObject();
            returnValue.put("path", getName());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            returnValue = null;
        }
        return returnValue;
    }

    protected void call(JsApiAction action)
    {
        try
        {
            // getString and getJSONObject throw when the key is missing or has the wrong type,
            // which skips the call and ends at the warning below. The optString calls instead give
            // "" for absent keys, so optional variables reach the tracker as empty strings rather
            // than null.
            String method = action.data.getString("method");
            JSONObject event = action.data.getJSONObject("event");
            JSONObject variables = event.getJSONObject("variables");
            if (method.equals("trackPurchaseStart"))
            {
                // The arguments are positional and must match trackFolioPurchaseExtra's parameter
                // order. This call differs from the completion branch only in the event type and
                // the sixth argument, which is "" here and purchasePrice there.
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_START,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        "",
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                );
            }
            else if (method.equals("trackPurchaseComplete"))
            {
                // Same argument layout as the start branch, except that the sixth argument carries
                // the purchasePrice variable.
                _trackerService.trackFolioPurchaseExtra(
                        TrackEventType.FOLIO_PURCHASE_COMPLETE,
                        PurchaseType.fromString(variables.optString("entitlementCategory")),
                        variables.optString("productId"),
                        "",
                        variables.optString("folioManifestId"),
                        variables.optString("purchasePrice"),
                        null,
                        null,
                        variables.optString("screenId"),
                        variables.optString("stackId"),
                        variables.optString("stackTitle"),
                        variables.optString("customVariable1"),
                        variables.optString("customVariable2"),
                        variables.optString("customVariable3"),
                        variables.optString("customVariable4"),
                        variables.optString("customVariable5"),
                        variables.optString("customVariable6"),
                        variables.optString("customVariable7"),
                        variables.optString("customVariable8"),
                        variables.optString("customVariable9"),
                        variables.optString("customVariable10")
                );
            }
            else if (method.equals("trackCustomEvent"))
            {
                // The event name is read from the event object itself, not from variables. A
                // missing name gives "", which maps to null, so no event is tracked.
                TrackEventType eventType = getCustomEventType(event.optString("analyticsEvent"));
                // Unrecognised custom event names are dropped without a log entry, unlike
                // unrecognised methods.
                if (eventType != null)
                {
                    // Unlike the purchase calls, this passes no entitlement category, and
                    // purchasePrice is read even for non-purchase events.
                    _trackerService.trackCustom(
                            eventType,
                            variables.optString("productId"),
                            variables.optString("folioManifestId"),
                            variables.optString("purchasePrice"),
                            variables.optString("screenId"),
                            variables.optString("stackId"),
                            variables.optString("stackTitle"),
                            variables.optString("customVariable1"),
                            variables.optString("customVariable2"),
                            variables.optString("customVariable3"),
                            variables.optString("customVariable4"),
                            variables.optString("customVariable5"),
                            variables.optString("customVariable6"),
                            variables.optString("customVariable7"),
                            variables.optString("customVariable8"),
                            variables.optString("customVariable9"),
                            variables.optString("customVariable10")
                    );
                }
            }
            else
            {
                DpsLog.w(DpsLogCategory.JS_BRIDGE, "Warning: the method received from javascript is not supported by native viewer");
            }

        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    /**
     * Matches exact, case-sensitive names only. For example, "customEvent3" gives CUSTOM_EVENT3,
     * while "CustomEvent3", "customEvent11" or null give null.
     */
    private TrackEventType getCustomEventType(String aEventName)
    {
        TrackEventType returnValue = null;
        if (aEventName != null)
        {
            if (aEventName.equals("customEvent1"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT1;
            }
            else if (aEventName.equals("customEvent2"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT2;
            }
            else if (aEventName.equals("customEvent3"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT3;
            }
            else if (aEventName.equals("customEvent4"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT4;
            }
            else if (aEventName.equals("customEvent5"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT5;
            }
            else if (aEventName.equals("customEvent6"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT6;
            }
            else if (aEventName.equals("customEvent7"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT7;
            }
            else if (aEventName.equals("customEvent8"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT8;
            }
            else if (aEventName.equals("customEvent9"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT9;
            }
            else if (aEventName.equals("customEvent10"))
            {
                returnValue = TrackEventType.CUSTOM_EVENT10;
            }
        }
        return returnValue;
    }
}
