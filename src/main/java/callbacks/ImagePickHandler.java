/*
 * Runs the camera-capture round trip for the camera-translate screen. invoke registers a one-shot
 * result launcher and fires the given intent. onActivityResult turns the returned image into an ML
 * Kit InputImage and writes the recognized text into the screen's source field. The launcher field
 * links the two calls, so invoke must run before a result can be handled.
 */
package callbacks;

import all.language.translator.hub.sesothotoxhosatranslator.CameraTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ui.MessageSnackbar;

/** Starts the camera intent and puts the text of the captured image into the source field. */
public final class ImagePickHandler implements Function1<Intent, Unit>, ActivityResultCallback<ActivityResult> {
    public final CameraTranslateActivity activity;
    public ActivityResultLauncher<Intent> launcher;

    public ImagePickHandler(CameraTranslateActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Intent intent) {
        // Registering through the registry with a fixed key works at any point in the lifecycle
        // but is not released automatically, hence the unregister when the result arrives.
        launcher = activity.getActivityResultRegistry().register("camera_image", new ActivityResultContracts.StartActivityForResult(), this);
        launcher.launch(intent);
        return Unit.INSTANCE;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        launcher.unregister();
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            // A Uri in the result is read as a file; otherwise the bitmap under the "data" extra
            // is used with rotation 0. Missing extras or an unreadable Uri throw, and the catch
            // turns that into the no-text message.
            InputImage image = data.getData() != null
                    ? InputImage.fromFilePath(activity, data.getData())
                    : InputImage.fromBitmap((Bitmap) data.getExtras().get("data"), 0);
            TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS).process(image)
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, text -> activity.sourceText.setText(text.getText()))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, e -> MessageSnackbar.make(activity.sourceText, activity.getString(R.string.no_text_found)).show());
        } catch (Exception e) {
            MessageSnackbar.make(activity.sourceText, activity.getString(R.string.no_text_found)).show();
        }
    }
}
