package all.language.translator.hub.sesothotoxhosatranslator;

import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.useTranslationStandIn();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void letterPageShowsItsTranslationsAndStepsWithinBounds() {
        LearnAlphabetActivity screen = Robolectric.buildActivity(LearnAlphabetActivity.class).setup().get();
        waitUntil(() -> screen.viewFlipper.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        View page = screen.viewFlipper.getChildAt(0);
        assertEquals("C", text(page, R.id.tv_fr));
        assertEquals("C bakeng sa kgomo", text(page, R.id.tv_fe));
        assertEquals("C ngenxa ye inkomo", text(page, R.id.tv_tr));
        assertEquals("kgomo", text(page, R.id.tv_ge));
        assertEquals("inkomo", text(page, R.id.tv_eg));
        screen.prevButton.performClick();
        assertEquals(0, screen.currentIndex);
        for (int i = 0; i < screen.phrases.size() + 2; i++) {
            screen.nextButton.performClick();
        }
        assertEquals(screen.phrases.size() - 1, screen.currentIndex);
        assertEquals("W", text(screen.viewFlipper.getChildAt(0), R.id.tv_fr));
    }

    private static void clickRow(RecyclerView list, int position) {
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
        SubcategoryActivity subcategories = Robolectric.buildActivity(SubcategoryActivity.class, next).setup().get();
        assertEquals("Greetings", subcategories.toolbar.getTitle().toString());
        RecyclerView subcategoryList = subcategories.findViewById(R.id.subcategoryrecyclerView);
        assertEquals(2, subcategoryList.getAdapter().getItemCount());
        clickRow(subcategoryList, 0);
        TextDetailsActivity details = Robolectric.buildActivity(TextDetailsActivity.class, shadowOf(subcategories).getNextStartedActivity()).setup().get();
        assertEquals("Hello", details.toolbar.getTitle().toString());
        waitUntil(() -> text(details.viewFlipper.getChildAt(0), R.id.text2).length() > 0);
        View page = details.viewFlipper.getChildAt(0);
        assertEquals("Hello", text(page, R.id.category));
        assertEquals("Dumela", text(page, R.id.text1));
        assertEquals("Molo", text(page, R.id.text2));
        details.nextButton.performClick();
        details.nextButton.performClick();
        assertEquals(1, details.currentIndex);
        assertEquals("Hello child", text(details.viewFlipper.getChildAt(0), R.id.category));
    }
}
