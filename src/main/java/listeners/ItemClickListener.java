/*
 * Handles a tap on a lesson list row. The chosen text is written to a static field of AppState,
 * and then the next screen is started.
 */
package listeners;

import all.language.translator.hub.sesothotoxhosatranslator.SubcategoryActivity;
import all.language.translator.hub.sesothotoxhosatranslator.TextDetailsActivity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.AppState;

/** A lesson list row: kind 4 picks a category, kind 5 a subcategory, and opens the next screen. */
public final class ItemClickListener {
    public final int kind;
    public final AppCompatActivity activity;

    public ItemClickListener(int kind, AppCompatActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    public void onItemClick(String item) {
        // The field is set before startActivity, so it is already in place when the new screen is
        // created.
        if (kind == 4) {
            AppState.category = item;
            activity.startActivity(new Intent(activity, SubcategoryActivity.class));
        } else {
            // Any kind other than 4 is treated as a subcategory pick.
            AppState.selectedSubcategory = item;
            activity.startActivity(new Intent(activity, TextDetailsActivity.class));
        }
    }
}
