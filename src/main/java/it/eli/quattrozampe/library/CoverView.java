/*
 * Shows one folio as a cover and starts the operations on it. setFolio binds a folio, or hides the
 * cover for null, and refreshes the preview, text and button. While the cover is attached, the
 * model's change signal refreshes the text. Each download or archive refreshes the button through
 * its removed signal when it ends. Every refresh triggered by a signal is posted to the view's
 * thread. Because a cover can be rebound to another folio, each completion is checked against the
 * folio it was started for.
 */
package it.eli.quattrozampe.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.debug.log.DpsLog;
import it.eli.quattrozampe.debug.log.DpsLogCategory;
import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.operation.DownloadManager;
import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.library.preview.FolioPreviewProvider;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.util.List;

import javax.inject.Inject;

/**
 * A folio of the library: its preview, title and number. Tapping a viewable folio reads it; its
 * button downloads a folio that is not installed, or archives an installed one.
 */
public class CoverView extends LinearLayout {
    /**
     * These four are filled by the inject call in the constructor, not by the caller.
     */
    @Inject OperationFactory _operationFactory;
    @Inject BackgroundExecutor _executor;
    @Inject DownloadManager _downloadManager;
    @Inject LibraryModel _libraryModel;

    private final Activity _activity;
    private final FolioPreviewProvider _previewProvider;
    private final ImageView _preview;
    private final TextView _title;
    private final TextView _number;
    private final Button _action;
    private final ProgressBar _progress;
    /**
     * Null until setFolio is called. It can later be set again to rebind the cover to another
     * folio or to null.
     */
    private Folio _folio;

    public CoverView(Activity activity, FolioPreviewProvider previewProvider) {
        super(activity);
        // Views are built with new, so the @Inject fields stay null until this line injects them
        // by hand.
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _activity = activity;
        _previewProvider = previewProvider;
        setOrientation(VERTICAL);
        _preview = new ImageView(activity);
        _preview.setAdjustViewBounds(true);
        _title = new TextView(activity);
        _number = new TextView(activity);
        _action = new Button(activity);
        _progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        // Indeterminate, so the bar shows activity rather than a percentage while a download runs.
        _progress.setIndeterminate(true);
        addView(_preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(_title);
        addView(_number);
        addView(_action);
        addView(_progress, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        _preview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                read();
            }
        });
        _action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is made at click time, from the folio's installed state at that
                // moment.
                if (_folio.isInstalled()) {
                    archive();
                } else {
                    download();
                }
            }
        });
    }

    /**
     * A library update changes known folios in place: the cover shows its folio's new text while it
     * is attached, and the model, which outlives the cover, lets go of it once it is detached.
     */
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
            // Only the first change in the list is checked, since LibraryModel dispatches one
            // change per list. Only a folios change refreshes the text.
            if (changes.get(0).getPropertyName().equals("folios")) {
                // Posted so showInfo runs on the view's thread, whatever thread changed the model.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the title and number are refreshed here; the button is refreshed by
                        // the operation handlers.
                        showInfo();
                    }
                });
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on each attach and removing on each detach keeps exactly one registration per
        // attached period, even when a cover is attached more than once.
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before the superclass detaches, so no new change is handled for a cover that is
        // leaving the window.
        _libraryModel.getChangedSignal().remove(_changeHandler);
        super.onDetachedFromWindow();
    }

    public void setFolio(Folio folio) {
        _folio = folio;
        // INVISIBLE rather than GONE keeps the empty slot's space, so the covers in a short last
        // row keep the same widths as full rows.
        setVisibility(folio == null ? INVISIBLE : VISIBLE);
        if (folio != null) {
            _previewProvider.displayPreview(folio, _preview);
            showInfo();
            showAction();
        }
    }

    private void showInfo() {
        if (_folio != null) {
            // Both values come straight from the folio, so a model update that changed them in
            // place shows up on the next showInfo.
            _title.setText(_folio.getMagazineTitle());
            _number.setText(_folio.getFolioNumber());
        }
    }

    private void showAction() {
        // Only a FolioDownload as the current operation counts as downloading; any other
        // operation, or none, shows the button.
        boolean downloading = _folio.getCurrentStateChangingOperation() instanceof FolioDownload;
        _action.setText(_folio.isInstalled() ? R.string.cover_archive : R.string.cover_download);
        // The button and the progress bar swap, so exactly one of them is shown.
        _action.setVisibility(downloading ? GONE : VISIBLE);
        _progress.setVisibility(downloading ? VISIBLE : GONE);
    }

    private void read() {
        // Does nothing if no folio is bound or the folio can't be viewed yet, so a tap on an
        // undownloaded cover has no effect.
        if (_folio != null && _folio.isViewable()) {
            // Only the folio's id travels to the reader, under the key folioId.
            _activity.startActivity(new Intent(_activity, FolioActivity.class).putExtra("folioId", _folio.getId()));
        }
    }

    /**
     * The cover shows the download's progress, then offers reading.
     */
    private void download() {
        FolioDownload download = _operationFactory.createFolioDownload(_folio);
        // The handler captures the folio at this moment. If the cover shows another folio when the
        // download ends, its button is left alone.
        download.getRemovedSignal().add(refreshWhenDone(_folio));
        // Unlike an archive, the download is not started here but handed to the download manager.
        _downloadManager.monitor(download);
        // Reads the folio's current operation, so the progress bar appears only if that operation
        // is already this download.
        showAction();
    }

    private void archive() {
        FolioArchive archive = _operationFactory.createFolioArchive(_folio);
        // Registered before start, so an archive that finishes at once still refreshes the button.
        archive.getRemovedSignal().add(refreshWhenDone(_folio));
        try {
            // The archive runs on the background executor, and no progress bar is shown for it.
            archive.start(_executor);
        } catch (Operation.DoubleStartException e) {
            // A DoubleStartException is only logged.
            DpsLog.e(DpsLogCategory.DOWNLOAD, e);
        }
    }

    /**
     * Returned raw so one handler can be added to the removed signals of both FolioDownload and
     * FolioArchive.
     */
    @SuppressWarnings("rawtypes")
    private Signal.Handler refreshWhenDone(final Folio folio) {
        return new Signal.Handler<Operation<?>>() {
            @Override
            public void onDispatch(Operation<?> operation) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Compares identity with the folio captured when the operation began, so a
                        // cover rebound to another folio ignores completions for the old one.
                        if (_folio == folio) {
                            showAction();
                        }
                    }
                });
            }
        };
    }
}
