/*
 * Dagger binding that builds LibraryActivity instances, injects the activity's eight fields, then
 * delegates to the PurchasingActivity members binding for the inherited fields. attach must run
 * before get or injectMembers because it fills every binding field from the linker.
 * getDependencies reports all nine bindings, the superclass binding included, as members-injection
 * dependencies so the linker resolves them together.
 */
package it.eli.quattrozampe;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.auth.AuthProgressDialogFactory;
import it.eli.quattrozampe.auth.AuthenticationHandlerFactory;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.purchasing.PurchasingActivity;
import it.eli.quattrozampe.utils.AssetUtils;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.ExternalIntentHandler;
import it.eli.quattrozampe.utils.NetworkUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<LibraryActivity>} implementation which satisfies Dagger's injection requirements.
 */
public final class LibraryActivity$$InjectAdapter extends Binding<LibraryActivity> implements MembersInjector<LibraryActivity>, Provider<LibraryActivity> {
    private Binding<AssetUtils> _assetUtils;
    private Binding<AuthProgressDialogFactory> _authProgressDialogFactory;
    private Binding<AuthenticationHandlerFactory> _authenticationHandlerFactory;
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<ExternalIntentHandler> _externalIntentHandler;
    private Binding<LibraryModel> _libraryModel;
    private Binding<NetworkUtils> _networkUtils;
    private Binding<SettingsService> _settingsService;
    /**
     * Binding for the superclass's injected members. It is requested by its members/ key, so it
     * resolves field injection rather than construction.
     */
    private Binding<PurchasingActivity> supertype;

    /**
     * Not a singleton: each call to get constructs a new activity.
     */
    public LibraryActivity$$InjectAdapter() {
        super(
            "it.eli.quattrozampe.LibraryActivity",
            "members/it.eli.quattrozampe.LibraryActivity",
            false,
            LibraryActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding(
            "it.eli.quattrozampe.utils.DeviceUtils",
            LibraryActivity.class);

        _libraryModel = (Binding<LibraryModel>) linker.requestBinding(
            "it.eli.quattrozampe.library.model.LibraryModel",
            LibraryActivity.class);

        _externalIntentHandler = (Binding<ExternalIntentHandler>) linker.requestBinding(
            "it.eli.quattrozampe.utils.ExternalIntentHandler",
            LibraryActivity.class);

        _authenticationHandlerFactory = (Binding<AuthenticationHandlerFactory>) linker.requestBinding(
            "it.eli.quattrozampe.auth.AuthenticationHandlerFactory",
            LibraryActivity.class);

        _authProgressDialogFactory = (Binding<AuthProgressDialogFactory>) linker.requestBinding(
            "it.eli.quattrozampe.auth.AuthProgressDialogFactory",
            LibraryActivity.class);

        _networkUtils = (Binding<NetworkUtils>) linker.requestBinding(
            "it.eli.quattrozampe.utils.NetworkUtils",
            LibraryActivity.class);

        _settingsService = (Binding<SettingsService>) linker.requestBinding(
            "it.eli.quattrozampe.configuration.SettingsService",
            LibraryActivity.class);

        _assetUtils = (Binding<AssetUtils>) linker.requestBinding(
            "it.eli.quattrozampe.utils.AssetUtils",
            LibraryActivity.class);

        // Unlike the other requests, this one uses the members/ key and passes two extra flags, so
        // it resolves PurchasingActivity's field injector and not a provider.
        supertype = (Binding<PurchasingActivity>) linker.requestBinding(
            "members/it.eli.quattrozampe.purchasing.PurchasingActivity",
            LibraryActivity.class,
            false,
            true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(_deviceUtils);
        injectMembersBindings.add(_libraryModel);
        injectMembersBindings.add(_externalIntentHandler);
        injectMembersBindings.add(_authenticationHandlerFactory);
        injectMembersBindings.add(_authProgressDialogFactory);
        injectMembersBindings.add(_networkUtils);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(_assetUtils);
        // Listing the supertype binding with the fields makes the linker resolve the superclass
        // injector before injection runs.
        injectMembersBindings.add(supertype);
    }

    @Override
    public LibraryActivity get() {
        // LibraryActivity's constructor also injects itself from the application graph, so
        // injectMembers assigns these fields again here.
        LibraryActivity result = new LibraryActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LibraryActivity object) {
        // Fields are assigned in the same order attach requested them; each get returns the bound
        // service at injection time.
        object._deviceUtils = _deviceUtils.get();
        object._libraryModel = _libraryModel.get();
        object._externalIntentHandler = _externalIntentHandler.get();
        object._authenticationHandlerFactory = _authenticationHandlerFactory.get();
        object._authProgressDialogFactory = _authProgressDialogFactory.get();
        object._networkUtils = _networkUtils.get();
        object._settingsService = _settingsService.get();
        object._assetUtils = _assetUtils.get();
        // The activity's own fields are set first, then the superclass binding fills
        // PurchasingActivity's injected fields on the same object.
        supertype.injectMembers(object);
    }
}
