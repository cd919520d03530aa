/*
 * Defines the application's Dagger 1 module. It lists every class the graph may inject members
 * into or fill statically, and provides the MainApplication under three types, its Resources and
 * ObjectGraph, plus singletons for the database helper, download manager, animator factory,
 * connectivity service, authentication provider, image loader and scheduled executor. Several
 * providers call back into the application's graph, either to inject members into what they create
 * or to fetch another service. Those providers therefore work only once MainApplication can return
 * its graph. The module must be constructed with a MainApplication, because the providers that
 * read _app return null or fail without one.
 */
package it.eli.quattrozampe;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.adobe.dps.sdk.ViewerSdkService;
import com.adobe.reader.ARApp;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import dagger.ObjectGraph;
import dagger.Provides;

import it.eli.quattrozampe.analytics.AnalyticsAppStartCloseMonitor;
import it.eli.quattrozampe.analytics.AnalyticsFolioController;
import it.eli.quattrozampe.analytics.AnalyticsOverlayTrackingMonitor;
import it.eli.quattrozampe.analytics.OmnitureTracker;
import it.eli.quattrozampe.analytics.TrackerService;
import it.eli.quattrozampe.analytics.TrackerServiceUtils;
import it.eli.quattrozampe.analytics.overlays.OverlayStartTracker;
import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.analytics.overlays.VideoOverlayTracker;
import it.eli.quattrozampe.auth.AuthProgressDialogFactory;
import it.eli.quattrozampe.auth.AuthenticationFragment;
import it.eli.quattrozampe.auth.AuthenticationHandler;
import it.eli.quattrozampe.auth.AuthenticationHandlerFactory;
import it.eli.quattrozampe.auth.AuthenticationProvider;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.content.AssetView;
import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.CrossfadeView;
import it.eli.quattrozampe.content.HtmlAssetView;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.MemoryManager;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.content.delegates.ContentLifecycleDelegateFactory;
import it.eli.quattrozampe.content.overlays.AnimatorSetFactory;
import it.eli.quattrozampe.content.overlays.BackgroundAudioService;
import it.eli.quattrozampe.content.overlays.ButtonOverlayView;
import it.eli.quattrozampe.content.overlays.CrossfadeOverlayView;
import it.eli.quattrozampe.content.overlays.CustomVideoControls;
import it.eli.quattrozampe.content.overlays.CustomVideoView;
import it.eli.quattrozampe.content.overlays.FullscreenVideoActivity;
import it.eli.quattrozampe.content.overlays.ImageOverlayView;
import it.eli.quattrozampe.content.overlays.ImagePanOverlayView;
import it.eli.quattrozampe.content.overlays.ImageSequenceOverlayView;
import it.eli.quattrozampe.content.overlays.MultiStateOverlayView;
import it.eli.quattrozampe.content.overlays.ScrollableFrameOverlayView;
import it.eli.quattrozampe.content.overlays.SlideshowAnimator;
import it.eli.quattrozampe.content.overlays.VideoOverlayView;
import it.eli.quattrozampe.content.overlays.binding.OverlayActionTasks;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.content.overlays.web.WebOverlayView;
import it.eli.quattrozampe.distribution.DistributionService;
import it.eli.quattrozampe.entitlement.DirectEntitlementParser;
import it.eli.quattrozampe.entitlement.DirectEntitlementService;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.entitlement.EntitlementXmlParser;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.folioview.controller.ArticleContentViewController;
import it.eli.quattrozampe.folioview.controller.ArticleViewController;
import it.eli.quattrozampe.folioview.controller.FolioViewController;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.folioview.controller.NavigationController;
import it.eli.quattrozampe.folioview.controller.ViewControllerFactory;
import it.eli.quattrozampe.folioview.model.ContentViewModel;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.folioview.model.VideoOverlayViewModel;
import it.eli.quattrozampe.folioview.toc.TocListAdapter;
import it.eli.quattrozampe.folioview.toc.TocListItemView;
import it.eli.quattrozampe.folioview.toc.TocListView;
import it.eli.quattrozampe.folioview.view.ArticleInfoView;
import it.eli.quattrozampe.folioview.view.ScrollView2D;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.image.BitmapPool;
import it.eli.quattrozampe.jsapi.AnalyticsApi;
import it.eli.quattrozampe.jsapi.ConfigurationApi;
import it.eli.quattrozampe.jsapi.DeviceApi;
import it.eli.quattrozampe.jsapi.DialogApi;
import it.eli.quattrozampe.jsapi.FolioDataApi;
import it.eli.quattrozampe.jsapi.JsApiMediator;
import it.eli.quattrozampe.jsapi.LibraryApi;
import it.eli.quattrozampe.jsapi.LibraryApiMediator;
import it.eli.quattrozampe.jsapi.ReadingApi;
import it.eli.quattrozampe.jsapi.ReadingApiMediator;
import it.eli.quattrozampe.jsapi.SettingsApi;
import it.eli.quattrozampe.jsapi.TransactionApi;
import it.eli.quattrozampe.library.CoverGridView;
import it.eli.quattrozampe.library.CoverView;
import it.eli.quattrozampe.library.EntitlementBannerView;
import it.eli.quattrozampe.library.FolioOpenController;
import it.eli.quattrozampe.library.HtmlLibraryView;
import it.eli.quattrozampe.library.PreviewCachingStrategyFactory;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.model.LibraryViewModel;
import it.eli.quattrozampe.library.operation.ArticleParse;
import it.eli.quattrozampe.library.operation.BaseFolioDownload;
import it.eli.quattrozampe.library.operation.BaseSectionDownload;
import it.eli.quattrozampe.library.operation.DownloadManager;
import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.library.operation.FolioParse;
import it.eli.quattrozampe.library.operation.FolioPurchase;
import it.eli.quattrozampe.library.operation.FolioUpdate;
import it.eli.quattrozampe.library.operation.GetFolioInfo;
import it.eli.quattrozampe.library.operation.LibraryUpdate;
import it.eli.quattrozampe.library.operation.LoadPreview;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.library.operation.OperationManager;
import it.eli.quattrozampe.library.operation.PartDownload;
import it.eli.quattrozampe.library.operation.PersistenceUtils;
import it.eli.quattrozampe.library.operation.RegisterReceipt;
import it.eli.quattrozampe.library.operation.SectionDownload;
import it.eli.quattrozampe.library.operation.SectionUpdate;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.library.operation.SignOut;
import it.eli.quattrozampe.library.operation.StackDownloadManager;
import it.eli.quattrozampe.library.operation.Subscribe;
import it.eli.quattrozampe.library.operation.ViewFolio;
import it.eli.quattrozampe.library.preview.FolioPreviewProvider;
import it.eli.quattrozampe.library.preview.FolioPreviewProviderDependencyFactory;
import it.eli.quattrozampe.library.settings.SettingsActivity;
import it.eli.quattrozampe.library.settings.SettingsFragment;
import it.eli.quattrozampe.library.settings.StorageSelectorFragment;
import it.eli.quattrozampe.logging.LoggingService;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.FolioFactory;
import it.eli.quattrozampe.model.OtherFolioPart;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.model.Subscription;
import it.eli.quattrozampe.net.HttpUrlConnectionFactory;
import it.eli.quattrozampe.pdf.MuPdfLibrary;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.persistence.ApplicationOpenHelper;
import it.eli.quattrozampe.persistence.ModelObjectCache;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.persistence.UpgradeHelper;
import it.eli.quattrozampe.placeholder.SdcardBrowserActivity;
import it.eli.quattrozampe.purchasing.PurchasingServiceFactory;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.signal.collection.SignalingArrayList;
import it.eli.quattrozampe.signal.collection.SignalingHashMap;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.utils.AlertUtils;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.ExternalIntentHandler;
import it.eli.quattrozampe.utils.FileUtils;
import it.eli.quattrozampe.utils.FolioDescriptorUtils;
import it.eli.quattrozampe.utils.HttpUtils;
import it.eli.quattrozampe.utils.JsonUtils;
import it.eli.quattrozampe.utils.MediaUtils;
import it.eli.quattrozampe.utils.NetworkUtils;
import it.eli.quattrozampe.utils.NotificationHelper;
import it.eli.quattrozampe.utils.PreferencesService;
import it.eli.quattrozampe.utils.RenditionUtils;
import it.eli.quattrozampe.utils.SharedPreferencesFactory;
import it.eli.quattrozampe.utils.StorageLocation;
import it.eli.quattrozampe.utils.StorageLocationFactory;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;
import it.eli.quattrozampe.utils.factories.ScrollerFactory;
import it.eli.quattrozampe.utils.factories.StreamFactory;
import it.eli.quattrozampe.utils.factories.ViewFactory;
import it.eli.quattrozampe.web.WebViewUtils;
import it.eli.quattrozampe.webview.DpsAbstractWebView;
import it.eli.quattrozampe.webview.DpsWebViewClient;
import it.eli.quattrozampe.webview.DpsWebViewGestureListener;
import it.eli.quattrozampe.webview.DpsWebViewJavascriptInterface;
import it.eli.quattrozampe.webview.InAppBrowserFragment;
import it.eli.quattrozampe.webview.JavascriptEventToViewerGesture;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Singleton;

