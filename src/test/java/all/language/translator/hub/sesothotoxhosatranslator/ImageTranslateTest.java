/*
 * Robolectric tests for reading text from images. words draws a known phrase, large and black on
 * white, into a bitmap; native graphics mode makes that text real pixels the recognizer can read.
 * The gallery test writes the bitmap as a PNG and answers the image picker with its file URI. The
 * camera test answers the capture request with the bitmap in the data extra. In both, the
 * recognized text fills the source field, and the translate button then fills the target field
 * through the local server.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Images with known words: the recognized text fills the source field and is translated. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTranslateTest {
    @Before
    public void setUp() throws Exception {
        // Points translation requests at the shared local server before each test.
        TestSupport.useTranslationStandIn();
    }

    private static Bitmap words(String text) {
        // A 900 by 200 canvas with 72-pixel text drawn at x 40, baseline 130, keeps the whole
        // phrase inside the image and large enough to be read.
        Bitmap bitmap = Bitmap.createBitmap(900, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(72);
        canvas.drawText(text, 40, 130, paint);
        return bitmap;
    }

    @Test
    public void pickedImageIsReadAndTranslated() throws Exception {
        ImageTranslateActivity screen = Robolectric.buildActivity(ImageTranslateActivity.class).setup().get();
        File file = new File(screen.getCacheDir(), "words.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compression quality 100 is the highest setting, so the saved image matches the drawn
            // bitmap.
            words("Dumela ngwana").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        screen.findViewById(R.id.image_btn).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.intent.getAction());
        // The picker is answered with the file's URI, so the screen reads the image from the cache
        // file just written.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Text recognition finishes in the background, so the test polls until the source field is
        // filled.
        waitUntil(() -> screen.sourceText.getText().length() > 0);
        assertEquals("Dumela ngwana", screen.sourceText.getText().toString());
        // The loading dialog must already be dismissed once the recognized text is shown.
        assertEquals(false, screen.loadingDialog.isShowing());
        screen.findViewById(R.id.translate_image_btn).performClick();
        waitUntil(() -> screen.targetText.getText().length() > 0);
        assertEquals("Molo umntwana", screen.targetText.getText().toString());
    }

    @Test
    public void cameraImageIsReadAndTranslated() {
        CameraTranslateActivity screen = Robolectric.buildActivity(CameraTranslateActivity.class).setup().get();
        screen.findViewById(R.id.cardSourceImage).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result carries the bitmap itself in the data extra, not a file URI.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", words("Metsi")));
        waitUntil(() -> screen.sourceText.getText().length() > 0);
        assertEquals("Metsi", screen.sourceText.getText().toString());
        screen.findViewById(R.id.btnTranslate).performClick();
        waitUntil(() -> screen.targetText.getText().length() > 0);
        assertEquals("Amanzi", screen.targetText.getText().toString());
    }

    @Test
    public void aCancelledLaunchOrOneWithNoExtrasShowsItsMessage() {
        CameraTranslateActivity screen = Robolectric.buildActivity(CameraTranslateActivity.class).setup().get();
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launching through the screen's own launcher registers the request, so the result below
        // is delivered to its callback.
        screen.getResultLauncher().launch(capture);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_CANCELED, null);
        // A cancelled capture is reported with a message shown in the window.
        assertTrue(TestSupport.shows(screen, "No Image captured !"));
        // A result with no extras must not throw.
        screen.getResultLauncher().launch(capture);
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }
}
