/*
 * Shows one folio in an Android activity. onCreate resolves the folio from the launching intent,
 * either by id from the library model or by parsing a manifest from a directory URI, and finishes
 * when no viewable folio results. It then locks the screen to the folio's supported orientation.
 * If the device is in the opposite orientation, setup stops and the activity waits to be
 * recreated; otherwise onCreate builds the folio view controller, routes taps to the HUD and
 * starts a background parse from the article to open at. Signal handlers update the back menu item
 * or finish the activity, onPause persists the folio off the UI thread, and onDestroy cancels the
 * parse and removes the handlers.
 */
package it.eli.quattrozampe.folioview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.content.ContentFactory;
import it.eli.quattrozampe.content.MediaPlaybackManager;
import it.eli.quattrozampe.content.RendererFactory;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.foliomodel.SupportedOrientations;
import it.eli.quattrozampe.foliomodel.parser.FolioReaderException;
import it.eli.quattrozampe.foliomodel.parser.FolioXmlReader;
import it.eli.quattrozampe.folioview.controller.FolioViewController;
import it.eli.quattrozampe.folioview.controller.HudViewController;
import it.eli.quattrozampe.folioview.controller.NavigationController;
import it.eli.quattrozampe.folioview.controller.ViewControllerFactory;
import it.eli.quattrozampe.folioview.gesture.FolioViewGestureDetector;
import it.eli.quattrozampe.folioview.gesture.FolioViewGestureListener;
import it.eli.quattrozampe.folioview.model.FolioViewModel;
import it.eli.quattrozampe.folioview.view.FolioDrawerLayout;
import it.eli.quattrozampe.image.BitmapFactory;
import it.eli.quattrozampe.image.BitmapPool;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.FolioParse;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.model.ContentImpl;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.FolioPart;
import it.eli.quattrozampe.model.Orientation;
import it.eli.quattrozampe.model.ScrollPosition;
import it.eli.quattrozampe.pdf.PdfManager;
import it.eli.quattrozampe.persistence.PersistenceManager;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.DeviceUtils;
import it.eli.quattrozampe.utils.DpsActivity;
import it.eli.quattrozampe.utils.ModificationKey;
import it.eli.quattrozampe.utils.StorageLocation;
import it.eli.quattrozampe.utils.StorageUtils;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;
import it.eli.quattrozampe.utils.concurrent.ThreadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Set;

import javax.inject.Inject;

public class FolioActivity extends DpsActivity {
	
	@Inject StorageUtils _storageUtils;
	@Inject DeviceUtils _deviceUtils;
	@Inject NavigationController _navigationController;
	@Inject ContentFactory _contentFactory;
	@Inject FolioXmlReader _folioXmlReader;
	@Inject ViewControllerFactory _controllerFactory;
	@Inject LibraryModel _libraryModel;
	@Inject OperationFactory _operationFactory;
	@Inject BackgroundExecutor _executor;
	@Inject FolioViewModel _viewModel;
	@Inject RendererFactory _rendererFactory;
	@Inject BitmapFactory _bitmapFactory;
	@Inject BitmapPool _bitmapPool;
	@Inject PdfManager _pdfManager;
	@Inject MediaPlaybackManager _mediaPlaybackManager;
	@Inject PersistenceManager _persistenceManager;
	@Inject ThreadUtils _threadUtils;
	@Inject FolioViewGestureDetector _gestureDetector;
	@Inject FolioViewGestureListener _gestureListener;
	
	/**
	 * Set only when onCreate gets past the orientation check; otherwise it stays null, which
	 * onCreateOptionsMenu and onDestroy test for.
	 */
	private FolioViewController _folioViewController;
	/**
	 * Created before the orientation check, so it exists even when setup stops to wait for
	 * rotation.
	 */
	private HudViewController _hudController;
	
