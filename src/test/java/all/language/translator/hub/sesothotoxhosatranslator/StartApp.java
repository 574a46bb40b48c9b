/*
 * Starts the app from its splash screen to the home screen, draws the home window into a bitmap
 * and saves it as a PNG. A local TranslateServer is started first, and its address is set before
 * launch so every translation request goes to it.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import runtime.TranslateRequest;
import translateserver.TranslateServer;

/**
 * The start (README): runs the app in Robolectric with the translation stand-in, from the splash
 * to the home screen, and writes the home screen to target/screens/home.png. Robolectric's splash
 * screen never calls its exit listener, so StartTest.start() plays the system's part for that call.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // This server is started apart from the one TestSupport shares, and it is stopped at the
        // end of the run.
        TranslateServer server = new TranslateServer();
        TranslateRequest.baseUrl = server.baseUrl();
        MainActivity home = StartTest.start();
        View root = home.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out window; native graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the output folder if it does not exist, so the write below can open its
        // file.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to target/screens/home.png; translation stand-in at " + server.baseUrl());
        server.stop();
    }
}
