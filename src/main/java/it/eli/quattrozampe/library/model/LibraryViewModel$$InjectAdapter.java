/*
 * Wires LibraryViewModel into Dagger 1 at runtime. attach resolves one binding per dependency, and
 * getDependencies reports those bindings so the graph can be checked. get builds an instance
 * through the two-argument constructor and then fills five package-private fields through
 * injectMembers. attach must run before get or injectMembers, because every binding field stays
 * null until then. The constructor's LibraryModel and the _libraryModel field are resolved as two
 * separate bindings for the same key.
 */
package it.eli.quattrozampe.library.model;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding} for {@link LibraryViewModel}.
 *
 * @see LibraryViewModel
 */
public final class LibraryViewModel$$InjectAdapter extends Binding<LibraryViewModel> implements MembersInjector<LibraryViewModel>, Provider<LibraryViewModel> {
   
   private Binding<it.eli.quattrozampe.library.model.LibraryModel> field__libraryModel;
   private Binding<it.eli.quattrozampe.utils.concurrent.BackgroundExecutor> field__executor;
   private Binding<it.eli.quattrozampe.utils.RenditionUtils> field__renditionUtils;
   private Binding<it.eli.quattrozampe.configuration.SettingsService> field__settingsService;
   private Binding<it.eli.quattrozampe.library.operation.OperationManager> field__operationManager;
   
   /**
    * Bindings for the constructor arguments, used only by get.
    */
   private Binding<it.eli.quattrozampe.signal.SignalFactory> parameter_signalFactory;
   private Binding<it.eli.quattrozampe.library.model.LibraryModel> parameter_libraryModel;
   
   public LibraryViewModel$$InjectAdapter() {
      // Registers both the provide key and the members key for LibraryViewModel, and the true flag
      // marks the binding as a singleton, matching the @Singleton annotation on the class.
      super("it.eli.quattrozampe.library.model.LibraryViewModel", "members/it.eli.quattrozampe.library.model.LibraryViewModel", true, LibraryViewModel.class);
   }
   
   @Override
   @SuppressWarnings("unchecked")
   public void attach(Linker linker) {
      parameter_signalFactory = (Binding<it.eli.quattrozampe.signal.SignalFactory>) linker.requestBinding("it.eli.quattrozampe.signal.SignalFactory", LibraryViewModel.class);
      parameter_libraryModel = (Binding<it.eli.quattrozampe.library.model.LibraryModel>) linker.requestBinding("it.eli.quattrozampe.library.model.LibraryModel", LibraryViewModel.class);
      field__libraryModel = (Binding<it.eli.quattrozampe.library.model.LibraryModel>) linker.requestBinding("it.eli.quattrozampe.library.model.LibraryModel", LibraryViewModel.class);
      field__executor = (Binding<it.eli.quattrozampe.utils.concurrent.BackgroundExecutor>) linker.requestBinding("it.eli.quattrozampe.utils.concurrent.BackgroundExecutor", LibraryViewModel.class);
      field__renditionUtils = (Binding<it.eli.quattrozampe.utils.RenditionUtils>) linker.requestBinding("it.eli.quattrozampe.utils.RenditionUtils", LibraryViewModel.class);
      field__settingsService = (Binding<it.eli.quattrozampe.configuration.SettingsService>) linker.requestBinding("it.eli.quattrozampe.configuration.SettingsService", LibraryViewModel.class);
      field__operationManager = (Binding<it.eli.quattrozampe.library.operation.OperationManager>) linker.requestBinding("it.eli.quattrozampe.library.operation.OperationManager", LibraryViewModel.class);
   }
   
   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Constructor arguments go into getBindings and field dependencies go into
      // injectMembersBindings, so the linker can tell which bindings are needed to create the
      // object and which only to populate it.
      getBindings.add(parameter_signalFactory);
      getBindings.add(parameter_libraryModel);
      injectMembersBindings.add(field__libraryModel);
      injectMembersBindings.add(field__executor);
      injectMembersBindings.add(field__renditionUtils);
      injectMembersBindings.add(field__settingsService);
      injectMembersBindings.add(field__operationManager);
   }
   
   @Override
   public LibraryViewModel get() {
      LibraryViewModel result = new LibraryViewModel(parameter_signalFactory.get(), parameter_libraryModel.get());
      // Fields are assigned only after the constructor returns, so the constructor body cannot
      // rely on this step; LibraryViewModel gets its fields earlier by injecting itself.
      injectMembers(result);
      return result;
   }
   
   @Override
   public void injectMembers(LibraryViewModel object) {
      object._libraryModel = field__libraryModel.get();
      object._executor = field__executor.get();
      object._renditionUtils = field__renditionUtils.get();
      object._settingsService = field__settingsService.get();
      object._operationManager = field__operationManager.get();
   }
   
}
