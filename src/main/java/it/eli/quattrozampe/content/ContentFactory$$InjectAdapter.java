/*
 * Supplies ContentFactory instances to the Dagger object graph. attach looks up a binding for each
 * of the seven dependencies by class-name key, and getDependencies reports them to the linker. get
 * builds a ContentFactory with its no-argument constructor and fills its fields through
 * injectMembers. attach has to run before get or injectMembers, because the binding fields stay
 * null until it does.
 */
package it.eli.quattrozampe.content;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing an object that can be injected.
 */
public final class ContentFactory$$InjectAdapter extends Binding<ContentFactory> implements MembersInjector<ContentFactory>, Provider<ContentFactory> {
  @Override public void attach(Linker linker) {
    // Each key is the fully qualified class name of the dependency. ContentFactory.class is passed
    // as the object that asks for the binding.
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("it.eli.quattrozampe.content.RendererFactory", ContentFactory.class);
    _folioViewUtils = (Binding<FolioViewUtils>)linker.requestBinding("it.eli.quattrozampe.folioview.controller.FolioViewUtils", ContentFactory.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("it.eli.quattrozampe.image.BitmapFactory", ContentFactory.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("it.eli.quattrozampe.pdf.PdfManager", ContentFactory.class);
    _folioViewModel = (Binding<FolioViewModel>)linker.requestBinding("it.eli.quattrozampe.folioview.model.FolioViewModel", ContentFactory.class);
    _signalFactory = (Binding<SignalFactory>)linker.requestBinding("it.eli.quattrozampe.signal.SignalFactory", ContentFactory.class);
    _activityLifecycleService = (Binding<ActivityLifecycleService>)linker.requestBinding("it.eli.quattrozampe.utils.ActivityLifecycleService", ContentFactory.class);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectBindings) {
    // All seven go into injectBindings and none into getBindings. ContentFactory's constructor
    // takes no arguments, so every dependency arrives through its fields.
    injectBindings.add(_rendererFactory);
    injectBindings.add(_folioViewUtils);
    injectBindings.add(_bitmapFactory);
    injectBindings.add(_pdfManager);
    injectBindings.add(_folioViewModel);
    injectBindings.add(_signalFactory);
    injectBindings.add(_activityLifecycleService);
  }

  @Override public ContentFactory get() {
    ContentFactory result = new ContentFactory();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ContentFactory object) {
    // Each value comes from that dependency's own binding. Whether a call returns a shared or a
    // new instance depends on how that binding is set up.
    object._rendererFactory = _rendererFactory.get();
    object._folioViewUtils = _folioViewUtils.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._pdfManager = _pdfManager.get();
    object._folioViewModel = _folioViewModel.get();
    object._signalFactory = _signalFactory.get();
    object._activityLifecycleService = _activityLifecycleService.get();
  }

  private Binding<RendererFactory> _rendererFactory;
  private Binding<FolioViewUtils> _folioViewUtils;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<PdfManager> _pdfManager;
  private Binding<FolioViewModel> _folioViewModel;
  private Binding<SignalFactory> _signalFactory;
  private Binding<ActivityLifecycleService> _activityLifecycleService;

  public ContentFactory$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key with a "members/" prefix, true
    // to mark the binding as a singleton (matching @Singleton on ContentFactory), and the class
    // that requires it.
    super("it.eli.quattrozampe.content.ContentFactory", "members/it.eli.quattrozampe.content.ContentFactory", true, ContentFactory.class);
  }

}
