package com.solletor.honeybee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: the app as its host starts it (README: mvn -B test -Dtest=AppStart). The API server
 * replacement listens on 127.0.0.1 and the API URL setting points there; the manifest's launcher
 * activity is created, started and resumed, and the main looper runs until the launch hands over
 * to its next screen. Each screen shown is printed and saved as a picture under target/screens/.
 * It asserts nothing: it is a run, not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API server replacement at " + server.getUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = show(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        int downloads = 0;
        for (int i = 0; i < 3000 && !current.isFinishing(); i++) {
            waitFor(() -> true);
            downloads = playDownloads(downloads);
            Thread.sleep(10);
        }
        Intent next = nextStarted(current);
        if (next == null) {
            System.out.println(current.getClass().getSimpleName() + " handed over to no screen");
            return;
        }
        String name = next.getComponent().getClassName();
        System.out.println(current.getClass().getSimpleName() + " -> " + name.substring(name.lastIndexOf('.') + 1));
        show(Class.forName(name).asSubclass(Activity.class), next);
    }

    private static Activity show(Class<? extends Activity> screen, Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        Activity activity = controller.get();
        String name = screen.getSimpleName();
        System.out.println("Showing " + name);
        View root = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
        return activity;
    }
}
