/*
 * Runs sign-in and library updates of LibraryModel against a local server started from a temporary
 * folder that holds library.xml with two free folios. Each test takes the model from the
 * application graph, starts an operation and polls with Fixtures.await until a condition holds;
 * done, coverTitled and folios build those conditions. The server is started before and destroyed
 * after every test, and serveLibrary can rewrite the served file while it runs, so a later update
 * sees new content.
 */
package it.eli.quattrozampe.library.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.widget.Button;
import android.widget.TextView;

import dagger.ObjectGraph;

import it.eli.quattrozampe.Fixtures;
import it.eli.quattrozampe.LibraryActivity;
import it.eli.quattrozampe.MainApplication;
import it.eli.quattrozampe.R;
import it.eli.quattrozampe.ViewerException;
import it.eli.quattrozampe.ViewerExceptionCode;
import it.eli.quattrozampe.entitlement.EntitlementService;
import it.eli.quattrozampe.library.CoverView;
import it.eli.quattrozampe.library.operation.LibraryUpdate;
import it.eli.quattrozampe.library.operation.Operation;
import it.eli.quattrozampe.library.operation.OperationFactory;
import it.eli.quattrozampe.library.operation.SignIn;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.PropertyChange;
import it.eli.quattrozampe.signal.Signal;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    /**
     * Shared application graph; the entitlement service taken from it is the one whose user name
     * the accepted sign-in sets.
     */
    private final ObjectGraph _graph = MainApplication.getApplication().getApplicationGraph();
    private final EntitlementService _entitlement = _graph.get(EntitlementService.class);
    private LibraryModel _model;
    private Process _server;

    @Before
    public void startTheServer() throws Exception {
        serveLibrary("New title");
        _server = Fixtures.startServer(_temp.getRoot());
    }

    private void serveLibrary(String firstTitle) throws Exception {
        // Only the first folio's title varies, so a test can tell a fresh update apart by that
        // title alone.
        FileWriter library = new FileWriter(new File(_temp.getRoot(), "library.xml"));
        library.write("<library><folio id='f1' title='" + firstTitle + "' number='1' free='true' date='2026-11-01'/>"
                + "<folio id='f2' title='Second' number='2' free='true' date='2026-12-01'/></library>");
        library.close();
    }

    @After
    public void stopTheServer() throws Exception {
        _server.destroy();
        // The server is a separate process, so it must be destroyed here or it keeps running after
        // the test.
        Fixtures.reset();
    }

    @Test
    public void aRefusedSignInFailsAndAnAcceptedOneUpdatesTheLibrary() throws Exception {
        _model = _graph.get(LibraryModel.class);
        Operation<Void> refused = _model.signIn("reader", "wrong");
        // The refused attempt ends with a throwable and leaves the model signed out.
        assertTrue(Fixtures.await(done(refused)));
        assertEquals(ViewerExceptionCode.INVALID_CREDENTIALS, ((ViewerException) refused.getThrowable()).getErrorCode());
        assertFalse(_model.isSignedIn());

        // The result is not kept; success is detected instead by the library filling with the two
        // served folios.
        _model.signIn("reader", "secret");

        assertTrue(Fixtures.await(folios(2)));
        assertTrue(_model.isSignedIn());
        assertEquals("reader", _entitlement.getUserName());
    }

    @Test
    public void theUpdateAddsAndUpdatesStoredFoliosAndTheViewModelRebuilds() throws Exception {
        // f1 is stored beforehand under an old title, so the update must change an existing row
        // while f2 is added as a new one.
        Folio known = new Folio("f1");
        known.setInfo(Fixtures.keyOf(known), "Old title", "1", null, null, false, true, null, null);
        known.persist();
        _model = _graph.get(LibraryModel.class);
        final LibraryViewModel viewModel = _graph.get(LibraryViewModel.class);

        _model.updateLibrary();

        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list may be null before the first rebuild, hence the null check before
                // reading its size.
                return viewModel.getDisplayableFolios() != null && viewModel.getDisplayableFolios().size() == 2;
            }
        }));
        assertEquals("New title", _model.getFolios().get("f1").getMagazineTitle());
        assertEquals("Second", Folio.getDao().queryForId("f2").getMagazineTitle());
    }

    @Test
    public void anUpdateThatOnlyRenamesAKnownFolioRenamesItsCover() throws Exception {
        _model = _graph.get(LibraryModel.class);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        assertTrue(Fixtures.await(coverTitled(activity, "New title")));
        // Waits until no state-changing operation is running, so the updateLibrary below does not
        // meet one already in progress.
        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _model.getCurrentStateChangingOperation() == null;
            }
        }));
        // The running server serves the same folder, so the next update fetches the renamed title.
        serveLibrary("Renamed");

        _model.updateLibrary();

        assertTrue(Fixtures.await(coverTitled(activity, "Renamed")));
    }

    @Test
    public void aSignInRefusedWhileTheUpdateRunsIsRetriedWhenItEnds() throws Exception {
        _model = _graph.get(LibraryModel.class);
        final List<Runnable> queued = new ArrayList<Runnable>();
        final List<Object> operations = new ArrayList<Object>();
        _model.getChangedSignal().add(new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
            @Override
            public void onDispatch(List<PropertyChange<LibraryModel>> changes) {
                // Records the current operation, including null when none runs, on every change of
                // that property, so the list reads as the sequence of slot contents.
                if (changes.get(0).getPropertyName().equals("currentStateChangingOperation")) {
                    operations.add(_model.getCurrentStateChangingOperation());
                }
            }
        });
        LibraryUpdate update = _graph.get(OperationFactory.class).createLibraryOperation(_model, LibraryUpdate.class);
        // The update's work is held in queued instead of running, so the update stays current
        // while the sign-in below is tried.
        update.start(new Executor() {
            @Override
            public void execute(Runnable runnable) {
                queued.add(runnable);
            }
        });
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();

        // The sign-in made while the update is held returns null.
        assertNull(activity.signIn("reader", "secret"));
        // Releasing the held work lets the update end, which is what brings on the retry.
        queued.get(0).run();

        // The update ends, the retried sign-in runs, then the update that follows a sign-in.
        assertTrue(Fixtures.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return operations.size() == 6 && operations.get(5) == null;
            }
        }));
        // The recorded sequence is update, null, sign-in, null, update, null, so index two is the
        // retried sign-in.
        assertTrue(operations.get(2) instanceof SignIn);
        assertTrue(_model.isSignedIn());
    }

    @Test
    public void theDialogSendsNothingWithAnEmptyField() {
        _model = _graph.get(LibraryModel.class);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        activity.showAuthentication();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("authDialog");

        // The first button is pressed while the fields are left empty.
        Fixtures.find(dialog.getView(), Button.class).get(0).performClick();

        // The third text view carries the missing-field message, and no SignIn became the current
        // operation.
        assertEquals(activity.getString(R.string.sign_in_missing_field), Fixtures.find(dialog.getView(), TextView.class).get(2).getText().toString());
        assertFalse(_model.getCurrentStateChangingOperation() instanceof SignIn);
    }

    private static Callable<Boolean> done(final Operation<?> operation) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts an operation as done once it has a throwable or its state ordinal reaches
                // three, so a failing operation ends the wait as well.
                return operation.getThrowable() != null || operation.getState().ordinal() >= 3;
            }
        };
    }

    private static Callable<Boolean> coverTitled(final LibraryActivity activity, final String title) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (CoverView cover : Fixtures.find(activity.getWindow().getDecorView(), CoverView.class)) {
                    // The second child of each cover is read as its title text.
                    if (((TextView) cover.getChildAt(1)).getText().toString().equals(title)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    private Callable<Boolean> folios(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Compares the exact count, so a wait for two passes only once both served folios
                // are in the model.
                return _model.getFolios().size() == count;
            }
        };
    }
}
