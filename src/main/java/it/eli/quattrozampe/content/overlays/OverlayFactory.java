/*
 * Turns folio overlay model objects into their view implementations for a given article and
 * orientation. contentForOverlay picks a builder by the overlay's runtime type, and each builder
 * hands the new view the collaborators it needs from the injected fields. Image overlays may be
 * wrapped in a crossfade of thumbnail, main and viewport renderings, and hyperlink overlays are
 * rewritten into a synthetic button overlay. Multi-state views and state views receive this
 * factory itself along with the shared services. Two helpers supply a RemoteViews layout and a
 * notification builder for audio notifications.
 */
package it.eli.quattrozampe.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.analytics.overlays.OverlayTracker;
import it.eli.quattrozampe.content.LoadPriority;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.content.overlays.binding.OverlayBindingActionService;
import it.eli.quattrozampe.content.overlays.web.WebOverlayView;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.Asset;
import it.eli.quattrozampe.foliomodel.AudioOverlay;
import it.eli.quattrozampe.foliomodel.ButtonOverlay;
import it.eli.quattrozampe.foliomodel.Dimension;
import it.eli.quattrozampe.foliomodel.HyperlinkOverlay;
import it.eli.quattrozampe.foliomodel.ImageOverlay;
import it.eli.quattrozampe.foliomodel.ImagePanOverlay;
import it.eli.quattrozampe.foliomodel.ImageSequenceOverlay;
import it.eli.quattrozampe.foliomodel.MultiStateOverlay;
import it.eli.quattrozampe.foliomodel.OnEventOverlayBinding;
import it.eli.quattrozampe.foliomodel.OpenLinkAction;
import it.eli.quattrozampe.foliomodel.Overlay;
import it.eli.quattrozampe.foliomodel.PdfAsset;
import it.eli.quattrozampe.foliomodel.RasterAsset;
import it.eli.quattrozampe.foliomodel.ScrollableFrameOverlay;
import it.eli.quattrozampe.foliomodel.VideoOverlay;
import it.eli.quattrozampe.foliomodel.WebviewOverlay;
import it.eli.quattrozampe.folioview.controller.FolioViewUtils;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.folioview.model.VideoOverlayViewModel;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.signal.SignalFactory;
import it.eli.quattrozampe.utils.ActivityLifecycleService;
import it.eli.quattrozampe.utils.BitmapUtils;
import it.eli.quattrozampe.utils.MediaUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance is held per object graph, so every overlay view built through it shares the same
 * injected service instances. All fields below are assigned by the generated inject adapter after
 * construction, and they stay null if the class is created directly with new.
 */
@Singleton
public class OverlayFactory {

	@Inject
	RendererFactory _rendererFactory;

	@Inject
	FolioViewUtils _folioViewUtils;

	@Inject
	BitmapFactory _bitmapFactory;

	@Inject
	PdfManager _pdfManager;

	@Inject
	FolioViewModel _folioViewModel;

	@Inject
	ThreadUtils _threadUtils;

	@Inject
	SignalFactory _signalFactory;

	@Inject
	ActivityLifecycleService _activityLifecycleService;

	@Inject
	OverlayBindingActionService _bindingService;

	@Inject
	BitmapUtils _bitmapUtils;

	@Inject
	BackgroundExecutor _executor;

	@Inject
	MediaPlaybackManager _mediaManager;

	@Inject
	MediaUtils _mediaUtils;

