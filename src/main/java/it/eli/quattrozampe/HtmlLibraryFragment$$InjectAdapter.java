/*
 * Dagger binding that builds an HtmlLibraryFragment and fills its injected fields. The linker
 * first calls attach, which resolves one binding per injected field by its fully qualified type
 * key. getDependencies then reports those bindings as members-injection dependencies. get and
 * injectMembers copy each binding's current value into the fragment's package-visible fields.
 */
package it.eli.quattrozampe;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.analytics.TrackerServiceUtils;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.utils.PreferencesService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<HtmlLibraryFragment>} implementation which satisfies Dagger's injection requirements.
 */
public final class HtmlLibraryFragment$$InjectAdapter extends Binding<HtmlLibraryFragment> implements MembersInjector<HtmlLibraryFragment>, Provider<HtmlLibraryFragment> {
    private Binding<PreferencesService> _preferencesService;
    private Binding<SettingsService> _settingsService;
    private Binding<TrackerServiceUtils> _trackerServiceUtils;

    /**
     * The first key is the provider key and the second the members-injection key; false marks the
     * binding as not a singleton, so each get builds a new fragment.
     */
    public HtmlLibraryFragment$$InjectAdapter() {
        super(
            "it.eli.quattrozampe.HtmlLibraryFragment",
            "members/it.eli.quattrozampe.HtmlLibraryFragment",
            false,
            HtmlLibraryFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each field stays null until attach runs, so get and injectMembers work only after
        // linking.
        _preferencesService = (Binding<PreferencesService>) linker.requestBinding(
            "it.eli.quattrozampe.utils.PreferencesService",
            HtmlLibraryFragment.class);

        _settingsService = (Binding<SettingsService>) linker.requestBinding(
            "it.eli.quattrozampe.configuration.SettingsService",
            HtmlLibraryFragment.class);

        _trackerServiceUtils = (Binding<TrackerServiceUtils>) linker.requestBinding(
            "it.eli.quattrozampe.analytics.TrackerServiceUtils",
            HtmlLibraryFragment.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled because the fragment is built with its no-argument
        // constructor and nothing is passed to it.
        injectMembersBindings.add(_preferencesService);
        injectMembersBindings.add(_settingsService);
        injectMembersBindings.add(_trackerServiceUtils);
    }

    @Override
    public HtmlLibraryFragment get() {
        // The HtmlLibraryFragment constructor already injects itself from the application graph,
        // so injectMembers assigns the same fields a second time here.
        HtmlLibraryFragment result = new HtmlLibraryFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(HtmlLibraryFragment object) {
        object._preferencesService = _preferencesService.get();
        object._settingsService = _settingsService.get();
        object._trackerServiceUtils = _trackerServiceUtils.get();
    }
}