/**
 * library = true stops Dagger from flagging provider methods that none of the listed classes use.
 * A class must be in injects before the graph will inject its members or hand it out as an entry
 * point. staticInjections names the classes whose static fields are filled when injectStatics() is
 * called on the graph.
 */
@dagger.Module(
        injects = { // DI members
                ActivityLifecycleService.class,
                AlertUtils.class,
                AnalyticsAppStartCloseMonitor.class,
                AnalyticsApi.class,
                AnalyticsFolioController.class,
                AnalyticsOverlayTrackingMonitor.class,
                ApplicationOpenHelper.class,
                Article.class,
                ArticleContentViewController.class,
                ArticleInfoView.class,
                ArticleParse.class,
                ArticleViewController.class,
                AssetView.class,
                AuthenticationFragment.class,
                AuthenticationHandler.class,
                AuthenticationHandlerFactory.class,
                AuthProgressDialogFactory.class,
                BackgroundAudioService.class,
                BackgroundExecutor.class,
                BitmapFactory.class,
                BitmapPool.class,
                BitmapUtils.class,
                ButtonOverlayView.class,
                SettingsService.class,
                ContentFactory.class,
                ContentLifecycleDelegateFactory.class,
                ContentViewModel.class,
                CoverGridView.class,
                CoverView.class,
                CrossfadeOverlayView.class,
                CrossfadeView.class,
                CustomVideoControls.class,
                CustomVideoView.class,
                DeviceApi.class,
                ConfigurationApi.class,
                DeviceUtils.class,
                DialogApi.class,
                DirectEntitlementParser.class,
                DirectEntitlementService.class,
                DistributionService.class,
                DpsAbstractWebView.class,
                DpsWebViewClient.class,
                DpsWebViewGestureListener.class,
                DpsWebViewJavascriptInterface.class,
                EntitlementBannerView.class,
                EntitlementService.class,
                EntitlementXmlParser.class,
                ExternalIntentHandler.class,
                FileUtils.class,
                Folio.class,
                FolioActivity.class,
                FolioArchive.class,
                FolioDescriptorUtils.class,
                FolioFactory.class,
                FolioDataApi.class,
                FolioDownload.class,
                FolioOpenController.class,
                FolioParse.class,
                FolioPreviewProvider.class,
                FolioPreviewProviderDependencyFactory.class,
                FolioPurchase.class,
                FolioUpdate.class,
                FolioViewController.class,
                FolioViewModel.class,
                FolioViewUtils.class,
                FolioXmlReader.class,
                GetFolioInfo.class,
                FullscreenVideoActivity.class,
                HtmlLibraryFragment.class,
                HtmlLibraryView.class,
                HtmlAssetView.class,
                HttpUrlConnectionFactory.class,
                HttpUtils.class,
                ImageOverlayView.class,
                ImagePanOverlayView.class,
                ImageSequenceOverlayView.class,
                JavascriptEventToViewerGesture.class,
                JsApiMediator.class,
                JsonUtils.class,
                LibraryActivity.class,
                LibraryApi.class,
                LibraryApiMediator.class,
                LibraryModel.class,
                LibraryUpdate.class,
                LibraryViewModel.class,
                LoadPreview.class,
                LoggingService.class,
                MediaPlaybackManager.class,
                MediaUtils.class,
                MemoryManager.class,
                ModelObjectCache.class,
                MultiStateOverlayView.class,
                NativeLibraryFragment.class,
                NavigationController.class,
                NetworkUtils.class,
                NotificationHelper.class,
                OmnitureTracker.class,
                OperationFactory.class,
                OperationManager.class,
                OtherFolioPart.class,
                OverlayActionTasks.OpenLinkActionTask.class,
                OverlayActionTasks.ParallelActionTask.class,
                OverlayBindingActionService.class,
                OverlayStartTracker.class,
                OverlayTracker.class,
                PartDownload.class,
                PdfManager.class,
                PersistenceManager.class,
                PersistenceUtils.class,
                PreviewCachingStrategyFactory.class,
                PreferencesService.class,
                PurchasingServiceFactory.class,
                ReadingApi.class,
                ReadingApiMediator.class,
                RegisterReceipt.class,
                RendererFactory.class,
                RenditionUtils.class,
                ScrollableFrameOverlayView.class,
                ScrollerFactory.class,
                ScrollView2D.class,
                SdcardBrowserActivity.class,
                ViewerSdkService.SdkBinder.class,
                Section.class,
                SectionDownload.class,
                SectionUpdate.class,
                SettingsActivity.class,
                SettingsApi.class,
                SettingsFragment.class,
                SharedPreferencesFactory.class,
                SignalFactory.class,
                SignIn.class,
                SignOut.class,
                StorageLocation.class,
                StorageLocationFactory.class,
                StorageSelectorFragment.class,
                StorageUtils.class,
                InAppBrowserFragment.class,
                SlideshowAnimator.class,
                StackDownloadManager.class,
                StreamFactory.class,
                Subscription.class,
                Subscribe.class,
                TransactionApi.class,
                ThreadUtils.class,
                TocListAdapter.class,
                TocListView.class,
                TocListItemView.class,
                TrackerService.class,
                TrackerServiceUtils.class,
                UpgradeHelper.class,
                VideoOverlayTracker.class,
                VideoOverlayView.class,
                VideoOverlayViewModel.class,
                ViewControllerFactory.class,
                ViewerSdkService.class,
                ViewFactory.class,
                ViewFolio.class,
                WebOverlayView.class,
                WebViewActivity.class,
                WebViewUtils.class
        },
        library = true,
        staticInjections = {
                BitmapFactory.class,
                FolioViewUtils.class,
                BaseFolioDownload.class,
                BaseSectionDownload.class,
                FolioArchive.class,
                Article.class,
                Folio.class,
                MuPdfLibrary.class,
                OtherFolioPart.class,
                Section.class,
                SignalingHashMap.class,
                SignalingArrayList.class,
                Subscription.class,
                ARApp.class
        }
)
public class ApplicationModule {

