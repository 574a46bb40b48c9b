/*
 * One class serves two result types and a failure listener. Kind decides how the result is cast,
 * so a mismatched kind fails with a ClassCastException. Both picker paths end in
 * activity.translateImage with the chosen Uri.
 */
package callbacks;

import all.language.translator.hub.sesothotoxhosatranslator.ImageTranslateActivity;
import all.language.translator.hub.sesothotoxhosatranslator.R;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

import ui.MessageSnackbar;

/**
 * Image screen callbacks. Kind 0: the photo picker's Uri; 1: the image picker's result; both read
 * the image's text. Kind 2: text recognition failed.
 */
public final class ActivityCallback<T> implements ActivityResultCallback<T>, OnFailureListener {
    public final ImageTranslateActivity activity;
    public final int kind;

    public ActivityCallback(ImageTranslateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(T result) {
        Uri uri = null;
        // Kind 0 gives a null Uri when the photo picker closes without a choice, and that case is
        // handled like a cancel.
        if (kind == 0) {
            uri = (Uri) result;
        } else {
            ActivityResult activityResult = (ActivityResult) result;
            // A cancelled pick, or one without data, leaves uri null, and nothing happens.
            if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                uri = activityResult.getData().getData();
            }
        }
        if (uri != null) {
            activity.translateImage(uri);
        }
    }

    @Override
    public void onFailure(Exception e) {
        // The loading dialog is dismissed first, then a snackbar anchored on the source text view
        // reports that no text was found.
        activity.loadingDialog.dismiss();
        MessageSnackbar.make(activity.sourceText, activity.getString(R.string.no_text_found)).show();
    }
}
