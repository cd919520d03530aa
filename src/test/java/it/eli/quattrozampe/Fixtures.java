/*
 * Gathers helpers the Robolectric tests share. reset tears down database state between tests.
 * startServer launches a local HTTP server process and points a setting at it. await pumps the
 * main looper until a condition holds, find searches a view tree by class, and keyOf reads a
 * private key. reset and keyOf reach private fields by reflection, so renaming those fields breaks
 * them at run time rather than at compile time.
 */
package it.eli.quattrozampe;

import android.view.View;
import android.view.ViewGroup;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import it.eli.quattrozampe.library.operation.FolioArchive;
import it.eli.quattrozampe.library.operation.FolioDownload;
import it.eli.quattrozampe.model.Article;
import it.eli.quattrozampe.model.ContentImpl;
import it.eli.quattrozampe.model.Folio;
import it.eli.quattrozampe.model.Section;
import it.eli.quattrozampe.utils.ModificationKey;
import it.eli.quattrozampe.utils.concurrent.BackgroundExecutor;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadows.ShadowLooper;

/**
 * What the tests share. Robolectric keeps static state from one test to the next: ORMLite's helper
 * and DAO caches and the static DAOs of the model. Tests that open the database call reset() after
 * themselves.
 */
public final class Fixtures {
    /** The sample folio of the start command. */
    public static final File SAMPLE_FOLIO = new File("src/test/resources/folios/sample").getAbsoluteFile();

    /**
     * Private, so the class serves only through its static members.
     */
    private Fixtures() {
    }

    /**
     * Background work is drained first, so no task uses the helper or a DAO after they have been
     * released and cleared.
     */
    public static void reset() throws Exception {
        // Work still running in the background (a store on pause, an update) ends first.
        Field pool = BackgroundExecutor.class.getDeclaredField("_pool");
        pool.setAccessible(true);
        // The cast holds because Executors.newFixedThreadPool returns a ThreadPoolExecutor.
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(MainApplication.getApplication().getApplicationGraph().get(BackgroundExecutor.class));
        // Waits at most 40 x 50 ms = 2 seconds for no active thread and an empty queue, then goes
        // on regardless.
        for (int i = 0; i < 40 && (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()); i++) {
            Thread.sleep(50);
        }
        // ORMLite counts acquisitions of the helper, so releaseHelper is repeated until the static
        // field is null; a single call would leave it open after two acquisitions.
        while (isOpen()) {
            OpenHelperManager.releaseHelper();
        }
        DaoManager.clearCache();
        // Each of these model classes holds its DAO in a static _dao field. Setting it to null
        // drops the DAO built on the released helper. A class without that field throws
        // NoSuchFieldException and fails the reset.
        for (Class<?> type : new Class<?>[] {Folio.class, Section.class, Article.class, FolioArchive.class, FolioDownload.class}) {
            Field dao = type.getDeclaredField("_dao");
            dao.setAccessible(true);
            dao.set(null, null);
        }
    }

    /**
     * Starts the stand-in of the publisher's server on a free loopback port, serving the directory
     * for the account reader/secret, and points the Server/BaseUrl setting at it.
     */
    public static Process startServer(File directory) throws Exception {
        // Port 0 lets the system pick a free loopback port. The socket is closed right away so the
        // server process can bind the same port.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = socket.getLocalPort();
        socket.close();
        // Runs the server's source file with the java launcher of the JVM running the tests,
        // passing port, directory and account as arguments; inheritIO sends the server's output to
        // the test console.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/PublisherServer.java",
                String.valueOf(port), directory.getPath(), "reader", "secret").inheritIO().start();
        // Polls up to 200 times at 50 ms, about ten seconds, until a connection succeeds. If none
        // ever does, the loop just ends and the property is still set.
        for (int i = 0; i < 200; i++) {
            try {
                new Socket(InetAddress.getLoopbackAddress(), port).close();
                break;
            } catch (IOException notYet) {
                Thread.sleep(50);
            }
        }
        // The returned process is not stopped here, so the caller must end it.
        System.setProperty("settings.Server/BaseUrl", "http://127.0.0.1:" + port);
        return server;
    }

    /**
     * A content's own key, read as FolioActivity reads it.
     */
    public static ModificationKey keyOf(ContentImpl content) throws Exception {
        // modificationKey is private on ContentImpl, so it is read by reflection.
        Field key = ContentImpl.class.getDeclaredField("modificationKey");
        key.setAccessible(true);
        return (ModificationKey) key.get(content);
    }

    /**
     * Runs the UI thread's queue until the condition holds, for five seconds at most.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        // 100 rounds of idling plus a 50 ms sleep give the five seconds. The condition is checked
        // right after each idle, so one that already holds returns without sleeping.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Searches depth-first, parent before children, and the root itself counts when it matches; a
     * root that is not a ViewGroup gives at most itself.
     */
    public static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static boolean isOpen() throws Exception {
        // Reads ORMLite's private static helper field; non-null means some acquisition has not
        // been released.
        Field helper = OpenHelperManager.class.getDeclaredField("helper");
        helper.setAccessible(true);
        return helper.get(null) != null;
    }
}
