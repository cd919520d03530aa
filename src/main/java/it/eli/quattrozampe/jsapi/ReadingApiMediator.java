/*
 * Registers seven JavaScript API services in the inherited _services map, each keyed by its own
 * getName result. It also supplies the event type names used for reading pages. The constructor
 * reads the injected fields and passes the WebView to the base mediator before registering.
 */
package it.eli.quattrozampe.jsapi;

import android.webkit.WebView;

import javax.inject.Inject;

public class ReadingApiMediator extends JsApiMediator {
	
	@Inject ReadingApi _readingApi;
	@Inject TransactionApi _transactionApi;
	@Inject DialogApi _dialogApi;
	@Inject DeviceApi _deviceApi;
	@Inject ConfigurationApi _configurationApi;
	@Inject AnalyticsApi _analyticsApi;
	@Inject FolioDataApi _folioDataApi; 
	
	public ReadingApiMediator(WebView webView) {
		super(webView);
		
		_services.put(_readingApi.getName(), _readingApi);
		_services.put(_transactionApi.getName(), _transactionApi);
		_services.put(_dialogApi.getName(), _dialogApi);
		_services.put(_deviceApi.getName(), _deviceApi);
		_services.put(_configurationApi.getName(), _configurationApi);
		_services.put(_analyticsApi.getName(), _analyticsApi);
		_services.put(_folioDataApi.getName(), _folioDataApi);
	}

	/**
	 * These overrides give the base mediator reading-specific event type names, one for readiness
	 * and one for actions.
	 */
	@Override
	protected String getJsApiReadyEventType() {
		return "ReadingAPIReady";
	}

	@Override
	protected String getJsApiActionsEventType() {
		return "ReadingAPIActions";
	}
}