	/**
	 * Guards _folioParseOperation, which is replaced and cancelled from lifecycle callbacks and
	 * cleared by the parse completion handler.
	 */
	private final Object _folioParseOperationLock = new Object();
	private FolioParse _folioParseOperation;
	/**
	 * Added with addOnce for each parse. It clears the stored operation under the lock, logs which
	 * folio finished and, if the operation carries a throwable, posts the error so the activity
	 * shows a toast and finishes.
	 */
	private final Signal.Handler<Operation<FolioParse.Progress>> _folioParseHandler = new Signal.Handler<Operation<FolioParse.Progress>>() {
		@Override
		public void onDispatch(Operation<FolioParse.Progress> e) {
			// The id is read inside the lock but logged after it is released, so logging never
			// holds the lock.
			String folioId = null;
			synchronized(_folioParseOperationLock) {
				if(_folioParseOperation != null) {
					folioId = _folioParseOperation.getFolioId();
				}
				_folioParseOperation = null;
			}
			
			DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Lazy parse of %s completed!", folioId == null ? "<unknown>" : folioId);

			Throwable ex = e.getThrowable();
			if(ex != null) {
				postParseError(ex);
			}
		}
	};
	
	private MenuItem _backButton = null;
	/**
	 * True when the folio allows a single orientation and the device is in the other one; onCreate
	 * then skips view setup, and onDestroy skips removing navigation handlers that were never
	 * added.
	 */
	private boolean _activityNeedsRotation = false;
	private FolioDrawerLayout _contentView = null;
	
