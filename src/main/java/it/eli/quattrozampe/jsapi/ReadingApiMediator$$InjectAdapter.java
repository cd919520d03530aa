/*
 * Dagger members injector for ReadingApiMediator. attach resolves one binding per injected field,
 * plus the members binding of JsApiMediator. getDependencies reports all of them, and
 * injectMembers copies each binding's instance into the matching field before handing the object
 * to the superclass injector. attach must run before the other two methods, since the binding
 * fields stay null until then. The adapter offers no provider, so the mediator is constructed
 * elsewhere and only its fields are filled here.
 */
package it.eli.quattrozampe.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator>
        implements MembersInjector<ReadingApiMediator> {
    private Binding<TransactionApi> _transactionApi;
    private Binding<DialogApi> _dialogApi;
    private Binding<DeviceApi> _deviceApi;
    private Binding<ConfigurationApi> _configurationApi;
    private Binding<AnalyticsApi> _analyticsApi;
    private Binding<ReadingApi> _readingApi;
    private Binding<FolioDataApi> _folioDataApi;

    private Binding<JsApiMediator> supertype;

    public ReadingApiMediator$$InjectAdapter() {
        // A null provide key makes this a members-only binding. The members key names it to the
        // linker, and false marks it as not a singleton.
        super(null, "members/it.eli.quattrozampe.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        _transactionApi = (Binding<TransactionApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.TransactionApi", ReadingApiMediator.class);
        _dialogApi = (Binding<DialogApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.DialogApi", ReadingApiMediator.class);
        _deviceApi = (Binding<DeviceApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.DeviceApi", ReadingApiMediator.class);
        _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.ConfigurationApi", ReadingApiMediator.class);
        _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.AnalyticsApi", ReadingApiMediator.class);
        _readingApi = (Binding<ReadingApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.ReadingApi", ReadingApiMediator.class);
        _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("it.eli.quattrozampe.jsapi.FolioDataApi", ReadingApiMediator.class);


        // The two extra arguments ask for the superclass members binding without requiring it to
        // declare injectable fields, and as a library binding. This lets a superclass with nothing
        // to inject still link.
        supertype = (Binding<JsApiMediator>) linker.requestBinding("members/it.eli.quattrozampe.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
        // Every field binding and the superclass binding go into the second set, because all of
        // them are used by injectMembers and none by construction.
        dependencies.add(_transactionApi);
        dependencies.add(_dialogApi);
        dependencies.add(_deviceApi);
        dependencies.add(_configurationApi);
        dependencies.add(_analyticsApi);
        dependencies.add(_readingApi);
        dependencies.add(_folioDataApi);


        dependencies.add(supertype);
    }

    @Override
    public void injectMembers(ReadingApiMediator object) {
        // Own fields are assigned first, and the superclass injector then fills inherited fields
        // on the same object.
        object._transactionApi = _transactionApi.get();
        object._dialogApi = _dialogApi.get();
        object._deviceApi = _deviceApi.get();
        object._configurationApi = _configurationApi.get();
        object._analyticsApi = _analyticsApi.get();
        object._readingApi = _readingApi.get();
        object._folioDataApi = _folioDataApi.get();


        supertype.injectMembers(object);
    }
}
