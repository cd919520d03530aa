/*
 * Supplies FolioActivity instances to the dependency graph and fills their injected fields. attach
 * looks up one binding per injected field, plus a members-only binding for the DpsActivity
 * superclass. getDependencies reports all of these bindings as members-injection dependencies.
 * injectMembers copies each binding's current value into the matching field and then lets the
 * superclass binding fill its own fields, and get builds a new activity and routes it through
 * injectMembers. attach has to run before get or injectMembers, because every binding field stays
 * null until then.
 */
package it.eli.quattrozampe.folioview;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.folioview.controller.NavigationController;
import it.eli.quattrozampe.folioview.controller.ViewControllerFactory;
import it.eli.quattrozampe.folioview.gesture.FolioViewGestureDetector;
import it.eli.quattrozampe.folioview.gesture.FolioViewGestureListener;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.image.BitmapPool;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.DpsActivity;
import it.eli.quattrozampe.utils.StorageUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code it.eli.quattrozampe.folioview.FolioActivity}'s constructor,
 * fields and methods.
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity>
implements MembersInjector<FolioActivity>, Provider<FolioActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<StorageUtils> _storageUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Members-only binding for the DpsActivity superclass, used to fill the fields declared there
   * once this class's own fields are set.
   */
  private Binding<DpsActivity> supertype;

  public FolioActivity$$InjectAdapter() {
    // Registers both the plain key, used when the graph is asked for a FolioActivity, and the
    // members/ key, used when an existing activity is passed for injection; false marks the
    // binding as not a singleton, so each get builds a new activity.
    super("it.eli.quattrozampe.folioview.FolioActivity", "members/it.eli.quattrozampe.folioview.FolioActivity", false, FolioActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is the fully qualified type name and FolioActivity.class is passed as the
    // requester; the cast is unchecked because requestBinding returns an untyped binding, which is
    // why the method suppresses the warning.
    _deviceUtils = (Binding<DeviceUtils>)linker.requestBinding("it.eli.quattrozampe.utils.DeviceUtils", FolioActivity.class);
    _navigationController = (Binding<NavigationController>)linker.requestBinding("it.eli.quattrozampe.folioview.controller.NavigationController", FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>)linker.requestBinding("it.eli.quattrozampe.content.ContentFactory", FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>)linker.requestBinding("it.eli.quattrozampe.foliomodel.parser.FolioXmlReader", FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>)linker.requestBinding("it.eli.quattrozampe.folioview.controller.ViewControllerFactory", FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>)linker.requestBinding("it.eli.quattrozampe.library.model.LibraryModel", FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>)linker.requestBinding("it.eli.quattrozampe.library.operation.OperationFactory", FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>)linker.requestBinding("it.eli.quattrozampe.utils.concurrent.BackgroundExecutor", FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>)linker.requestBinding("it.eli.quattrozampe.folioview.model.FolioViewModel", FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>)linker.requestBinding("it.eli.quattrozampe.content.RendererFactory", FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>)linker.requestBinding("it.eli.quattrozampe.image.BitmapFactory", FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>)linker.requestBinding("it.eli.quattrozampe.image.BitmapPool", FolioActivity.class);
    _pdfManager = (Binding<PdfManager>)linker.requestBinding("it.eli.quattrozampe.pdf.PdfManager", FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>)linker.requestBinding("it.eli.quattrozampe.content.MediaPlaybackManager", FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>)linker.requestBinding("it.eli.quattrozampe.persistence.PersistenceManager", FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>)linker.requestBinding("it.eli.quattrozampe.utils.concurrent.ThreadUtils", FolioActivity.class);
    _storageUtils = (Binding<StorageUtils>)linker.requestBinding("it.eli.quattrozampe.utils.StorageUtils", FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>)linker.requestBinding("it.eli.quattrozampe.folioview.gesture.FolioViewGestureDetector", FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>)linker.requestBinding("it.eli.quattrozampe.folioview.gesture.FolioViewGestureListener", FolioActivity.class);
    // Unlike the field lookups, this one uses the members/ key, so it asks for a binding that
    // injects the fields of an existing object rather than one that constructs a DpsActivity.
    supertype = (Binding<DpsActivity>)linker.requestBinding("members/it.eli.quattrozampe.utils.DpsActivity", FolioActivity.class, false, true);
  }

  /**
   * Every binding goes into injectMembersBindings and none into getBindings, because construction
   * uses the no-argument constructor and takes no injected parameters; all twenty are needed only
   * when fields are injected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_deviceUtils);
    injectMembersBindings.add(_navigationController);
    injectMembersBindings.add(_contentFactory);
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_controllerFactory);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_operationFactory);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_viewModel);
    injectMembersBindings.add(_rendererFactory);
    injectMembersBindings.add(_bitmapFactory);
    injectMembersBindings.add(_bitmapPool);
    injectMembersBindings.add(_pdfManager);
    injectMembersBindings.add(_mediaPlaybackManager);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(_threadUtils);
    injectMembersBindings.add(_storageUtils);
    injectMembersBindings.add(_gestureDetector);
    injectMembersBindings.add(_gestureListener);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates a fresh activity through its no-argument constructor and then fills it exactly as an
   * externally created instance would be filled.
   */
  @Override
  public FolioActivity get() {
    FolioActivity result = new FolioActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Assigns the activity's package-private fields directly, so this adapter must stay in the same
   * package as FolioActivity. Each field receives whatever its binding yields at this moment, in
   * declaration order.
   */
  @Override
  public void injectMembers(FolioActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._storageUtils = _storageUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    // Fills the superclass fields last, after every subclass field; if this call were dropped,
    // fields declared in DpsActivity would stay unset.
    supertype.injectMembers(object);
  }

}
