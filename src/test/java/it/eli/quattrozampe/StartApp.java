/*
 * Starts the app under Robolectric for inspection; it makes no assertions. It launches either the
 * library or a folio and pumps the main looper until the library's covers have their previews. It
 * then prints the visible view tree and renders the window into a PNG. previewsShown decides when
 * waiting may stop, and print walks the views depth-first.
 */
package it.eli.quattrozampe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import it.eli.quattrozampe.folioview.FolioActivity;
import it.eli.quattrozampe.library.CoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's start on its host (Robolectric): opens the library, or FolioActivity on the folio
 * directory named by -Dfolio.dir, prints the visible views and writes target/start.png.
 * Run with: mvn -B test -Dtest=StartApp [-Dfolio.dir=DIR]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The window has the picture's size, so the library lays out its covers once, as drawn.
@Config(qualifiers = "w1080dp-h1920dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String folioDir = System.getProperty("folio.dir");
        // Without the folio.dir property the library is built. Otherwise FolioActivity gets the
        // directory's absolute path in the "folio_dir" extra, so a relative path resolves against
        // the working directory of the test run.
        Activity activity = folioDir == null
                ? Robolectric.buildActivity(LibraryActivity.class).setup().get()
                : Robolectric.buildActivity(FolioActivity.class,
                        new Intent().putExtra("folio_dir", new File(folioDir).getAbsolutePath())).setup().get();
        // Always at least 20 rounds (about one second), then up to 200 rounds (about ten seconds)
        // while previews are missing. For example, previews shown at round 5 still wait until
        // round 20, and previews that never arrive stop the loop at round 200.
        for (int i = 0; i < 20 || (i < 200 && !previewsShown(activity)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        // The decor view is the window's root, so printing and drawing take in everything the
        // activity shows.
        View root = activity.getWindow().getDecorView();
        print(root, "");
        // The exact 1080 by 1920 measure and layout match the bitmap, so the drawing fills the
        // whole picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // try-with-resources closes the file even if compress throws; the target directory must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // The quality of 100 has no effect here, since PNG is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/start.png");
    }

    /**
     * Whether the library shows covers, each with its preview from the server. Asked for ten
     * seconds at most, so a library with no server behind it starts too.
     */
    private static boolean previewsShown(Activity activity) {
        // Folio screens have no covers to wait for, so only the 20-round minimum applies.
        if (!(activity instanceof LibraryActivity)) {
            return true;
        }
        List<CoverView> covers = Fixtures.find(activity.getWindow().getDecorView(), CoverView.class);
        for (CoverView cover : covers) {
            // A visible cover whose first child has no drawable yet has not received its preview.
            // The cast assumes child 0 of a CoverView is an ImageView.
            if (cover.getVisibility() == View.VISIBLE && ((ImageView) cover.getChildAt(0)).getDrawable() == null) {
                return false;
            }
        }
        // A library with no covers is not finished, so it waits the full ten seconds.
        return !covers.isEmpty();
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Ids are printed in hex after " #" and left out for views without one.
        String id = view.getId() == View.NO_ID ? "" : " #" + Integer.toHexString(view.getId());
        // Any TextView subclass, buttons included, also prints its text in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
