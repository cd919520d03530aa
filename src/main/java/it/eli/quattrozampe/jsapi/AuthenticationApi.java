/*
 * Mirrors the user's authentication state to JavaScript and lets JavaScript request the sign-in
 * screen. onActivate subscribes a handler to the provider's authentication-changed signal. If the
 * provider is also an EntitlementService, it subscribes a second handler to the token-changed
 * signal. Each dispatch pushes a fresh update through sendUpdate. getInitJson builds the same
 * update shape, tagged with this service's path, and call handles displaySignIn.
 */
package it.eli.quattrozampe.jsapi;

import android.app.Activity;

import it.eli.quattrozampe.LibraryActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.signal.Signal;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class AuthenticationApi extends JsApiService
{
    /**
     * Hold the handlers created in onActivate; until onActivate runs, no change is pushed to
     * JavaScript.
     */
    private Signal.Handler<Boolean> _authenticationChangedHandler = null;
    private Signal.Handler<String> _tokenChangedHandler = null;

    private AuthenticationProvider _authenticationProvider;

    @Inject
    AuthenticationApi(AuthenticationProvider authenticationProvider)
    {
        _authenticationProvider = authenticationProvider;
    }

    public String getName()
    {
        return "authenticationService";
    }

    @Override
    public JSONObject onActivate()
    {
        _authenticationChangedHandler = new Signal.Handler<Boolean>()
        {
            @Override
            public void onDispatch(Boolean isAuthenticated)
            {
                try
                {
                    // Updates pushed from the signal pass a null path. With org.json, putting null
                    // removes the key, so only the init message carries "path". A JSONException
                    // here means no update is sent.
                    sendUpdate(getUpdateJson(null, isAuthenticated));
                }
                catch (JSONException e)
                {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                }
            }
        };

        _authenticationProvider.getAuthenticationChangedSignal().add(_authenticationChangedHandler);

        // Token and user name are only available through EntitlementService, so other providers
        // get no token subscription.
        if (_authenticationProvider instanceof EntitlementService)
        {
            _tokenChangedHandler = new Signal.Handler<String>()
            {
                @Override
                public void onDispatch(String authToken)
                {
                    try
                    {
                        // The dispatched token is ignored; getUpdateJson reads the current token
                        // from the service. Passing null for the authentication state leaves
                        // isUserAuthenticated and userName out of the update.
                        sendUpdate(getTokenUpdateJson(null));
                    }
                    catch (JSONException e)
                    {
                        DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
                    }
                }
            };

            ((EntitlementService) _authenticationProvider).getTokenChangedSignal().add(_tokenChangedHandler);
        }

        return super.onActivate();
    }

    @Override
    protected JSONObject getInitJson()
    {
        JSONObject returnValue = null;
        try
        {
            // The init message reports the provider's current state, so JavaScript does not need
            // to wait for a signal to learn it.
            returnValue = getUpdateJson(getName(), _authenticationProvider.isAuthenticated());
        }
        catch (JSONException e)
        {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, e);
        }
        return returnValue;
    }

    protected void call(JsApiAction aAction)
    {
        try
        {
            String method = aAction.data.getString("method");
            // Methods other than displaySignIn are ignored here without a warning.
            if (method.equals("displaySignIn"))
            {
                // An already authenticated user causes no action.
                if (!_authenticationProvider.isAuthenticated())
                {
                    final Activity currentActivity = MainApplication.getCurrentActivity();
                    // Sign-in is shown only when the current activity is a LibraryActivity;
                    // otherwise the request is dropped.
                    if (currentActivity instanceof LibraryActivity)
                    {
                        // Posting to runOnUiThread makes showAuthentication run on that activity's
                        // UI thread, whatever thread delivered the call.
                        currentActivity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                ((LibraryActivity) currentActivity).showAuthentication();
                            }
                        });
                    }
                }
            }
        }
        catch (JSONException e)
        {
            DpsLog.w(DpsLogCategory.JS_BRIDGE, e, "Method not found on call action");
        }
    }

    private JSONObject getTokenUpdateJson(String aPath) throws JSONException
    {
        return getUpdateJson(aPath, null);
    }

    /**
     * A null aIsAuthenticated marks a token-only update. For example, (null, true) with token
     * "abc" and no user name yields
     * {"update":{"isUserAuthenticated":true,"userName":"","token":"abc"}}.
     */
    private JSONObject getUpdateJson(String aPath, Boolean aIsAuthenticated) throws JSONException
    {
        String token = null;
        String userName = null;
        JSONObject returnValue = new JSONObject();
        JSONObject update = new JSONObject();

        if (_authenticationProvider instanceof EntitlementService)
        {
            EntitlementService entitlementService = (EntitlementService) _authenticationProvider;
            token = entitlementService.getToken();
            userName = entitlementService.getUserName();
        }

        returnValue.put("path", aPath);

        if (aIsAuthenticated != null)
        {
            update.put("isUserAuthenticated", aIsAuthenticated);
            update.put("userName", (userName == null) ? "" : userName);
        }

        // The token key is always present. It is "" when the provider is not an EntitlementService
        // or has no token.
        update.put("token", (token == null) ? "" : token);
        returnValue.put("update", update);

        return returnValue;
    }
}
