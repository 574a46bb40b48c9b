/*
 * One object serves two callback roles for the image-translate screen. As a Kotlin Function1 it
 * forwards a picker intent to the screen's gallery launcher, and as an ML Kit success listener it
 * writes the recognized text into the source field.
 */
package callbacks;

import all.language.translator.hub.sesothotoxhosatranslator.ImageTranslateActivity;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Kind 0: starts the image picker's intent; kind 1: puts the recognized text into the source field. */
public final class ImageCallback implements Function1<Intent, Unit>, OnSuccessListener<Text> {
    public final ImageTranslateActivity activity;
    public final int kind;

    public ImageCallback(ImageTranslateActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Intent intent) {
        activity.getGalleryLauncher().launch(intent);
        return Unit.INSTANCE;
    }

    @Override
    public void onSuccess(Text text) {
        // The loading dialog is dismissed before the field is filled.
        activity.loadingDialog.dismiss();
        activity.sourceText.setText(text.getText());
    }
}
