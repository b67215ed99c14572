/*
 * Launches the app once under Robolectric and waits for the start-up chain to store the device's
 * risk. If the first activity has left, it moves on to the next one. It then prints the showing
 * activity's class, title and visible texts and writes a PNG of its window. The host's stop() sits
 * in the finally block, so it runs even when a wait or the screenshot throws.
 */
package com.dorlerex.jhbz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlerex.jhbz.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under its host, Robolectric: the server stand-in, the launcher, the start-up
 * chain, then what is showing and a screenshot in target/screenshot.png. Run by the README's
 * start command; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        try {
            Activity activity = host.launch();
            // The chain ends when the device's risk is stored.
            host.waitUntil(() -> SpUtils.getInt(host.app, "ISNORISK", 0) != 0);
            // A risky device makes the first activity finish and start MainActivity, as
            // StartUpChainTest shows, so the screen to report is the next one the host opens.
            if (activity.isFinishing()) {
                activity = host.next();
                host.waitUntil(() -> true);
            }
            System.out.println("Showing: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
            // createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, and FileOutputStream
            // throws FileNotFoundException when no target folder exists there.
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            host.stop();
        }
    }

    /**
     * Walks the view tree depth first and prints each shown TextView whose text is not empty;
     * Buttons count too, since they extend TextView, and a view that is neither is passed over.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
