/*
 * Fills the library model behind the shared LibraryViewModel with six folios, then rebuilds the
 * displayable list and checks its order, its filtering by a text constraint and by the
 * content-viewer setting, and that the changed signal fires only when the list changes. add writes
 * straight into the model's folio map, and ids renders the displayable list as its ids for plain
 * string comparison.
 */
package it.eli.quattrozampe.library.model;

import static org.junit.Assert.assertEquals;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.configuration.SettingsService;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.signal.Signal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryViewModelTest {
    private final LibraryViewModel _viewModel = MainApplication.getApplication().getApplicationGraph().get(LibraryViewModel.class);
    private int _changes;

    @After
    public void resetDatabase() throws Exception {
        Fixtures.reset();
    }

    @Test
    public void filtersAndOrdersTheFolios() throws Exception {
        // The expected lists show that hidden, which is neither free nor viewable and has no
        // price, never appears, while priced appears through its price alone.
        add("old", "Annual", "2", new Date(1000), false, true, false, null);
        add("new-b", "Bees", "1", new Date(5000), false, true, false, null);
        add("new-a", "ants", "1", new Date(5000), false, true, false, null);
        add("staged", "ants", "1", new Date(5000), true, true, false, null);
        add("priced", "Zoo", "9", null, false, false, false, "1.99");
        add("hidden", "Nothing", "3", new Date(9000), false, false, false, null);
        _viewModel.getChangedSignal().add(new Signal.Handler<Void>() {
            @Override
            public void onDispatch(Void data) {
                _changes++;
            }
        });

        _viewModel.updateDisplayableFolios();
        // The null-dated folio comes first, newer dates come before the older one, and within one
        // date new-a (ants) precedes new-b (Bees); staged precedes new-a although both share
        // title, number and date.
        assertEquals("[priced, staged, new-a, new-b, old]", ids());
        _viewModel.updateDisplayableFolios();
        // The second rebuild yields the same list and dispatches nothing, so the count stays at
        // one.
        assertEquals(1, _changes);

        // Matches Annual despite the difference in case, while ants does not contain the
        // constraint.
        _viewModel.setFilterConstraint("ANN");
        _viewModel.updateDisplayableFolios();
        assertEquals("[old]", ids());

        _viewModel.setFilterConstraint(null);
        // Overriding the setting drops priced, the one folio shown only because of its price.
        _viewModel._settingsService = new SettingsService(MainApplication.getAppContext()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };
        _viewModel.updateDisplayableFolios();
        assertEquals("[staged, new-a, new-b, old]", ids());
    }

    private void add(String id, String title, String number, Date date, boolean stage, boolean free, boolean viewable, String price) throws Exception {
        Folio folio = new Folio(id);
        folio.setInfo(Fixtures.keyOf(folio), title, number, "product." + id, date, stage, free, null, price);
        folio.setViewable(Fixtures.keyOf(folio), viewable);
        _viewModel._libraryModel.getFolios().put(id, folio);
    }

    private String ids() {
        List<String> ids = new ArrayList<String>();
        for (Folio folio : _viewModel.getDisplayableFolios()) {
            ids.add(folio.getId());
        }
        return ids.toString();
    }
}
