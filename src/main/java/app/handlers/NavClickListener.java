/*
 * Changes the activity's current index and redraws the page.
 */
package app.handlers;

import all.language.translator.hub.sesothotoxhosatranslator.LearnAlphabetActivity;

import android.view.View;

/** Steps the alphabet lesson one letter back (0) or forward (1), within the list. */
public final class NavClickListener implements View.OnClickListener {
    public final LearnAlphabetActivity activity;
    public final int direction;

    public NavClickListener(LearnAlphabetActivity activity, int direction) {
        this.activity = activity;
        this.direction = direction;
    }

    @Override
    public void onClick(View view) {
        int next = activity.currentIndex + (direction == 0 ? -1 : 1);
        // Steps out of range are ignored. Going back from index 0 gives -1, and with 26 letters
        // going forward from index 25 gives 26, so neither changes the screen.
        if (next >= 0 && next < activity.phrases.size()) {
            activity.currentIndex = next;
            activity.showCurrentPhrase();
        }
    }
}
