/*
 * Connects ApplicationModule to Dagger 1's runtime. It lists the types the module may inject,
 * creates the module when a graph asks for one, and registers one Binding per provider method
 * under that method's key string. Each nested adapter keeps the module it was built with, and its
 * get() simply calls the matching module method, so every object is actually created in
 * ApplicationModule. An adapter that needs another object receives that object's Binding in
 * attach(Linker) and reports it in getDependencies; its get() reads that field, so get() only
 * works after linking. Key strings must match the keys other bindings request character for
 * character, or the linker cannot join the two.
 */
package it.eli.quattrozampe;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.reader.ARApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;

import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.content.overlays.AnimatorSetFactory;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.library.operation.BaseFolioDownload;
import it.eli.quattrozampe.library.operation.BaseSectionDownload;
import it.eli.quattrozampe.library.operation.DownloadManager;
import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.OtherFolioPart;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.model.Subscription;
import it.eli.quattrozampe.pdf.MuPdfLibrary;
import it.eli.quattrozampe.persistence.ApplicationOpenHelper;
import it.eli.quattrozampe.signal.collection.SignalingArrayList;
import it.eli.quattrozampe.signal.collection.SignalingHashMap;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApplicationModule.
 */
public final class ApplicationModule$$ModuleAdapter extends ModuleAdapter<ApplicationModule> {
  private static final String[] INJECTS = { "members/it.eli.quattrozampe.utils.ActivityLifecycleService", "members/it.eli.quattrozampe.utils.AlertUtils", "members/it.eli.quattrozampe.analytics.AnalyticsAppStartCloseMonitor", "members/it.eli.quattrozampe.jsapi.AnalyticsApi", "members/it.eli.quattrozampe.analytics.AnalyticsFolioController", "members/it.eli.quattrozampe.analytics.AnalyticsOverlayTrackingMonitor", "members/it.eli.quattrozampe.persistence.ApplicationOpenHelper", "members/it.eli.quattrozampe.model.Article", "members/it.eli.quattrozampe.folioview.controller.ArticleContentViewController", "members/it.eli.quattrozampe.folioview.view.ArticleInfoView", "members/it.eli.quattrozampe.library.operation.ArticleParse", "members/it.eli.quattrozampe.folioview.controller.ArticleViewController", "members/it.eli.quattrozampe.content.AssetView", "members/it.eli.quattrozampe.auth.AuthenticationFragment", "members/it.eli.quattrozampe.auth.AuthenticationHandler", "members/it.eli.quattrozampe.auth.AuthenticationHandlerFactory", "members/it.eli.quattrozampe.auth.AuthProgressDialogFactory", "members/it.eli.quattrozampe.content.overlays.BackgroundAudioService", "members/it.eli.quattrozampe.utils.concurrent.BackgroundExecutor", "members/it.eli.quattrozampe.image.BitmapFactory", "members/it.eli.quattrozampe.image.BitmapPool", "members/it.eli.quattrozampe.utils.BitmapUtils", "members/it.eli.quattrozampe.content.overlays.ButtonOverlayView", "members/it.eli.quattrozampe.configuration.SettingsService", "members/it.eli.quattrozampe.content.ContentFactory", "members/it.eli.quattrozampe.content.delegates.ContentLifecycleDelegateFactory", "members/it.eli.quattrozampe.folioview.model.ContentViewModel", "members/it.eli.quattrozampe.library.CoverGridView", "members/it.eli.quattrozampe.library.CoverView", "members/it.eli.quattrozampe.content.overlays.CrossfadeOverlayView", "members/it.eli.quattrozampe.content.CrossfadeView", "members/it.eli.quattrozampe.content.overlays.CustomVideoControls", "members/it.eli.quattrozampe.content.overlays.CustomVideoView", "members/it.eli.quattrozampe.jsapi.DeviceApi", "members/it.eli.quattrozampe.jsapi.ConfigurationApi", "members/it.eli.quattrozampe.utils.DeviceUtils", "members/it.eli.quattrozampe.jsapi.DialogApi", "members/it.eli.quattrozampe.entitlement.DirectEntitlementParser", "members/it.eli.quattrozampe.entitlement.DirectEntitlementService", "members/it.eli.quattrozampe.distribution.DistributionService", "members/it.eli.quattrozampe.webview.DpsAbstractWebView", "members/it.eli.quattrozampe.webview.DpsWebViewClient", "members/it.eli.quattrozampe.webview.DpsWebViewGestureListener", "members/it.eli.quattrozampe.webview.DpsWebViewJavascriptInterface", "members/it.eli.quattrozampe.library.EntitlementBannerView", "members/it.eli.quattrozampe.entitlement.EntitlementService", "members/it.eli.quattrozampe.entitlement.EntitlementXmlParser", "members/it.eli.quattrozampe.utils.ExternalIntentHandler", "members/it.eli.quattrozampe.utils.FileUtils", "members/it.eli.quattrozampe.model.Folio", "members/it.eli.quattrozampe.folioview.FolioActivity", "members/it.eli.quattrozampe.library.operation.FolioArchive", "members/it.eli.quattrozampe.utils.FolioDescriptorUtils", "members/it.eli.quattrozampe.model.FolioFactory", "members/it.eli.quattrozampe.jsapi.FolioDataApi", "members/it.eli.quattrozampe.library.operation.FolioDownload", "members/it.eli.quattrozampe.library.FolioOpenController", "members/it.eli.quattrozampe.library.operation.FolioParse", "members/it.eli.quattrozampe.library.preview.FolioPreviewProvider", "members/it.eli.quattrozampe.library.preview.FolioPreviewProviderDependencyFactory", "members/it.eli.quattrozampe.library.operation.FolioPurchase", "members/it.eli.quattrozampe.library.operation.FolioUpdate", "members/it.eli.quattrozampe.folioview.controller.FolioViewController", "members/it.eli.quattrozampe.folioview.model.FolioViewModel", "members/it.eli.quattrozampe.folioview.controller.FolioViewUtils", "members/it.eli.quattrozampe.foliomodel.parser.FolioXmlReader", "members/it.eli.quattrozampe.library.operation.GetFolioInfo", "members/it.eli.quattrozampe.content.overlays.FullscreenVideoActivity", "members/it.eli.quattrozampe.HtmlLibraryFragment", "members/it.eli.quattrozampe.library.HtmlLibraryView", "members/it.eli.quattrozampe.content.HtmlAssetView", "members/it.eli.quattrozampe.net.HttpUrlConnectionFactory", "members/it.eli.quattrozampe.utils.HttpUtils", "members/it.eli.quattrozampe.content.overlays.ImageOverlayView", "members/it.eli.quattrozampe.content.overlays.ImagePanOverlayView", "members/it.eli.quattrozampe.content.overlays.ImageSequenceOverlayView", "members/it.eli.quattrozampe.webview.JavascriptEventToViewerGesture", "members/it.eli.quattrozampe.jsapi.JsApiMediator", "members/it.eli.quattrozampe.utils.JsonUtils", "members/it.eli.quattrozampe.LibraryActivity", "members/it.eli.quattrozampe.jsapi.LibraryApi", "members/it.eli.quattrozampe.jsapi.LibraryApiMediator", "members/it.eli.quattrozampe.library.model.LibraryModel", "members/it.eli.quattrozampe.library.operation.LibraryUpdate", "members/it.eli.quattrozampe.library.model.LibraryViewModel", "members/it.eli.quattrozampe.library.operation.LoadPreview", "members/it.eli.quattrozampe.logging.LoggingService", "members/it.eli.quattrozampe.content.MediaPlaybackManager", "members/it.eli.quattrozampe.utils.MediaUtils", "members/it.eli.quattrozampe.content.MemoryManager", "members/it.eli.quattrozampe.persistence.ModelObjectCache", "members/it.eli.quattrozampe.content.overlays.MultiStateOverlayView", "members/it.eli.quattrozampe.NativeLibraryFragment", "members/it.eli.quattrozampe.folioview.controller.NavigationController", "members/it.eli.quattrozampe.utils.NetworkUtils", "members/it.eli.quattrozampe.utils.NotificationHelper", "members/it.eli.quattrozampe.analytics.OmnitureTracker", "members/it.eli.quattrozampe.library.operation.OperationFactory", "members/it.eli.quattrozampe.library.operation.OperationManager", "members/it.eli.quattrozampe.model.OtherFolioPart", "members/it.eli.quattrozampe.content.overlays.binding.OverlayActionTasks$OpenLinkActionTask", "members/it.eli.quattrozampe.content.overlays.binding.OverlayActionTasks$ParallelActionTask", "members/it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService", "members/it.eli.quattrozampe.analytics.overlays.OverlayStartTracker", "members/it.eli.quattrozampe.analytics.overlays.OverlayTracker", "members/it.eli.quattrozampe.library.operation.PartDownload", "members/it.eli.quattrozampe.pdf.PdfManager", "members/it.eli.quattrozampe.persistence.PersistenceManager", "members/it.eli.quattrozampe.library.operation.PersistenceUtils", "members/it.eli.quattrozampe.library.PreviewCachingStrategyFactory", "members/it.eli.quattrozampe.utils.PreferencesService", "members/it.eli.quattrozampe.purchasing.PurchasingServiceFactory", "members/it.eli.quattrozampe.jsapi.ReadingApi", "members/it.eli.quattrozampe.jsapi.ReadingApiMediator", "members/it.eli.quattrozampe.library.operation.RegisterReceipt", "members/it.eli.quattrozampe.content.RendererFactory", "members/it.eli.quattrozampe.utils.RenditionUtils", "members/it.eli.quattrozampe.content.overlays.ScrollableFrameOverlayView", "members/it.eli.quattrozampe.utils.factories.ScrollerFactory", "members/it.eli.quattrozampe.folioview.view.ScrollView2D", "members/it.eli.quattrozampe.placeholder.SdcardBrowserActivity", "members/com.adobe.dps.sdk.ViewerSdkService$SdkBinder", "members/it.eli.quattrozampe.model.Section", "members/it.eli.quattrozampe.library.operation.SectionDownload", "members/it.eli.quattrozampe.library.operation.SectionUpdate", "members/it.eli.quattrozampe.library.settings.SettingsActivity", "members/it.eli.quattrozampe.jsapi.SettingsApi", "members/it.eli.quattrozampe.library.settings.SettingsFragment", "members/it.eli.quattrozampe.utils.SharedPreferencesFactory", "members/it.eli.quattrozampe.signal.SignalFactory", "members/it.eli.quattrozampe.library.operation.SignIn", "members/it.eli.quattrozampe.library.operation.SignOut", "members/it.eli.quattrozampe.utils.StorageLocation", "members/it.eli.quattrozampe.utils.StorageLocationFactory", "members/it.eli.quattrozampe.library.settings.StorageSelectorFragment", "members/com.nostra13.universalimageloader.utils.StorageUtils", "members/it.eli.quattrozampe.webview.InAppBrowserFragment", "members/it.eli.quattrozampe.content.overlays.SlideshowAnimator", "members/it.eli.quattrozampe.library.operation.StackDownloadManager", "members/it.eli.quattrozampe.utils.factories.StreamFactory", "members/it.eli.quattrozampe.model.Subscription", "members/it.eli.quattrozampe.library.operation.Subscribe", "members/it.eli.quattrozampe.jsapi.TransactionApi", "members/it.eli.quattrozampe.utils.concurrent.ThreadUtils", "members/it.eli.quattrozampe.folioview.toc.TocListAdapter", "members/it.eli.quattrozampe.folioview.toc.TocListView", "members/it.eli.quattrozampe.folioview.toc.TocListItemView", "members/it.eli.quattrozampe.analytics.TrackerService", "members/it.eli.quattrozampe.analytics.TrackerServiceUtils", "members/android.support.v4.util.TimeUtils", "members/it.eli.quattrozampe.persistence.UpgradeHelper", "members/it.eli.quattrozampe.analytics.overlays.VideoOverlayTracker", "members/it.eli.quattrozampe.content.overlays.VideoOverlayView", "members/it.eli.quattrozampe.folioview.model.VideoOverlayViewModel", "members/it.eli.quattrozampe.folioview.controller.ViewControllerFactory", "members/com.adobe.dps.sdk.ViewerSdkService", "members/it.eli.quattrozampe.utils.factories.ViewFactory", "members/it.eli.quattrozampe.library.operation.ViewFolio", "members/it.eli.quattrozampe.content.overlays.web.WebOverlayView", "members/it.eli.quattrozampe.WebViewActivity", "members/it.eli.quattrozampe.web.WebViewUtils" };
  private static final Class<?>[] STATIC_INJECTIONS = { BitmapFactory.class, FolioViewUtils.class, BaseFolioDownload.class, BaseSectionDownload.class, FolioArchive.class, Article.class, Folio.class, MuPdfLibrary.class, OtherFolioPart.class, Section.class, SignalingHashMap.class, SignalingArrayList.class, Subscription.class, ARApp.class };
  /**
   * Empty, so this module pulls in no other modules. Any key requested here but not registered in
   * getBindings, such as SettingsService, has to be resolved by the linker from somewhere other
   * than this adapter.
   */
  private static final Class<?>[] INCLUDES = {  };

