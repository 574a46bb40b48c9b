/*
 * Robolectric tests for translation history. listWithTwoRows stores two translations through
 * HistoryDbAdapter and opens the list screen. That screen copies the rows into the static
 * LanguageSettings.historyItems, newest first, which the assertions read. Tests lay the list out
 * to reach its row views, then tap or long-press them, and confirm dialogs through the helper that
 * also runs the posted follow-up work.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.handlers.HistoryItem;
import data.HistoryDbAdapter;
import utils.LanguageSettings;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /** Two translations saved one right after the other. */
    private static TextHistoryListActivity listWithTwoRows() {
        // Metsi is inserted last, so it is expected as the first row.
        HistoryDbAdapter history = new HistoryDbAdapter(RuntimeEnvironment.getApplication());
        history.insert("Dumela", "Molo");
        history.insert("Metsi", "Amanzi");
        return Robolectric.buildActivity(TextHistoryListActivity.class).setup().get();
    }

    private static View row(TextHistoryListActivity screen, int position) {
        // Without a measure and layout pass, the RecyclerView has no child views and getChildAt
        // returns null.
        screen.historyList.measure(0, 0);
        screen.historyList.layout(0, 0, 480, 800);
        return screen.historyList.getChildAt(position);
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog's button posts, such as deleting and
        // refreshing the list.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsNewestFirstOrShowsTheEmptyState() {
        TextHistoryListActivity empty = Robolectric.buildActivity(TextHistoryListActivity.class).setup().get();
        // The first screen is built before anything is inserted, so it shows the empty view and
        // hides the list.
        assertEquals(View.VISIBLE, empty.emptyView.getVisibility());
        assertEquals(View.GONE, empty.historyList.getVisibility());
        TextHistoryListActivity screen = listWithTwoRows();
        assertEquals(View.GONE, screen.emptyView.getVisibility());
        assertEquals(2, LanguageSettings.historyItems.size());
        assertEquals("Metsi", ((HistoryItem) LanguageSettings.historyItems.get(0)).sourceText);
        View first = row(screen, 0);
        assertEquals("Metsi", ((android.widget.TextView) first.findViewById(R.id.historySource)).getText().toString());
        assertEquals("Sesotho --> Xhosa", ((android.widget.TextView) first.findViewById(R.id.historyLanguages)).getText().toString());
        assertEquals("Amanzi", ((android.widget.TextView) first.findViewById(R.id.historyTranslated)).getText().toString());
    }

    @Test
    public void aTapOpensTheDetailThatSpeaksTheTranslation() {
        TextHistoryListActivity screen = listWithTwoRows();
        // Row 1 is the older entry, Dumela, so the detail screen should show that pair.
        row(screen, 1).performClick();
        TextHistoryActivity detail = Robolectric.buildActivity(TextHistoryActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("Dumela", detail.sourcetext.getText().toString());
        assertEquals("Molo", detail.targettext.getText().toString());
        // Marking Xhosa for South Africa as available lets the speech engine accept the language
        // the detail screen asks for.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("xh", "ZA"));
        TextToSpeech replaced = detail.tts1;
        detail.cardtargetspeak.performClick();
        // Tapping speak shuts the old engine down and replaces tts1 with a new one. That is why
        // the old engine is kept first and the new one is read afterwards.
        assertTrue(shadowOf(replaced).isShutdown());
        ShadowTextToSpeech engine = shadowOf(detail.tts1);
        // The shadow engine never calls its own init listener, so the test reports success itself;
        // only then is the translated text spoken.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Molo", engine.getLastSpokenText());
    }

    @Test
    public void deleteOneRemovesJustThatRowAndDeleteAllEmptiesTheList() {
        TextHistoryListActivity screen = listWithTwoRows();
        // A long press on the newest row asks for confirmation; once confirmed, only the older
        // Dumela row remains.
        row(screen, 0).performLongClick();
        confirm();
        assertEquals(1, LanguageSettings.historyItems.size());
        assertEquals("Dumela", ((HistoryItem) LanguageSettings.historyItems.get(0)).sourceText);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertEquals(0, LanguageSettings.historyItems.size());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }
}