    // The application that backs most providers. It is private and is assigned only by the
    // one-argument constructor.
    private MainApplication _app;

    // The constructor to use when building the application graph. Every provider that reads _app
    // depends on the instance passed here.
    public ApplicationModule(MainApplication app) {
        this._app = app;
    }

    // Leaves _app null. A module made this way returns null from provideApplication,
    // provideMainApplication and provideContext, and its providers that dereference _app throw
    // NullPointerException.
    public ApplicationModule() {
    }

    @Provides
    Application provideApplication() {
        // No scope annotation, but the result is the same object on every call because _app is
        // never reassigned.
        return this._app;
    }

    @Provides
    MainApplication provideMainApplication() {
        // Exposes the concrete subclass for code that needs getApplicationGraph or other
        // MainApplication members.
        return this._app;
    }

    @Provides
    Context provideContext() {
        // The application object doubles as the Context, so everything injected with a Context
        // receives an application-lifetime context rather than an activity.
        return this._app;
    }

    @Provides
    ObjectGraph provideGraph() {
        // Each request reads the graph MainApplication holds at that moment; before the
        // application has built its graph, this returns whatever getApplicationGraph() reports
        // then.
        return this._app.getApplicationGraph();
    }

    @Provides
    Resources provideResources() {
        // Fetched from the application on every request, because the method carries no @Singleton.
        return this._app.getResources();
    }