  /**
   * One adapter serves the module class; the per-instance work happens later in newModule and
   * getBindings.
   */
  public ApplicationModule$$ModuleAdapter() {
    // Arguments in order: the member keys, the static-injection classes, overrides=false (these
    // bindings may not replace another module's), the empty include list, complete=true (the graph
    // must be able to satisfy every dependency requested here), and library=true (provider
    // bindings that no entry point uses are not reported as errors).
    super(INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Dagger calls this when a graph is created from the module class instead of a supplied
   * instance. It uses the no-argument constructor, so _app on that module is null.
   */
  @Override protected ApplicationModule newModule() {
    return new ApplicationModule();
  }

  /**
   * Registers twelve bindings, keyed by the fully qualified type name each one produces. Every
   * adapter receives the inherited module field, so all provider calls reach the same
   * ApplicationModule instance. The order of the put calls does not matter, because dependencies
   * between bindings are resolved later by the linker through attach.
   */
  @Override public void getBindings(Map<String, Binding<?>> bindings) {
    // Application, MainApplication and Context each get their own adapter and key, yet all three
    // module methods return the same _app object. Code can therefore ask for whichever of the
    // three types it needs.
    bindings.put("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    bindings.put("it.eli.quattrozampe.MainApplication", new ProvideMainApplicationProvidesAdapter(module));
    bindings.put("android.content.Context", new ProvideContextProvidesAdapter(module));
    bindings.put("dagger.ObjectGraph", new ProvideGraphProvidesAdapter(module));
    bindings.put("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    // This adapter asks for the Context binding registered two lines above. The key carries the
    // type name, not the method name providesApplicationOpenHelper, and only the key is used for
    // lookup.
    bindings.put("it.eli.quattrozampe.persistence.ApplicationOpenHelper", new ProvidesApplicationOpenHelperProvidesAdapter(module));
    bindings.put("it.eli.quattrozampe.library.operation.DownloadManager", new ProvideDownloadManagerProvidesAdapter(module));
    bindings.put("it.eli.quattrozampe.content.overlays.AnimatorSetFactory", new ProvideAnimatorSetFactoryProvidesAdapter(module));
    bindings.put("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    // Depends on SettingsService, which is not among these twelve keys, so linking this binding
    // fails unless the graph can supply SettingsService by other means.
    bindings.put("it.eli.quattrozampe.auth.AuthenticationProvider", new ProvideAuthenticationProviderProvidesAdapter(module));
    bindings.put("com.nostra13.universalimageloader.core.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    bindings.put("java.util.concurrent.ScheduledExecutorService", new ProvideScheduledExecutorProvidesAdapter(module));
  }

  /**
   * A {@code Binding<ScheduledExecutorService>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#provideScheduledExecutor}.
   */
  public static final class ProvideScheduledExecutorProvidesAdapter extends Binding<ScheduledExecutorService>
      implements Provider<ScheduledExecutorService> {
    /**
     * Module whose provideScheduledExecutor is called; it is fixed at construction.
     */
    private final ApplicationModule module;

    public ProvideScheduledExecutorProvidesAdapter(ApplicationModule module) {
      // Arguments: the provide key, a null members key (this binding injects no fields),
      // singleton=true, and a requiredBy label that Dagger uses in its error messages. Because of
      // singleton=true, the linker keeps the first executor created and hands out that one
      // executor afterwards.
      super("java.util.concurrent.ScheduledExecutorService", null, true, "it.eli.quattrozampe.ApplicationModule.provideScheduledExecutor()");
      this.module = module;
      // Marks the binding as library, so Dagger raises no unused-binding error if nothing asks for
      // a ScheduledExecutorService.
      setLibrary(true);
    }

    @Override public ScheduledExecutorService get() {
      // Each raw call creates a new thread pool. Sharing one executor therefore depends on the
      // singleton flag passed to super.
      return module.provideScheduledExecutor();
    }
  }

  /**
   * A {@code Binding<ImageLoader>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#provideImageLoader}.
   */
  public static final class ProvideImageLoaderProvidesAdapter extends Binding<ImageLoader>
      implements Provider<ImageLoader> {
    /**
     * Module whose provideImageLoader is called.
     */
    private final ApplicationModule module;

    public ProvideImageLoaderProvidesAdapter(ApplicationModule module) {
      // singleton=true matters especially here, because provideImageLoader initialises the
      // library-wide loader every time it runs. Scoping keeps that to one run per graph.
      super("com.nostra13.universalimageloader.core.ImageLoader", null, true, "it.eli.quattrozampe.ApplicationModule.provideImageLoader()");
      this.module = module;
      // Library flag, as on the other adapters: no error if the loader is never requested.
      setLibrary(true);
    }

    @Override public ImageLoader get() {
      // Returns the library's global ImageLoader rather than an object owned by this graph.
      return module.provideImageLoader();
    }
  }

  /**
   * A {@code Binding<AuthenticationProvider>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#provideAuthenticationProvider}.
   */
  public static final class ProvideAuthenticationProviderProvidesAdapter extends Binding<AuthenticationProvider>
      implements Provider<AuthenticationProvider> {
    /**
     * Module whose provideAuthenticationProvider receives the resolved settings.
     */
    private final ApplicationModule module;

    /**
     * Binding for the provider method's only argument. It stays null until attach runs, so calling
     * get() before linking throws NullPointerException.
     */
    private Binding<SettingsService> settingsService;

    /**
     * This binding is singleton-scoped like the other service bindings, so the authentication
     * provider is chosen only once.
     */
    public ProvideAuthenticationProviderProvidesAdapter(ApplicationModule module) {
      super("it.eli.quattrozampe.auth.AuthenticationProvider", null, true, "it.eli.quattrozampe.ApplicationModule.provideAuthenticationProvider()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Requests the dependency by its key string and names ApplicationModule as the requester for
      // error messages. The unchecked cast holds because that key names SettingsService.
      settingsService = (Binding<SettingsService>) linker.requestBinding("it.eli.quattrozampe.configuration.SettingsService", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reports the dependency so Dagger's graph analysis, such as cycle and completeness checks,
      // knows this provider needs SettingsService. It goes into getBindings because the value is
      // obtained with get(), not injected into fields.
      getBindings.add(settingsService);
    }

    @Override public AuthenticationProvider get() {
      // Resolves SettingsService first, then lets the module choose between two services based on
      // it.
      return module.provideAuthenticationProvider(settingsService.get());
    }
  }

  /**
   * A {@code Binding<ConnectivityManager>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#provideConnectivityManager}.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends Binding<ConnectivityManager>
      implements Provider<ConnectivityManager> {
    /**
     * Module whose provideConnectivityManager is called; this adapter has no dependencies, so it
     * overrides neither attach nor getDependencies.
     */
    private final ApplicationModule module;

    public ProvideConnectivityManagerProvidesAdapter(ApplicationModule module) {
      // Singleton, so the system service is looked up once per graph.
      super("android.net.ConnectivityManager", null, true, "it.eli.quattrozampe.ApplicationModule.provideConnectivityManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      // The module fetches the service through MainApplication's static context, not through the
      // module's own _app.
      return module.provideConnectivityManager();
    }
  }

  /**
   * A {@code Binding<AnimatorSetFactory>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#provideAnimatorSetFactory}.
   */
  public static final class ProvideAnimatorSetFactoryProvidesAdapter extends Binding<AnimatorSetFactory>
      implements Provider<AnimatorSetFactory> {
    /**
     * Module whose provideAnimatorSetFactory is called.
     */
    private final ApplicationModule module;

    public ProvideAnimatorSetFactoryProvidesAdapter(ApplicationModule module) {
      // Singleton: every consumer shares one AnimatorSetFactory.
      super("it.eli.quattrozampe.content.overlays.AnimatorSetFactory", null, true, "it.eli.quattrozampe.ApplicationModule.provideAnimatorSetFactory()");
      this.module = module;
      setLibrary(true);
    }

    @Override public AnimatorSetFactory get() {
      // Without scoping, each call would build a new factory, since the module method uses new.
      return module.provideAnimatorSetFactory();
    }
  }

  /**
   * A {@code Binding<DownloadManager>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#provideDownloadManager}.
   */
  public static final class ProvideDownloadManagerProvidesAdapter extends Binding<DownloadManager>
      implements Provider<DownloadManager> {
    /**
     * Module whose provideDownloadManager is called.
     */
    private final ApplicationModule module;

    public ProvideDownloadManagerProvidesAdapter(ApplicationModule module) {
      // The key is the DownloadManager type, so consumers receive whatever implementation the
      // module builds, here a StackDownloadManager, without naming it.
      super("it.eli.quattrozampe.library.operation.DownloadManager", null, true, "it.eli.quattrozampe.ApplicationModule.provideDownloadManager()");
      this.module = module;
      setLibrary(true);
    }

    @Override public DownloadManager get() {
      // Each raw call would build a new StackDownloadManager; the singleton flag keeps one per
      // graph.
      return module.provideDownloadManager();
    }
  }

  /**
   * A {@code Binding<ApplicationOpenHelper>} which was scoped to a single instance
   * through
   * {@link ApplicationModule#providesApplicationOpenHelper}.
   */
  public static final class ProvidesApplicationOpenHelperProvidesAdapter extends Binding<ApplicationOpenHelper>
      implements Provider<ApplicationOpenHelper> {
    /**
     * Module whose providesApplicationOpenHelper receives the resolved context.
     */
    private final ApplicationModule module;

    /**
     * Context binding filled in attach. Its key is the same key ProvideContextProvidesAdapter is
     * registered under, so the helper ends up receiving the module's MainApplication.
     */
    private Binding<Context> appContext;

    /**
     * Singleton, so the helper is fetched and member-injected once per graph.
     */
    public ProvidesApplicationOpenHelperProvidesAdapter(ApplicationModule module) {
      super("it.eli.quattrozampe.persistence.ApplicationOpenHelper", null, true, "it.eli.quattrozampe.ApplicationModule.providesApplicationOpenHelper()");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Asks the linker for the Context binding by key string, with ApplicationModule as the
      // requester.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationModule.class);
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Lets the graph see that the database helper depends on Context.
      getBindings.add(appContext);
    }

    @Override public ApplicationOpenHelper get() {
      // Resolving the Context binding here calls module.provideContext() again each time, because
      // that binding is not singleton; it still returns the same _app object.
      return module.providesApplicationOpenHelper(appContext.get());
    }
  }

  /**
   * Non-singleton binding (the third super argument is false). Each request calls
   * module.provideResources(), which asks the application for its Resources again, so the graph
   * caches nothing.
   */
  public static final class ProvideResourcesProvidesAdapter extends Binding<Resources> implements Provider<Resources> {
    private final ApplicationModule module;

    public ProvideResourcesProvidesAdapter(ApplicationModule module) {
      // No members key and no dependencies: the value comes entirely from the module's _app.
      super("android.content.res.Resources", null, false, "it.eli.quattrozampe.ApplicationModule.provideResources()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      return module.provideResources();
    }
  }

  /**
   * Non-singleton binding for the ObjectGraph. Each request returns what the application reports
   * from getApplicationGraph() at that moment, so the graph object is not captured when the
   * binding is linked.
   */
  public static final class ProvideGraphProvidesAdapter extends Binding<ObjectGraph> implements Provider<ObjectGraph> {
    private final ApplicationModule module;

    public ProvideGraphProvidesAdapter(ApplicationModule module) {
      // Not scoped, so the returned graph always follows whatever the application currently holds.
      super("dagger.ObjectGraph", null, false, "it.eli.quattrozampe.ApplicationModule.provideGraph()");
      this.module = module;
      setLibrary(true);
    }

    @Override public ObjectGraph get() {
      return module.provideGraph();
    }
  }

  /**
   * Non-singleton Context binding. The value is always the module's MainApplication, which also
   * serves as the context for ApplicationOpenHelper.
   */
  public static final class ProvideContextProvidesAdapter extends Binding<Context> implements Provider<Context> {
    private final ApplicationModule module;

    public ProvideContextProvidesAdapter(ApplicationModule module) {
      super("android.content.Context", null, false, "it.eli.quattrozampe.ApplicationModule.provideContext()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Non-singleton binding exposing the concrete MainApplication type, for consumers that need more
   * than Application offers.
   */
  public static final class ProvideMainApplicationProvidesAdapter extends Binding<MainApplication>
      implements Provider<MainApplication> {
    private final ApplicationModule module;

    public ProvideMainApplicationProvidesAdapter(ApplicationModule module) {
      super("it.eli.quattrozampe.MainApplication", null, false, "it.eli.quattrozampe.ApplicationModule.provideMainApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public MainApplication get() {
      return module.provideMainApplication();
    }
  }

  /**
   * Non-singleton binding for the platform Application type, backed by the same _app instance as
   * the Context and MainApplication bindings.
   */
  public static final class ProvideApplicationProvidesAdapter extends Binding<Application>
      implements Provider<Application> {
    private final ApplicationModule module;

    public ProvideApplicationProvidesAdapter(ApplicationModule module) {
      super("android.app.Application", null, false, "it.eli.quattrozampe.ApplicationModule.provideApplication()");
      this.module = module;
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }
  }
}
