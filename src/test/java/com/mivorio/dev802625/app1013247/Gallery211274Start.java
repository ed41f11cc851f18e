/*
 * Unlike the tests, it keeps AsyncTask's own executor, so thumbnails decode on pool threads and
 * the run must poll: sleep, idle the main looper to deliver finished results, then recount. Native
 * graphics mode makes the decor view draw real pixels into the screenshot.
 */
package com.mivorio.dev802625.app1013247;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: mvn -q test-compile exec:java launches Gallery211274 under Robolectric,
 * waits for its thumbnails, prints its title and how many it shows, and writes a screenshot to
 * target/Gallery211274.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery211274Start {
    @Test
    public void start() throws Exception {
        Gallery211274 activity = Robolectric.buildActivity(Gallery211274.class).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        int shown = 0;
        // Stops once every laid-out cell has a drawable, or after 500 rounds of about 10 ms; with
        // 4 cells and 3 loaded it keeps going, and with no cells or none loaded it runs to the
        // cap.
        for (int i = 0; i < 500 && (shown == 0 || shown < recycler.getChildCount()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Recounted from zero each round, so the printed value is the count at the last check.
            shown = 0;
            for (int child = 0; child < recycler.getChildCount(); child++) {
                if (((ImageView)recycler.getChildAt(child).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    shown++;
                }
            }
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        System.out.println("Thumbnails shown: " + shown);
        View decor = activity.getWindow().getDecorView();
        Bitmap screenshot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screenshot));
        FileOutputStream out = new FileOutputStream("target/Gallery211274.png");
        screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/Gallery211274.png");
    }
}