    @Provides
    @Singleton
    ApplicationOpenHelper providesApplicationOpenHelper(Context appContext) {
        // Must run before getHelper, because OpenHelperManager uses the registered class to decide
        // which helper to create when none exists yet.
        OpenHelperManager.setOpenHelperClass(ApplicationOpenHelper.class);
        // OpenHelperManager keeps one shared helper per process and counts each getHelper call as
        // a user of it.
        ApplicationOpenHelper helper = OpenHelperManager.getHelper(appContext, ApplicationOpenHelper.class);
        // Fills the helper's @Inject fields from the application graph, which is permitted because
        // ApplicationOpenHelper is in the injects list. This requires getApplicationGraph() to
        // return a usable graph the first time the helper is requested.
        this._app.getApplicationGraph().inject(helper);
        return helper;
    }

    @Provides
    @Singleton
    DownloadManager provideDownloadManager() {
        // StackDownloadManager receives the MainApplication directly rather than through the
        // Context binding. Because of @Singleton, every consumer of DownloadManager shares this
        // one instance.
        return new StackDownloadManager(this._app);
    }

    @Provides
    @Singleton
    AnimatorSetFactory provideAnimatorSetFactory() {
        // A plain instance with no dependencies. @Singleton is the only thing that makes it
        // shared.
        return new AnimatorSetFactory();
    }

