/*
 * Supplies JavaScript with the application's id and version strings in the init JSON, and answers
 * canOpenURL queries. For a query it parses the URL, asks ExternalIntentHandler whether it can
 * handle the resulting URI, and sends the boolean back through sendUpdate, tagged with the
 * caller's callbackId so the reply can be matched.
 */
package it.eli.quattrozampe.jsapi;

import android.net.Uri;

import com.google.common.base.Strings;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.ExternalIntentHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationApi extends JsApiService
{
    private DeviceUtils _deviceUtils;
    private ExternalIntentHandler _externalIntentHandler;

    @Inject
    public ConfigurationApi(DeviceUtils aDeviceUtils, ExternalIntentHandler aExternalIntentHandler)
    {
        _deviceUtils = aDeviceUtils;
        _externalIntentHandler = aExternalIntentHandler;
    }

    public String getName()
    {
        return "configurationService";
    }

    protected JSONObject getInitJson()
    {
        JSONObject returnValue = null;
        try
        {
            returnValue = new JSONObject();
            JSONObject update = new JSONObject();
            returnValue.put("path", getName());
            update.put("applicationID", _deviceUtils.getApplicationId());
            update.put("applicationVersion", _deviceUtils.getMarketingVersion());
            // The viewer version constant is sent alongside the application's own marketing
            // version.
            update.put("adobeApplicationVersion", MainApplication.VIEWER_VERSION.toString());
            returnValue.put("update", update);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            returnValue = null;
        }
        return returnValue;
    }

    protected void call(JsApiAction aAction)
    {
        try
        {
            String method = aAction.data.getString("method");
            if (method.equals("canOpenURL"))
            {
                // Both keys are required: if either is missing, getString throws and the request
                // ends at the warning below with no reply.
                String url = aAction.data.getString("url");
                String callbackId = aAction.data.getString("callbackId");
                // An empty url or callbackId produces no reply at all, so the JavaScript callback
                // is never answered.
                if (!Strings.isNullOrEmpty(url) && !Strings.isNullOrEmpty(callbackId))
                {
                    JSONObject returnValue = new JSONObject();
                    JSONObject update = new JSONObject();
                    update.put("callbackId", callbackId);
                    update.put("urlCanBeOpened", canUrlBeOpened(url));
                    // The reply carries no "path" key, unlike the init JSON; callbackId alone
                    // links it to the request.
                    returnValue.put("update", update);
                    sendUpdate(returnValue);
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
     * Any exception from parsing or from the handler check leaves the result false. A malformed
     * URL therefore reads as "cannot be opened" rather than as an error.
     */
    private boolean canUrlBeOpened(String aUrl)
    {
        boolean returnValue = false;
        Uri uri;
        try
        {
            uri = Uri.parse(aUrl);
            returnValue = (_externalIntentHandler.canHandleUri(uri));
        }
        catch (Exception e)
        {
            // any failure is reported as "cannot be opened"
        }
        return returnValue;
    }
}