	/**
	 * Makes the back item visible once the navigation controller saves a reading position; the
	 * change is posted to the UI thread, and nothing happens until the options menu has created
	 * the item.
	 */
	private final Signal.Handler<Void> _backStackSavedHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void e) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (_backButton != null && !_backButton.isVisible()) {
						_backButton.setVisible(true);
					}
				}
			});
		}
	};
	
	/**
	 * After a back navigation, hides the back item when no earlier position remains and restarts
	 * the HUD timer.
	 */
	private final Signal.Handler<Void> _navigatedBackHandler = new Signal.Handler<Void>() {
		@Override
		public void onDispatch(Void e) {
			_threadUtils.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!_navigationController.canGoToPreviousReadingPosition()) {
						_backButton.setVisible(false);
					}
					_hudController.startHudTimer();
				}
			});
		}
	};
	
	/**
	 * Created in onCreate only after a viewable folio is found; it finishes the activity when the
	 * folio's storage volume is gone or no longer writable.
	 */
	private Signal.Handler<Void> _storageChangedHandler = null;

	public FolioActivity() { 
		MainApplication.getApplication().getApplicationGraph().inject(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getIntent().getExtras();
		Folio folio = getFolioFromExtras(arguments);

		// Both a missing folio and one not marked viewable end the activity before any handler is
		// registered.
		if (folio == null || !folio.isViewable()) {
			DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Failed to load a folio from the Activity extras");
			finish();
		} else {
			_viewModel.setCurrentFolio(folio);
			_storageChangedHandler = new Signal.Handler<Void>() {
				@Override
				public void onDispatch(Void e) {
					Folio currentFolio = _viewModel.getCurrentFolio();
					if(currentFolio != null) {
						StorageLocation location = _storageUtils.getLocation(currentFolio.getVolumeId());
						if(location == null || !location.canWrite()) {
							DpsLog.e(DpsLogCategory.FOLIO_VIEW, "Storage location removed");
							finish(); //can't continue to live
						}
					}
				}
			};
			_storageUtils.getStorageChangedSignal().add(_storageChangedHandler);
			_hudController = _controllerFactory.createHudViewController(this, folio);
			_hudController.hideHud();
			
			SupportedOrientations orientationToRequest = _viewModel.getOrientationToRequest();
			
			// NONE means there is no orientation the folio can be shown in, so the user gets a
			// toast and the activity ends.
			if(orientationToRequest == SupportedOrientations.NONE) {
				DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.cant_read_this_book));
				finish();
			}
			else {
				/*
				 * If the folio's supported orientation is set to one orientation but the device is currently
				 * at the opposite orientation, the activity is not set up here and has to be recreated
				 * once it has been created.
				 */
				Orientation currentOrientation = _deviceUtils.getCurrentOrientation();
				
				if(orientationToRequest == SupportedOrientations.PORTRAIT_ONLY) {
					// Example: PORTRAIT_ONLY while the device is in LANDSCAPE sets the flag; any
					// request other than the two single-orientation values leaves it false.
					_activityNeedsRotation = (currentOrientation == Orientation.LANDSCAPE);
				}
				else if(orientationToRequest == SupportedOrientations.LANDSCAPE_ONLY) {
					_activityNeedsRotation = (currentOrientation == Orientation.PORTRAIT);
				}
				// The orientation is requested in every case, including when the device must
				// rotate first.
				_deviceUtils.setRequestedOrientation(this, orientationToRequest, true);
			
				// When rotation is pending, the view model's orientation is not updated here, so
				// shouldRecreate sees a mismatch and a later instance, created in the right
				// orientation, does the setup.
				if(!_activityNeedsRotation) {
					// Makes the hardware volume keys adjust media volume while this activity is in
					// front.
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					
					_navigationController.setCurrentFolio(folio);
					// These handlers are added only on this path, which is why onDestroy removes
					// them under the same condition.
					_navigationController.getNewPositionSavedSignal().add(_backStackSavedHandler);
					_navigationController.getNavigatedBackSignal().add(_navigatedBackHandler);

					_folioViewController = _controllerFactory.createFolioController(folio, this);
					// The controller's view must be a FolioDrawerLayout, because toggleToc opens
					// and closes its left drawer as the table of contents.
					_contentView = (FolioDrawerLayout) _folioViewController.getView();
					
					setContentView(_contentView);
				
					// Records the orientation the content was laid out for; shouldRecreate later
					// compares it with the device's orientation.
					_viewModel.setCurrentOrientation(currentOrientation);
					
					_gestureListener.setRoot(_contentView);
					// Receives taps the gesture listener leaves unhandled. Double taps are
					// declined, while a confirmed single tap hides the soft keyboard, clears focus
					// and toggles the HUD.
					_gestureListener.setUnhandledOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							return false;
						}
						@Override
						public boolean onDoubleTapEvent(MotionEvent e) {
							return false;
						}
						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							View focus = getCurrentFocus();
							if (focus != null) {
								imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
								focus.clearFocus();
							}
							boolean handled = false;
							if(_hudController != null) {
								if(_hudController.hudIsVisible()) {
									_hudController.hideHud();
								} else {
									_hudController.showHud();
								}
								handled = true;
							}
							return handled;
						}
					});
				
					int idx = 0;
					String folioId = folio.getId();
					
					// Chooses the article the lazy parse starts from. Example: a right-bound folio
					// with 12 articles opened at the beginning starts at index 11, a left-bound
					// one at 0, and a folio with a saved position starts at its focus index.
					if(folio.getScrollPosition().equals(ScrollPosition.BEGINNING)) {
						idx = folio.isRightBinding() ? folio.getArticles().size() - 1 : 0;
					}
					else {
						idx = folio.getScrollPosition().getFocusIndex();
					}
					
					// Any earlier parse is cancelled before the new one is stored, so only one
					// parse is tracked at a time.
					synchronized(_folioParseOperationLock) {
						if(_folioParseOperation != null) {
							_folioParseOperation.cancel();
							_folioParseOperation = null;
						}
					
						_folioParseOperation = _operationFactory.createFolioParse(folio, idx);
						_folioParseOperation.getWorkDoneSignal().addOnce(_folioParseHandler);
					
						DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Kicking off lazy parse of %s...", folioId);
					
						try {
							_folioParseOperation.start(_executor);
						}
						catch(Operation.DoubleStartException e) {
							DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The HUD starts hidden on every resume, and the activity is rebuilt if the orientation
		// changed while it was paused or locked.
		_hudController.hideHud();
		
		if(shouldRecreate()) {
			recreateActivity();
		}
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity go to the injected gesture detector, and its result is
		// what the system treats as handled.
		return _gestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Returns the folio named by a folioId extra, looked up in the library model, or else one read
	 * from the manifest under the folio_dir extra. It returns null when the extras are missing,
	 * when no directory is given, or when reading or marking the manifest fails.
	 */
	private Folio getFolioFromExtras(Bundle extras) {
		Folio folio = null;

		if (extras == null) {
			DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER,
					"Bundle extras are null. Arguments are required to start the folio activity");
		} else {
			String folioId = extras.getString("folioId");
			if(folioId != null) {
				folio = _libraryModel.getFolios().get(folioId);
			} else {
				Object folioDir = extras.get("folio_dir");

				if (folioDir == null) {
					DpsLog.e(DpsLogCategory.FOLIO_CONTROLLER, "Folio root directory was null");
				} else {
					Object scheme = extras.get("folio_scheme");
					String schemeStr = (scheme instanceof String) ? (String) scheme : "file";
	
					Object manifest = extras.get("folio_manifest");
					String manifestStr = (manifest instanceof String) ? (String) manifest : "Folio.xml";
	
					// A Uri extra is used as is; any other type is turned into text and prefixed
					// with the scheme.
					Uri folioRootDirUri = (folioDir instanceof Uri) ? (Uri) folioDir : Uri
							.parse(schemeStr + "://" + folioDir.toString());
					Uri manifestUri = Uri.withAppendedPath(folioRootDirUri, manifestStr);
					Context context = getApplicationContext();
	
					// The stream is closed automatically once the manifest is parsed, whether
					// parsing succeeds or throws.
					try (InputStream is = context.getContentResolver().openInputStream(manifestUri)) {
						folio = _folioXmlReader.readTopLevelFolioXml(is, folioRootDirUri);

						try {
							// mark it as installed
							Field keyField = ContentImpl.class.getDeclaredField("modificationKey");
							keyField.setAccessible(true);
		
							// The folio's own modification key is read by reflection from
							// ContentImpl, because the setters that mark the folio and each of its
							// parts installed, viewable and on the internal volume all take that
							// key.
							ModificationKey key = (ModificationKey) keyField.get(folio);
							folio.setInstalled(key, true);
							folio.setViewable(key, true);
							folio.setVolumeId(key, "internal");
							
							Set<String> keys = folio.getPartsMap().keySet();
							for(String k : keys) {
								FolioPart part = folio.getPartsMap().get(k);
								part.setInstalled(key, true);
							}
							// Returns on success only; any failure while marking falls through to
							// folio = null below, so a partly marked folio is never returned.
							return folio;
						} catch (Exception e) {
							DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
						}
					} catch (FolioReaderException fre) {
						// ignored, no folio is returned
					} catch (IOException e) {
						DpsLog.e(DpsLogCategory.FOLIO_VIEW, e);
					}
					folio = null;
				}
			}
		}
		return folio;
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Goes full screen whenever the window regains focus while the HUD is hidden.
		if(hasFocus && !_hudController.hudIsVisible()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);			
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();

		final Folio folio = _viewModel.getCurrentFolio();
		
		if(folio != null) {
			// The folio is persisted on the background executor so database work stays off the UI
			// thread; an SQLException is only logged.
			_executor.execute(new Runnable() {
				@Override
				public void run() {
					DpsLog.d(DpsLogCategory.FOLIO_VIEWMODEL, 
							"Persisting folio model for folio view: id = %s", 
							folio.getId());
					try {
						folio.persist();
					} catch (SQLException e) {
						DpsLog.e(DpsLogCategory.DATABASE, e);
					}
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cleanup runs only when the activity is finishing or being rebuilt for a configuration
		// change.
		if (this.isFinishing() || this.isChangingConfigurations()) {
			synchronized(_folioParseOperationLock) {
				if(_folioParseOperation != null) {
					_folioParseOperation.cancel();
					_folioParseOperation = null;
				}
			}
			
			if (_folioViewController != null) {
				_folioViewController.onDestroy();
				_folioViewController = null;
			}

			// Frees renderer and bitmap resources and clears the folio and orientation held by the
			// view model.
			_rendererFactory.releaseResources();
			_bitmapFactory.releaseResources(false);

			_viewModel.setCurrentFolio(null);
			_viewModel.setCurrentOrientation(null);
			
			// Mirrors the condition under which onCreate added these handlers.
			if(!_activityNeedsRotation) {
				_navigationController.getNewPositionSavedSignal().remove(_backStackSavedHandler);
				_navigationController.getNavigatedBackSignal().remove(_navigatedBackHandler);
			}
			_storageUtils.getStorageChangedSignal().remove(_storageChangedHandler);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is built only once the folio view exists. The about item is removed, and the
		// back item starts visible only if there is a saved position to return to.
		if (_folioViewController != null) {	
			getMenuInflater().inflate(R.menu.folio_view_menu, menu);
			menu.removeItem(R.id.action_about);
			
			_backButton = menu.findItem(R.id.action_back);
			_backButton.setVisible(_navigationController.canGoToPreviousReadingPosition());
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_toc:
			toggleToc();
			break;
		case R.id.action_back:
			_navigationController.goToLastSavedPosition();
			break;
		case R.id.action_about:
			showAboutDialog();
			break;
		case android.R.id.home:
			_navigationController.gotoLibrary();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onNewIntent()", this.getClass().getSimpleName(), Integer.toHexString(hashCode()));
		
		Bundle extras = intent.getExtras();
		Folio folio = getFolioFromExtras(extras);
		// The activity is replaced only for a different folio or an explicit reset. Folios are
		// compared by reference, so one read from a folio_dir manifest is always a new object and
		// always triggers a rebuild.
		boolean isResetActivity = extras != null && extras.getBoolean("isResetActivity");
		
		if ((folio != null && folio != _viewModel.getCurrentFolio()) || isResetActivity) {
			setIntent(intent);
			recreate();
		}
	}
	
	/**
	 * Shows the cannot-read toast and finishes, switching to the UI thread first because the parse
	 * handler may call it from elsewhere.
	 */
	private void postParseError(Throwable th) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DpsLog.toast(DpsLogCategory.FOLIO_VIEW, getString(R.string.cant_read_this_book));
				finish();
			}
		});
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DpsLog.d(DpsLogCategory.ACTIVITY, "%s@%s - onConfigurationChanged()", this.getClass().getSimpleName(), Integer.toHexString(hashCode()));
		super.onConfigurationChanged(newConfig);
		
		/*
		 * if the orientation that we can display at is different to the device's orientation then
		 * the activity will need to be rotated
		 */
		if(shouldRecreate()) {
			recreateActivity();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eaten = false;
    	// The hardware menu key toggles the table of contents instead of the default menu
    	// handling; other keys go to the superclass.
    	switch(keyCode) {
    	case KeyEvent.KEYCODE_MENU:
    		toggleToc();
    		eaten = true;
    		break;
    	default:
    		eaten = super.onKeyDown(keyCode, event);
    	}
    	return eaten;
	}
	
	/**
	 * The table of contents is the content view's left drawer; when setup stopped for rotation
	 * there is no content view, so only the HUD is hidden.
	 */
	private void toggleToc() {
		if (_contentView != null) {
			if(_contentView.isDrawerOpen(Gravity.LEFT)) {
				_contentView.closeDrawer(Gravity.LEFT);
			}
			else {
				_contentView.openDrawer(Gravity.LEFT);
			}
		}
		_hudController.hideHud();
	}
	
	private void showAboutDialog() {
		Folio folio = _viewModel.getCurrentFolio();
		if(folio != null) {
			// The message lists the folio's local storage id and that of the article at the
			// current focus index, and the dialog is shown on the application's current activity.
			String message = "Folio ID: " + folio.getLocalStorageId() + "\n";
			message += "Article ID: " + folio.getArticles().get(folio.getScrollPosition().getFocusIndex()).getLocalStorageId();
			Activity currentActivity = MainApplication.getCurrentActivity();
			if(currentActivity != null) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(currentActivity);
				dialogBuilder
				.setMessage(message)
				.setPositiveButton(R.string.button_ok, null)
				.show();
			}
			else {
				DpsLog.e(DpsLogCategory.ACTIVITY, "Cannot show about dialog because the currentActivity is null");
			}
		}
	}
    
    /**
     * Compares the orientation recorded when the content was laid out with the device's current
     * orientation.
     */
    private boolean isDisplayedFolioOrientationMatchDeviceOrientation() {
    	Orientation orientation = _viewModel.getCurrentOrientation();
    	Orientation deviceOrientation = _deviceUtils.getCurrentOrientation();
    	
    	return deviceOrientation == orientation;
    }
    
    /**
     * Recreation happens only when the keyguard is not restricting input, the screen is on and the
     * orientations differ, so a rotation while locked or with the screen off waits for onResume.
     */
    private boolean shouldRecreate() {
    	PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		return !isActivityPaused() && powerManager.isScreenOn() && !isDisplayedFolioOrientationMatchDeviceOrientation();
    }
    
    private void recreateActivity() {
    	// Goes through postOnUiThread instead of calling recreate inline from the lifecycle
    	// callback.
    	_threadUtils.postOnUiThread(new Runnable() {
			@Override
			public void run() {
				recreate();
			}
		}, 1L, false);
    }
    
    /**
     * Treats the lock screen as paused: inKeyguardRestrictedInputMode is true while the keyguard
     * restricts input.
     */
    private boolean isActivityPaused() {
    	KeyguardManager keyguardManager = (KeyguardManager) MainApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
    	return keyguardManager.inKeyguardRestrictedInputMode();
    }
}
