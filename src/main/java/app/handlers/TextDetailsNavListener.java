package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.TextDetailsActivity;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;

/**
 * Steps the details screen one entry back or forward through AppState.texts and redraws it.
 */
public final class TextDetailsNavListener implements View.OnClickListener {

    // 0 = previous item, otherwise next item
    public final int direction;

    public final TextDetailsActivity activity;

    public TextDetailsNavListener(TextDetailsActivity textDetailsActivity, int direction) {
        this.direction = direction;
        this.activity = textDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TextDetailsActivity textDetailsActivity = this.activity;
        switch (this.direction) {
            case 0:
                Intrinsics.checkNotNullParameter(textDetailsActivity, "this$0");
                int index = textDetailsActivity.currentIndex;
                // At the first entry a click changes nothing.
                if (index > 0) {
                    textDetailsActivity.currentIndex = index - 1;
                    textDetailsActivity.showCurrentPage();
                    break;
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(textDetailsActivity, "this$0");
                // At the last entry a click changes nothing; with no texts the bound is
                // -1, so no step is taken while the index is 0 or more.
                if (textDetailsActivity.currentIndex < AppState.texts.size() - 1) {
                    textDetailsActivity.currentIndex++;
                    textDetailsActivity.showCurrentPage();
                }
                break;
        }
    }
}
