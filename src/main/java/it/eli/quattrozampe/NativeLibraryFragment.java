/*
 * Shows the library as a grid of folio covers and refreshes it whenever the screen resumes. The
 * adapter gets the view model's displayable folios once, when the view is built. onResume then
 * asks the view model to recompute them and the library model to update.
 */
package it.eli.quattrozampe;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.eli.quattrozampe.library.CoverAdapter;
import it.eli.quattrozampe.library.CoverGridView;
import it.eli.quattrozampe.library.model.LibraryModel;
import it.eli.quattrozampe.library.model.LibraryViewModel;
import it.eli.quattrozampe.library.preview.FolioPreviewProvider;

import javax.inject.Inject;

/**
 * The library screen built from native views: the displayable folios as covers in rows. Each
 * time it is shown it asks for a library update.
 */
public class NativeLibraryFragment extends Fragment {
    @Inject LibraryModel _libraryModel;
    @Inject LibraryViewModel _libraryViewModel;
    @Inject FolioPreviewProvider _previewProvider;

    public NativeLibraryFragment() {
        // Fields are injected here, at construction, so they are set before onCreateView or
        // onResume read them.
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        CoverGridView grid = (CoverGridView) inflater.inflate(R.layout.fragment_native_library, container, false);
        grid.setAdapter(new CoverAdapter(getActivity(), _libraryViewModel, _previewProvider, _libraryViewModel.getDisplayableFolios()));
        return grid;
    }

    @Override
    public void onResume() {
        super.onResume();
        _libraryViewModel.updateDisplayableFoliosAsync();
        _libraryModel.updateLibrary();
    }
}
