/*
 * Stand-in for the image-picker library (not served): builds the camera (ACTION_IMAGE_CAPTURE) or
 * gallery (ACTION_GET_CONTENT, image/*) intent and hands it to the caller's callback, which starts
 * it; crop, size and file-size limits are kept but not applied.
 */
package imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import imagesource.ImageSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImagePicker {
    public final Activity activity;
    public boolean cropEnabled;
    public ImageSource source = ImageSource.GALLERY;
    public int width;
    public int height;
    public long maxSize;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void start(Function1<Intent, Unit> callback) {
        Intent intent = source == ImageSource.CAMERA
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        callback.invoke(intent);
    }
}
