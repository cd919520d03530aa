/*
 * Supplies the base mediator with the library's six services and its two event names. The services
 * come from injected fields, which are filled before this constructor body reads them.
 */
package it.eli.quattrozampe.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

/**
 * Joins the HTML library to the services of the library: authentication, settings, device,
 * configuration, analytics and the library itself.
 */
public class LibraryApiMediator extends JsApiMediator {
    @Inject LibraryApi _libraryApi;
    @Inject AuthenticationApi _authenticationApi;
    @Inject SettingsApi _settingsApi;
    @Inject DeviceApi _deviceApi;
    @Inject ConfigurationApi _configurationApi;
    @Inject AnalyticsApi _analyticsApi;

    public LibraryApiMediator(WebView webView) {
        super(webView);
        // The fields are read after super returns, relying on the base constructor's injection.
        // This array order sets the activation order and the order of the ready payloads.
        for (JsApiService service : new JsApiService[] {_libraryApi, _authenticationApi, _settingsApi, _deviceApi, _configurationApi, _analyticsApi}) {
            _services.put(service.getName(), service);
        }
    }

    @Override
    protected String getJsApiReadyEventType() {
        // Dispatched once per activation with the services' init payloads. Later updates arrive
        // under LibraryAPIActions.
        return "LibraryAPIReady";
    }

    @Override
    protected String getJsApiActionsEventType() {
        return "LibraryAPIActions";
    }
}
