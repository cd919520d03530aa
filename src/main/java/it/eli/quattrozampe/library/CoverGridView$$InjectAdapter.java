/*
 * Dagger members injector for CoverGridView, which the linker never constructs. attach resolves
 * four bindings, getDependencies lists them, and injectMembers assigns each instance to the view's
 * package-visible field. attach must run before injectMembers, since the binding fields start
 * null.
 */
package it.eli.quattrozampe.library;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.utils.AssetUtils;
import it.eli.quattrozampe.utils.DeviceUtils;

import java.util.Set;

public final class CoverGridView$$InjectAdapter extends Binding<CoverGridView> implements MembersInjector<CoverGridView> {
    private Binding<AssetUtils> _assetUtils;
    private Binding<DeviceUtils> _deviceUtils;
    private Binding<LibraryModel> _libraryModel;
    private Binding<SettingsService> _settingsService;

    public CoverGridView$$InjectAdapter() {
        // The null provide key means this binding can only fill fields on an existing view.
        super(null, "members/it.eli.quattrozampe.library.CoverGridView", false, CoverGridView.class);
    }

    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("it.eli.quattrozampe.utils.DeviceUtils", CoverGridView.class);
        _settingsService = (Binding<SettingsService>) linker.requestBinding("it.eli.quattrozampe.configuration.SettingsService", CoverGridView.class);
        _libraryModel = (Binding<LibraryModel>) linker.requestBinding("it.eli.quattrozampe.library.model.LibraryModel", CoverGridView.class);
        _assetUtils = (Binding<AssetUtils>) linker.requestBinding("it.eli.quattrozampe.utils.AssetUtils", CoverGridView.class);
    }

    @Override
    public void getDependencies(Set<Binding<?>> injectables, Set<Binding<?>> dependencies) {
        dependencies.add(_deviceUtils);
        dependencies.add(_settingsService);
        dependencies.add(_libraryModel);
        dependencies.add(_assetUtils);

    }

    @Override
    public void injectMembers(CoverGridView object) {
        object._deviceUtils = _deviceUtils.get();
        object._settingsService = _settingsService.get();
        object._libraryModel = _libraryModel.get();
        object._assetUtils = _assetUtils.get();
    }
}
