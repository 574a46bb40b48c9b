/*
 * Stand-in for the activity 1.6+ photo-picker contract (the served activity here is older): starts
 * MediaStore.ACTION_PICK_IMAGES for the requested media type and returns the picked Uri, or null.
 */
package photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

public final class PickVisualMedia extends ActivityResultContract<PickVisualMediaRequest, Uri> {
    public static final String ImageOnly = "image/*";

    @Override
    public Intent createIntent(Context context, PickVisualMediaRequest input) {
        // Always starts ACTION_PICK_IMAGES, whereas AndroidX falls back to another picker when the
        // system photo picker is missing.
        return new Intent(MediaStore.ACTION_PICK_IMAGES).setType(input.mediaType);
    }

    @Override
    public Uri parseResult(int resultCode, Intent intent) {
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
    }
}