	/**
	 * Returns null for an overlay whose type matches none of the branches, so callers must handle
	 * a missing view. An object that is an instance of two listed types takes the first matching
	 * branch. Video overlays are not built from the model object directly: the view model is
	 * fetched from the shared FolioViewModel and cast to VideoOverlayViewModel.
	 */
	public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
        IOverlayView content = null;
        // Note: Ordering of these checks is the order of precedence.
        if (overlay instanceof ImageOverlay) {
            content = contentForImageOverlay(context, article, (ImageOverlay)overlay, orientation);
        }
        else if (overlay instanceof HyperlinkOverlay) {
            content = contentForHyperlinkOverlay(context, article, (HyperlinkOverlay)overlay, dataStore, orientation);
        }
        else if (overlay instanceof MultiStateOverlay) {
            content = contentForContainerOverlay(context, article, (MultiStateOverlay)overlay, dataStore, orientation);
        }
        else if (overlay instanceof ButtonOverlay) {
            content = contentForButtonOverlay(context, article, (ButtonOverlay)overlay, dataStore, orientation);
        }
        else if (overlay instanceof WebviewOverlay) {
			content = new WebOverlayView(context, article, (WebviewOverlay)overlay, dataStore, _activityLifecycleService, _signalFactory);
        }
        else if(overlay instanceof VideoOverlay)	{
        	VideoOverlayViewModel voViewModel = (VideoOverlayViewModel)_folioViewModel.getOverlay(overlay, article);
        	content = new VideoOverlayView(context, article, voViewModel, orientation, _bindingService, _activityLifecycleService, _signalFactory);
        }
        else if(overlay instanceof ScrollableFrameOverlay)	{
        	content = new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)overlay, orientation, _signalFactory);
        }
        else if(overlay instanceof ImageSequenceOverlay)	{
        	content = new ImageSequenceOverlayView(article, (ImageSequenceOverlay)overlay, context, orientation, _bitmapUtils, _activityLifecycleService);
        }
        else if(overlay instanceof ImagePanOverlay) {
        	content = new ImagePanOverlayView(context, article, (ImagePanOverlay)overlay, orientation, _signalFactory);
        }
        else if(overlay instanceof AudioOverlay)	{
        	content = new AudioOverlayView(context, article, (AudioOverlay)overlay, orientation, _bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _bitmapFactory, _bitmapUtils, _signalFactory);
        }

    	return content;
	}

	private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay overlay, Orientation orientation) {
		Asset assetForOrientation = null;
		Asset pdfThumbnailAsset = null;
		// Any orientation other than PORTRAIT selects the landscape asset and the landscape PDF
		// thumbnail.
		if (orientation == Orientation.PORTRAIT) {
			assetForOrientation = overlay.portraitAsset;
			pdfThumbnailAsset = overlay.portraitPdfThumbnail;
		}
		else {
			assetForOrientation = overlay.landscapeAsset;
			pdfThumbnailAsset = overlay.landscapePdfThumbnail;
		}

		IOverlayView content = null;
		// With no asset for this orientation the method only logs a warning and returns null.
		if (assetForOrientation == null) {
			DpsLog.w(DpsLogCategory.OVERLAYS,
					"OverlayFactory.contentForImageOverlay asset is NULL for %s",
					orientation);
		}
		else {
			boolean isPdf = assetForOrientation instanceof PdfAsset;
			ImageOverlayView thumbnailView = null;
			// The thumbnail layer loads at OVERLAY_BACKGROUND priority. When the main asset is a
			// PDF, the thumbnail asset gets its own renderer; otherwise the thumbnail view is
			// rendered through the main asset's renderer.
			if(pdfThumbnailAsset != null) {
				thumbnailView = new ImageOverlayView(context, article, overlay, pdfThumbnailAsset, orientation,
						((isPdf) ? _rendererFactory.rendererForAsset(article, pdfThumbnailAsset) :
							_rendererFactory.rendererForAsset(article, assetForOrientation)),
						LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPdf);
			}
			// The main layer is built in every case. For a PDF it uses rendererForPdfAsset with
			// the flags true, false, while the viewport layer below uses true, true and loads at
			// OVERLAY_VIEWPORT priority.
			content = new ImageOverlayView(context, article, overlay, assetForOrientation, orientation,
					(isPdf) ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset)assetForOrientation, true, false) :
						_rendererFactory.rendererForAsset(article, assetForOrientation),
					LoadPriority.ContentType.OVERLAY, _signalFactory, !isPdf);
			ImageOverlayView viewportView = null;
			if (isPdf) {
				viewportView = new ImageOverlayView(context, article, overlay, assetForOrientation, orientation,
						_rendererFactory.rendererForPdfAsset(article, (PdfAsset)assetForOrientation, true, true),
						LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPdf);
			}
			// The crossfade receives the thumbnail, main and viewport views in that order, and
			// either extra may be null. A PDF asset always produces a viewport view, so it is
			// always wrapped. Example: a raster asset with no thumbnail leaves both extras null,
			// and content stays the plain main view.
			if(viewportView != null || thumbnailView != null)	{
				content = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbnailView, content, viewportView, _signalFactory, article, overlay, -1);
			}
			// The automation description goes onto whichever view is finally returned, which is
			// the crossfade wrapper when one was created.
			if(overlay.contentDescriptionForAutomation != null) {
				content.getView().setContentDescription(overlay.contentDescriptionForAutomation);
			}
		}

		return content;
	}

	/**
	 * Returns null when the current orientation has no bounds. Otherwise it builds a ButtonOverlay
	 * with the same id, both sets of bounds and the automation description. A single click binding
	 * opens the hyperlink's URI with its confirmation and in-app flags, and the result is rendered
	 * through the normal button view.
	 */
	private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		Rect boundsForOrientation = null;
		if (orientation == Orientation.PORTRAIT) {
			boundsForOrientation = overlay.portraitBounds;
		}
		else {
			boundsForOrientation = overlay.landscapeBounds;
		}

		ButtonOverlayView content = null;
		if (boundsForOrientation != null) {
			ButtonOverlay buttonOverlay = new ButtonOverlay(overlay.id);
			buttonOverlay.portraitBounds = overlay.portraitBounds;
			buttonOverlay.landscapeBounds = overlay.landscapeBounds;
			buttonOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;
			OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
			binding.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
			buttonOverlay.bindings.add(binding);

			// Up and down images become raster assets sized to the current orientation's bounds,
			// and each one is shared by both orientations. Example: landscape bounds of 300 by 80
			// give a 300 x 80 dimension that is also used for portrait.
			if (overlay.upStateAssetUri != null) {
				buttonOverlay.portraitNormalAsset = new RasterAsset(overlay.upStateAssetUri, new Dimension(boundsForOrientation.width(), boundsForOrientation.height()));
				buttonOverlay.landscapeNormalAsset = buttonOverlay.portraitNormalAsset;
			}
			if (overlay.downStateAssetUri != null) {
				buttonOverlay.portraitDownAsset = new RasterAsset(overlay.downStateAssetUri, new Dimension(boundsForOrientation.width(), boundsForOrientation.height()));
				buttonOverlay.landscapeDownAsset = buttonOverlay.portraitDownAsset;
			}
			content = contentForButtonOverlay(context, article, buttonOverlay, dataStore, orientation);
			// Own tracking is switched off on the synthetic button's tracker.
			content.getTracker().setOwnTrackingEnabled(false);
		}

		return content;
	}

	private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		return new ButtonOverlayView(article, overlay, dataStore, context, orientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
	}

	private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay overlay, IOverlayDataStore dataStore, Orientation orientation) {
		// Passes this factory to the multi-state view, together with a new
		// PlaySlideshowTaskFactory for each view.
		return new MultiStateOverlayView(article, overlay, dataStore, context, orientation, this, _activityLifecycleService,
				new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
	}

	/**
	 * Builds a StateView for one MultiStateOverlay state. It passes along this factory, the shared
	 * services and the parent tracker supplied by the caller.
	 */
	StateView createStateView(
			Context context,
			Article article,
			MultiStateOverlay.State state,
			IOverlayDataStore dataStore,
			Orientation orientation,
			OverlayTracker parentTracker) {
		return new StateView(context, article, state, dataStore, orientation, this, _folioViewUtils, _threadUtils, parentTracker, _signalFactory);
	}

	RemoteViews getViewForAudioNotification()	{
		// Inflates a fixed layout resource id from the application's own package name. The package
		// name comes from MainApplication's static context, not from a caller-supplied one.
		return new RemoteViews(MainApplication.getAppContext().getPackageName(), 2130903054);
	}

	NotificationCompat.Builder getBuilderForAudioNotification(Context context)	{
		// Returns a new builder on each call, bound to the given context.
		return new NotificationCompat.Builder(context);
	}
}
