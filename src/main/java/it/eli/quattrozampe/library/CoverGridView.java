/*
 * A ListView of library covers that sets its CoverAdapter's column count from its measured width
 * and orientation. The list is headed by an optional entitlement banner followed by a spacer.
 * Construction injects dependencies, reads the banner settings and spacing attributes, and adds
 * the headers, all before any adapter can be set. The banner is shown or hidden as the library
 * model's signed-in state changes. The handler doing this is added in the constructors and on
 * attach, and removed on detach.
 */
package it.eli.quattrozampe.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.AssetUtils;
import it.eli.quattrozampe.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

public class CoverGridView extends ListView {

	private int					_verticalSpacing	= 0;
	private int					_horizontalSpacing	= 0;
	private CoverAdapter		_adapter;
	@Inject DeviceUtils			_deviceUtils;
	@Inject SettingsService		_settingsService;
	@Inject LibraryModel		_libraryModel;
	private EntitlementBannerView _entitlementBanner;
	/**
	 * Pixels per 160-dpi unit along x. onMeasure uses it to turn the measured width into the units
	 * its thresholds are written in.
	 */
	private float				_dpiMultiplier;
	@Inject AssetUtils			_assetUtils;
	/**
	 * Boxed, so the setting may be null; canShowEntitlementBanner treats null the same as false.
	 */
	private Boolean				_bannerAutoHide;
	private boolean				_bannerAvailable	= false;
	private Context				_context;
	private AttributeSet		_attrs;

	
	private final Signal.Handler<List<PropertyChange<LibraryModel>>>	_changeHandler	= new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
		@Override
		public void onDispatch(final List<PropertyChange<LibraryModel>> data) {
			for (PropertyChange<LibraryModel> pc : data) {
				// Only signed-in changes matter. The banner is toggled only when the wanted state
				// differs from the current one, and the toggle is posted to the view's thread.
				// With no banner configured, both checks are false, so the banner is never
				// touched.
				if (pc.getPropertyName().equals("isSignedIn")) {
					if (canShowEntitlementBanner() != isShowingEntitlementBanner()) {
						post(new Runnable() {
							@Override
							public void run() {
								if (isShowingEntitlementBanner()) {
									_entitlementBanner.setVisibility(View.GONE);
								} else {
									_entitlementBanner.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}
			}
		}
	};

	public CoverGridView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
		_context = context;
		_attrs = attrs;
		// This must come after graph injection because processAttributes reads the injected
		// settings service and asset helper.
		processAttributes();
		// The multiplier uses xdpi rather than density. For example, a 480 xdpi screen gives 3, so
		// a 1080 px width is treated as 360.
		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	public CoverGridView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
		_context = context;
		_attrs = attrs;
		processAttributes();
		_dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		_libraryModel.getChangedSignal().add(_changeHandler);
	}

	@Override
	protected void onDetachedFromWindow() {
		// The model outlives this view, so it lets go of the handler until the view is attached
		// again.
		_libraryModel.getChangedSignal().remove(_changeHandler);
		super.onDetachedFromWindow();
	}

	private void processAttributes() {
		
		_bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
		_bannerAvailable = _assetUtils.evaluateBannerAvailability();

		// The styleable holds horizontal and vertical spacing, each defaulting to 0 px.
		// Headers are added here, during construction, so the spacer uses the spacing just read
		// and precedes any setAdapter.
		final TypedArray a = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);
		_horizontalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_android_horizontalSpacing, 0);
		_verticalSpacing = a.getDimensionPixelOffset(R.styleable.CoverGridView_android_verticalSpacing, 0);
		addHeaders();
		a.recycle();
	}

	@Override
	public void setAdapter(final ListAdapter adapter) {
		// Only CoverAdapter instances are passed on. Any other adapter, including null, is ignored
		// and the current adapter stays. Spacing is handed over first so groups built for the
		// first layout already use it.
		if (adapter instanceof CoverAdapter) {
			((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
			super.setAdapter(adapter);
			_adapter = (CoverAdapter) adapter;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Width in 160-dpi units. For example, 360 gives 2 columns in either orientation, while
		// 800 gives 3 in portrait and 5 in landscape.
		final float width = getMeasuredWidth() / _dpiMultiplier;
		// Setting columns on every measure is harmless, because the adapter notifies only when the
		// count actually changes.
		if (_adapter != null) {
			if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT) {
				if (width < 300) {
					_adapter.setNumColumns(1);
				} else if (width < 512) {
					_adapter.setNumColumns(2);
				} else if (width < 1024) {
					_adapter.setNumColumns(3);
				} else {
					_adapter.setNumColumns(4);
				}
			} else {
				if (width < 400) {
					_adapter.setNumColumns(2);
				} else if (width < 500) {
					_adapter.setNumColumns(3);
				} else if (width < 700) {
					_adapter.setNumColumns(4);
				} else if (width < 1024) {
					_adapter.setNumColumns(5);
				} else {
					_adapter.setNumColumns(6);
				}
			}
		}
	}

	private void addHeaders() {
		addEntitlementBanner();
		final View spacerTop = new View(getContext());
		// The spacer is as tall as the vertical spacing read from the view's attributes.
		final LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, _verticalSpacing);
		spacerTop.setLayoutParams(lp);
		addHeaderView(spacerTop);
		
	}

	private void addEntitlementBanner() {
		if (entitlementBannerConfigured()) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The banner is inflated without a parent, starts hidden, is added as a header, and is
			// then shown only if the current sign-in state allows it.
			View bannerLayout = inflater.inflate(R.layout.view_entitlement_banner, null);
			_entitlementBanner = bannerLayout.findViewById(R.id.entitlementBannerView);
			_entitlementBanner.setVisibility(View.GONE);
			addHeaderView(bannerLayout);
			if (canShowEntitlementBanner()) {
				_entitlementBanner.setVisibility(View.VISIBLE);
			}
		} 
	}

	private boolean canShowEntitlementBanner() {
		// The banner shows when it is configured and the user is either signed out or auto-hide is
		// off or unset. For example, signed in with auto-hide true keeps it hidden.
		return entitlementBannerConfigured() && (_libraryModel.isSignedIn() == false || _bannerAutoHide == null || _bannerAutoHide == false);
	}

	private boolean entitlementBannerConfigured() {
		// A banner is configured only when banner assets are available and the settings service's
		// viewer check returns false.
		return _bannerAvailable && !_settingsService.isAdobeContentViewer();
	}
	
	private boolean isShowingEntitlementBanner() {
		// The configuration check comes first, so the banner field is read only when a banner is
		// configured.
		return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != View.GONE;
	}
}
