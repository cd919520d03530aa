/*
 * Dagger adapter that both constructs and member-injects SettingsApi. attach resolves the
 * TrackerService binding used as the constructor argument, and the members binding of
 * JsApiService. get builds the service with the tracker and then runs injectMembers. That method
 * only delegates to the superclass injector, since SettingsApi has no injected fields of its own.
 */
package it.eli.quattrozampe.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.analytics.TrackerService;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi>
        implements MembersInjector<SettingsApi>, Provider<SettingsApi> {
    private Binding<TrackerService> trackerService;

    private Binding<JsApiService> supertype;

    public SettingsApi$$InjectAdapter() {
        // Unlike a members-only adapter, this one has a provide key, so SettingsApi can be
        // requested directly through get.
        super("it.eli.quattrozampe.jsapi.SettingsApi", "members/it.eli.quattrozampe.jsapi.SettingsApi", false, SettingsApi.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        trackerService = (Binding<TrackerService>) linker.requestBinding("it.eli.quattrozampe.analytics.TrackerService", SettingsApi.class);


        supertype = (Binding<JsApiService>) linker.requestBinding("members/it.eli.quattrozampe.jsapi.JsApiService", SettingsApi.class, false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
        // The constructor argument goes into the first set, and the superclass members binding
        // into the second.
        injectables.add(trackerService);


        dependencies.add(supertype);
    }

    @Override
    public SettingsApi get() {
        // Construction comes before member injection so inherited fields are filled on the fully
        // built object.
        SettingsApi result = new SettingsApi(trackerService.get());
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsApi object) {


        supertype.injectMembers(object);
    }
}
