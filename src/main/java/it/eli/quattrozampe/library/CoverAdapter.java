/*
 * Turns a folio list into rows for a list view. Each row is drawn by a CoverGroup, which is reused
 * when its column count still matches. A new list arrives only through the view model's change
 * handler, which hops to the UI thread before swapping the list and notifying. The filter just
 * asks the view model to recompute its displayable folios, so filtering reaches the adapter
 * through that same signal path.
 */
package it.eli.quattrozampe.library;

import android.app.Activity;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import it.eli.quattrozampe.library.model.LibraryViewModel;
import it.eli.quattrozampe.library.preview.FolioPreviewProvider;
import it.eli.quattrozampe.library.preview.PreviewLoadPriority;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.Signal;

import java.util.List;

/**
 * Each list row is one CoverGroup holding _numColumns covers, so positions index rows, not folios.
 * The adapter refreshes when the view model's displayable folios change, while a list observes it.
 */
public class CoverAdapter extends BaseAdapter implements Filterable {

	private final Activity				_activity;
	private LibraryViewModel			_libraryViewModel;
	private List<Folio>					_folioList		= null;
	private CoverFilter					_coverFilter	= null;
	/**
	 * Covers per row. setNumColumns keeps it above zero, which matters because getCount divides by
	 * it.
	 */
	private int							_numColumns		= 1;

	/**
	 * Spacing reaches only CoverGroups created after it is set; reused groups keep whatever
	 * spacing they were built with.
	 */
	private int							_verticalSpacing;

	private int							_horizontalSpacing;

	FolioPreviewProvider				_previewProvider;
	private final PreviewLoadPriority.PreviewLoadPriorityGenerator	_loadPriorityGenerator;
	private final Signal.Handler<Void>	_changeHandler;

	public CoverAdapter(final Activity activity, final LibraryViewModel libraryViewModel, final FolioPreviewProvider previewProvider, final List<Folio> folioList) {
		_previewProvider = previewProvider;
		_activity = activity;
		_folioList = folioList;
		_libraryViewModel = libraryViewModel;
		_changeHandler = new Signal.Handler<Void>() {
			@Override
			public void onDispatch(final Void data) {
				setFolioList(libraryViewModel.getDisplayableFolios());
			}
		};
		libraryViewModel.getChangedSignal().add(_changeHandler);
		_loadPriorityGenerator = new PreviewLoadPriority.PreviewLoadPriorityGenerator(PreviewLoadPriority.LoadReason.IN_VIEW);
	}

	@Override
	public void registerDataSetObserver(final DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		_libraryViewModel.getChangedSignal().add(_changeHandler);
	}

	@Override
	public void unregisterDataSetObserver(final DataSetObserver observer) {
		// The list lets go of its adapter when it is detached or given another one; the view model,
		// which outlives both, then lets go of the adapter until a list observes it again.
		super.unregisterDataSetObserver(observer);
		_libraryViewModel.getChangedSignal().remove(_changeHandler);
	}

	public void setNumColumns(final int numColumns) {
		// Non-positive counts are ignored, and only a real change notifies, so repeated layout
		// passes with the same value cause no refresh.
		if (numColumns > 0 && _numColumns != numColumns) {
			_numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	public void setSpacing(final int horizontalSpacing, final int verticalSpacing) {
		_verticalSpacing = verticalSpacing;
		_horizontalSpacing = horizontalSpacing;
	}

	@Override
	public int getCount() {
		// Rows round up. For example, 7 folios in 3 columns give ceil(7/3) = 3 rows, the last
		// holding one folio; a null list gives 0.
		return (int) (_folioList == null ? 0 : Math.ceil((double) _folioList.size() / _numColumns));
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public Object getItem(final int position) {
		// Example: row 2 with 3 columns over 7 folios spans subList(6, 7), clipped at the end of
		// the list.
		final int fromIndex = _numColumns * position;
		final int toIndex = Math.min(_numColumns + fromIndex, _folioList.size());
		return _folioList == null ? null : _folioList.subList(fromIndex, toIndex);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		CoverGroup coverGroup;
		// A recycled view is reused only if it is a CoverGroup with the current column count;
		// otherwise a new group is built with the current spacing and preview settings.
		if (convertView instanceof CoverGroup && ((CoverGroup) convertView).getNumColumns() == _numColumns) {
			coverGroup = (CoverGroup) convertView;
		} else {
			coverGroup = new CoverGroup(_activity, _numColumns, _horizontalSpacing, _verticalSpacing, _loadPriorityGenerator, _previewProvider);
		}

		for (int i = 0; i < _numColumns; i++) {
			final int index = _numColumns * position + i;
			final CoverView coverView = coverGroup.getCoverView(i);
			// Slots past the last folio get null. For example, row 2 of 7 folios in 3 columns puts
			// index 6 in slot 0 and clears slots 1 and 2.
			if (index < _folioList.size()) {
				coverView.setFolio(_folioList == null ? null : _folioList.get(index));
			} else {
				coverView.setFolio(null);
			}
		}
		return coverGroup;
	}

	private void setFolioList(final List<Folio> folioList) {
		// The swap and the notification run on the UI thread, whichever thread dispatched the
		// change signal. A null list, or one equal to the current list, is ignored and causes no
		// refresh.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (folioList != null && !folioList.equals(_folioList)) {
					_folioList = folioList;
					notifyDataSetChanged();
				}

			}

		});
	}

	@Override
	public Filter getFilter() {
		if (_coverFilter == null) {
			_coverFilter = new CoverFilter();
		}
		return _coverFilter;
	}

	private class CoverFilter extends Filter {
		@Override
		protected FilterResults performFiltering(final CharSequence constraint) {
			// This runs on the filter's worker thread and only asks the view model to recompute.
			// New folios come back through the change signal, so null is returned and
			// publishResults has nothing to publish.
			_libraryViewModel.updateDisplayableFolios();
			return null;
		}

		@Override
		protected void publishResults(final CharSequence constraint, final FilterResults results) {
		}
	}
}
