/*
 * A single Robolectric test starts the app on a 400 by 720 dp screen with native graphics. It
 * draws the window it lands on into a bitmap, saves that as a PNG, and prints which activity it
 * reached and where the file went.
 */
package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric and writes a PNG of the screen it reaches
 * (README: mvn test -Dtest=AppStart; -Dscreenshot=FILE picks the file).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h720dp")
public class AppStart extends Host {

    @Test
    public void start() throws Exception {
        MainActivity activity = startApp();
        View screen = activity.getWindow().getDecorView();
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", "target/screenshots/main.png"));
        // getAbsoluteFile gives a bare name such as shot.png a parent folder, so mkdirs has
        // something to create.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; screen written to " + file.getAbsolutePath());
    }
}