    @Provides @Singleton
    ConnectivityManager provideConnectivityManager() {
        // Uses the static MainApplication.getAppContext() instead of _app, so this provider does
        // not depend on how the module was constructed. The cast holds because
        // CONNECTIVITY_SERVICE yields a ConnectivityManager.
        return (ConnectivityManager) MainApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton
    AuthenticationProvider provideAuthenticationProvider(SettingsService s) {
        // Example: when isAdobeContentViewer() is true, the graph's DistributionService becomes
        // the AuthenticationProvider; otherwise the graph's EntitlementService does. Because of
        // @Singleton, a settings change after the first request does not switch providers.
        return s.isAdobeContentViewer() ?
                this._app.getApplicationGraph().get(DistributionService.class) :
                this._app.getApplicationGraph().get(EntitlementService.class);
    }

    @Provides @Singleton
    ImageLoader provideImageLoader() {
        // Reads the context statically, like provideConnectivityManager, rather than from _app.
        Context context = MainApplication.getAppContext();

        // By default images are cached on disk and not in memory, so repeat loads come from the
        // disk cache configured below.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisc(true)
                .cacheInMemory(false)
                .build();

        // Thread priority is 3 (NORM_PRIORITY 5 minus 2), which keeps load threads below
        // normal-priority threads. Disk caching is unlimited in the app's own cache directory, and
        // LIFO ordering starts the most recently queued load first, so the newest request is
        // served before older ones.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .defaultDisplayImageOptions(options)
                .discCache(new UnlimitedDiscCache(StorageUtils.getIndividualCacheDirectory(context),
                        new Md5FileNameGenerator() {
                            // override the filename generator for the disk cache to ignore the query-string params
                            // on the uris.
                            @Override
                            public String generate(String imageUri) {
                                int queryStart = imageUri.indexOf("?");
                                // With no "?" indexOf returns -1 and the whole URI is hashed. Two
                                // URIs that differ only after "?" share one cache file.
                                return super.generate(queryStart < 0 ? imageUri : imageUri.substring(0, queryStart));
                            }
                        })
                )
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();

        // Initialises the process-wide loader with this configuration. @Singleton limits this to
        // one run per graph.
        ImageLoader.getInstance().init(config);

        // Returns the global instance just configured, so the injected loader and
        // ImageLoader.getInstance() called elsewhere are the same object.
        return ImageLoader.getInstance();
    }

    @Provides @Singleton
    ScheduledExecutorService provideScheduledExecutor() {
        // A pool of six core threads that stay alive when idle, shared by every task scheduled
        // through this executor. Its threads are created by ThreadUtils' factory with the label
        // "ScheduledExecutor".
        return Executors.newScheduledThreadPool(6, ThreadUtils.getNamedThreadFactory("ScheduledExecutor"));
    }
}
