/*
 * Robolectric tests for the two lesson screens. The alphabet screen shows one page per letter in a
 * ViewFlipper, with each line translated in the background. The helpers wait until the page's
 * progress view is hidden, then read its TextViews from top to bottom. The sentence path runs from
 * a category list through a subcategory list to a details flipper. Each screen is built from the
 * intent the previous one started, so data flows forward through those intents.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.handlers.Phrase;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    @Before
    public void setUp() throws Exception {
        // Points translation requests at the shared local server before each test.
        TestSupport.useTranslationStandIn();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The page's lines top to bottom; all of them fit in the screen's page area. */
    private static List<String> lines(LearnAlphabetActivity screen) {
        // The flipper's first child is the page that is redrawn for the current letter.
        ViewGroup page = (ViewGroup) screen.viewFlipper.getChildAt(0);
        // The page is measured at its own width with no height limit, giving its natural height.
        // If that height exceeds the flipper's, the bottom lines would be cut off on screen.
        page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(page.getMeasuredHeight() <= screen.viewFlipper.getHeight());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i) instanceof TextView) {
                lines.add(((TextView) page.getChildAt(i)).getText().toString());
            }
        }
        return lines;
    }

    private static List<String> loadedLines(LearnAlphabetActivity screen) {
        // The progress view is hidden once the page's translations have arrived. The extra idle
        // below lets the final text and layout settle before the lines are read.
        waitUntil(() -> screen.viewFlipper.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        ShadowLooper.idleMainLooper();
        return lines(screen);
    }

    /** Native graphics, so that text has the size a device gives it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void letterPagesShowEachLanguageUnderItsLabelFromAToZ() {
        LearnAlphabetActivity screen = Robolectric.buildActivity(LearnAlphabetActivity.class).setup().get();
        // Two clicks from the first page reach index 2, the letter C.
        screen.nextButton.performClick();
        screen.nextButton.performClick();
        // Expected line order: letter, English phrase, Sesotho label, Sesotho phrase and word,
        // Xhosa label, Xhosa phrase and word.
        assertEquals(List.of("C", "C for cow", "Sesotho", "C bakeng sa kgomo", "kgomo", "Xhosa", "C ngenxa ye inkomo", "inkomo"), loadedLines(screen));
        screen.prevButton.performClick();
        screen.prevButton.performClick();
        screen.prevButton.performClick();
        // Three clicks back from index 2 stop at 0, so prev does not go below the first page.
        assertEquals(0, screen.currentIndex);
        StringBuilder letters = new StringBuilder();
        for (Phrase phrase : screen.phrases) {
            List<String> lines = loadedLines(screen);
            letters.append(lines.get(0));
            assertNotEquals(phrase.word, lines.get(4));
            assertNotEquals(phrase.word, lines.get(7));
            screen.nextButton.performClick();
        }
        assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXYZ", letters.toString());
        // The last click in the loop leaves the index at the final page, so next does not go past
        // the end.
        assertEquals(screen.phrases.size() - 1, screen.currentIndex);
    }

    private static void clickRow(RecyclerView list, int position) {
        // Measuring and laying out the list creates the row views before a row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(position).performClick();
    }

    @Test
    public void categoryThenSubcategoryShowsItsTextsTranslated() {
        LearnSentenceActivity categories = Robolectric.buildActivity(LearnSentenceActivity.class).setup().get();
        RecyclerView categoryList = categories.findViewById(R.id.btn_catlist);
        assertEquals(3, categoryList.getAdapter().getItemCount());
        clickRow(categoryList, 0);
        Intent next = shadowOf(categories).getNextStartedActivity();
        // The subcategory screen is built from the intent the category click started, so it
        // receives the chosen category.
        SubcategoryActivity subcategories = Robolectric.buildActivity(SubcategoryActivity.class, next).setup().get();
        assertEquals("Greetings", subcategories.toolbar.getTitle().toString());
        RecyclerView subcategoryList = subcategories.findViewById(R.id.subcategoryrecyclerView);
        assertEquals(2, subcategoryList.getAdapter().getItemCount());
        clickRow(subcategoryList, 0);
        TextDetailsActivity details = Robolectric.buildActivity(TextDetailsActivity.class, shadowOf(subcategories).getNextStartedActivity()).setup().get();
        assertEquals("Hello", details.toolbar.getTitle().toString());
        // The second text is filled by background translation, so the test waits for it before
        // reading the page.
        waitUntil(() -> text(details.viewFlipper.getChildAt(0), R.id.text2).length() > 0);
        View page = details.viewFlipper.getChildAt(0);
        assertEquals("Hello", text(page, R.id.category));
        assertEquals("Dumela", text(page, R.id.text1));
        assertEquals("Molo", text(page, R.id.text2));
        details.nextButton.performClick();
        details.nextButton.performClick();
        // Two clicks reach only index 1, so this subcategory holds two texts and next stops at the
        // last one.
        assertEquals(1, details.currentIndex);
        assertEquals("Hello child", text(details.viewFlipper.getChildAt(0), R.id.category));
    }
}
