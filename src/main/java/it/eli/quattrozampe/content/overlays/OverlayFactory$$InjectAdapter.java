/*
 * Dagger 1 binding that builds OverlayFactory and fills its thirteen @Inject fields. The linker
 * first calls attach, which looks up one binding per dependency by its fully-qualified type key.
 * getDependencies then reports those bindings so the graph can link them. get creates the instance
 * with the no-argument constructor and hands it to injectMembers, which pulls each dependency from
 * its binding and assigns it to the package-private field of the same name.
 */
package it.eli.quattrozampe.content.overlays;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.MediaUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} for type and all of its injectable dependencies.
 *
 * <p> Use the {@code @Inject} annotation on the constructor to have this
 * binder instantiated automatically on demand.
 *
 * <p> You can manually create and bind a {@code Binder} if you don't have
 * access to add the annotation to the constructor.
 *
 * <p> If the type has injectable members, the binder will be asked to inject
 * them before the type is returned from a {@code Injector}.
 *
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory> implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {
  /**
   * Each field holds the binding for one OverlayFactory dependency. All of them are null until
   * attach runs, so injectMembers and get must not be called before linking.
   */
  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;
  private Binding<OverlayBindingActionService> _bindingService;
  private Binding<BitmapUtils> _bitmapUtils;
  private Binding<BackgroundExecutor> _executor;
  private Binding<MediaPlaybackManager> _mediaManager;
  private Binding<MediaUtils> _mediaUtils;

  /** Creates a binding to and inject its members */
  public OverlayFactory$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name prefixed with
    // members/. The true flag marks the binding as a singleton, matching the @Singleton annotation
    // on OverlayFactory, and OverlayFactory.class is passed as the requiring object.
    super("it.eli.quattrozampe.content.overlays.OverlayFactory", "members/it.eli.quattrozampe.content.overlays.OverlayFactory", true, OverlayFactory.class);
  }

  /** Used internally to link bindings/providers together at runtime. */
  @Override
  public void attach(Linker linker) {
    // Keys are plain fully-qualified class names with no qualifier annotation, and OverlayFactory
    // is named as the requester of each one. Order does not matter here, since each lookup only
    // fills its own field.
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("it.eli.quattrozampe.content.RendererFactory", OverlayFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("it.eli.quattrozampe.folioview.controller.FolioViewUtils", OverlayFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("it.eli.quattrozampe.image.BitmapFactory", OverlayFactory.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("it.eli.quattrozampe.pdf.PdfManager", OverlayFactory.class);
    _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("it.eli.quattrozampe.folioview.model.FolioViewModel", OverlayFactory.class);
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("it.eli.quattrozampe.utils.concurrent.ThreadUtils", OverlayFactory.class);
    _signalFactory = (Binding<SignalFactory>)linker.requestBinding("it.eli.quattrozampe.signal.SignalFactory", OverlayFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("it.eli.quattrozampe.utils.ActivityLifecycleService", OverlayFactory.class);
    _bindingService = (Binding<OverlayBindingActionService>)linker.requestBinding("it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
    _bitmapUtils = (Binding<BitmapUtils>)linker.requestBinding("it.eli.quattrozampe.utils.BitmapUtils", OverlayFactory.class);
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("it.eli.quattrozampe.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
    _mediaManager = (Binding<MediaPlaybackManager>)linker.requestBinding("it.eli.quattrozampe.content.MediaPlaybackManager", OverlayFactory.class);
    _mediaUtils = (Binding<MediaUtils>)linker.requestBinding("it.eli.quattrozampe.utils.MediaUtils", OverlayFactory.class);
  }

  /** Returns the binding's dependencies. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency goes into injectMembersBindings and none into getBindings, because
    // OverlayFactory is built with a no-argument constructor and receives everything through field
    // injection.
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_folioViewUtils);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_folioViewModel);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_signalFactory);
    injectMembersBindings.add(_activityLifecycleService);
    injectMembersBindings.add(_bindingService);
    injectMembersBindings.add(_bitmapUtils);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_mediaManager);
    injectMembersBindings.add(_mediaUtils);
  }

  /** Injects any member fields annotated with @Inject */
  @Override
  public void injectMembers(OverlayFactory object) {
    // Each value comes from the linked binding's get. The target fields are package-private in
    // OverlayFactory, which is why this adapter sits in the same package.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._threadUtils = _threadUtils.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
    object._bindingService = _bindingService.get();
    object._bitmapUtils = _bitmapUtils.get();
    object._executor = _executor.get();
    object._mediaManager = _mediaManager.get();
    object._mediaUtils = _mediaUtils.get();
  }

  /** Returns a fully-injected instance of this binder's target type. */
  @Override
  public OverlayFactory get() {
    // Constructs with the no-argument constructor and injects before returning, so callers never
    // receive an instance whose fields were not yet assigned.
    OverlayFactory result = new OverlayFactory();
    injectMembers(result);
    return result;
  }
}
