/*
 * Reports device and network facts to JavaScript. getInitJson sends a snapshot: device id, OS
 * release, device name, whether purchasing is available, online state and network type. onActivate
 * subscribes to NetworkUtils' network-changed signal. After that, each network change pushes a
 * smaller update holding only isOnline and networkType.
 */
package it.eli.quattrozampe.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.purchasing.PurchasingServiceFactory;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.NetworkType;
import it.eli.quattrozampe.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService
{
    DeviceUtils _deviceUtils;
    NetworkUtils _networkUtils;
    PurchasingServiceFactory _purchasingServiceFactory;
    /**
     * Set in onActivate; no network updates are sent before that.
     */
    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory)
    {
        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    public String getName()
    {
        return "deviceService";
    }

    protected JSONObject getInitJson()
    {
        JSONObject returnValue = null;

        try
        {
            returnValue = new JSONObject();
            JSONObject update = new JSONObject();

            returnValue.put("path", getName());
            update.put("deviceId", _deviceUtils.getDeviceId());
            // For example, a device whose Build.VERSION.RELEASE is "13" reports "Android 13".
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled exactly when the factory returns a non-null service.
            update.put("isPurchasingEnabled", (_purchasingServiceFactory.getPurchasingService() != null));
            update.put("isOnline", _networkUtils.isOnline());
            // The init snapshot takes the type from getNetworkInfo as is. Network-change updates
            // instead fall back to UNKNOWN when the network is not connected.
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // Carries the same value as deviceId.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
            returnValue.put("update", update);
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
            returnValue = null;
        }

        return returnValue;
    }

    @Override
    public JSONObject onActivate()
    {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>()
        {
            @Override
            public void onDispatch(NetworkInfo info)
            {
                JSONObject returnValue = new JSONObject();
                JSONObject update = new JSONObject();
                // A null info or a disconnected network gives isOnline false and networkType
                // UNKNOWN.
                boolean isConnected = ((info != null) && (info.isConnected()));
                try
                {
                    update.put("networkType", isConnected ? NetworkType.getNetworkType(info).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isConnected);
                    returnValue.put("update", update);
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
                // Sent even if a put above threw. In that case returnValue may lack the "update"
                // key.
                sendUpdate(returnValue);
            }
        };

        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);
        return super.onActivate();
    }
}
