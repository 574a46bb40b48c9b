/*
 * Maps the system Back gesture onto each screen's up navigation, chosen by an integer kind given
 * at construction. handleOnBackPressed shows the exit confirmation, finishes the screen, or starts
 * the parent screen with CLEAR_TOP.
 */
package callbacks;

import all.language.translator.hub.sesothotoxhosatranslator.LearnSentenceActivity;
import all.language.translator.hub.sesothotoxhosatranslator.MainActivity;
import all.language.translator.hub.sesothotoxhosatranslator.SubcategoryActivity;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The Back callback of every screen; it does what the screen's home arrow does. Kind 7 (home)
 * asks to exit, 8 (privacy page) closes, 9 (subcategories) returns to the categories, 11 (lesson
 * texts) to the subcategories; every other screen returns home.
 */
public final class BackNavigationCallback extends OnBackPressedCallback {
    public final AppCompatActivity activity;
    public final int kind;

    public BackNavigationCallback(AppCompatActivity activity, int kind) {
        // Passing true enables the callback at once, so once it is registered it takes every Back
        // press instead of the default finish.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        if (kind == 7) {
            // The cast assumes kind 7 is only paired with MainActivity; any other activity would
            // throw ClassCastException here.
            MainActivity.showConfirmDialog((MainActivity) activity);
            return;
        }
        if (kind == 8) {
            activity.finish();
            return;
        }
        Class<?> target = kind == 9 ? LearnSentenceActivity.class : kind == 11 ? SubcategoryActivity.class : MainActivity.class;
        // CLEAR_TOP finishes the screens stacked above an existing instance of the target, which
        // then comes to the top, instead of piling a new copy on the stack.
        activity.startActivity(new Intent(activity, target).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
