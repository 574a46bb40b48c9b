/*
 * Robolectric tests for the four chat screens: typed chat, spoken chat and the two AI chats. Each
 * test builds a real activity, types text or answers the speech recognizer, then waits for
 * background translation to reach the adapter. The AI tests first build MainActivity, because
 * building the home screen is what fills AppState with the model settings these screens read. Two
 * pieces of shared state matter: the translation server set up before each test, and the language
 * direction. A swap made on one screen is seen by the AI screens, so the swap test restores it.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.shows;
import static all.language.translator.hub.sesothotoxhosatranslator.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.speech.RecognizerIntent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.handlers.ChatMessage;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {
    /**
     * Points TranslateRequest at the shared local TranslateServer before every test, so each
     * translation below is answered with known words.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.useTranslationStandIn();
    }

    /**
     * The adapters keep raw lists, so each element is cast to ChatMessage to read its text.
     */
    private static String text(ArrayList list, int i) {
        return ((ChatMessage) list.get(i)).text;
    }

    /**
     * Plays the recognizer's part. It takes the activity most recently started for a result,
     * checks that it asks for speech recognition, and answers RESULT_OK with the phrase as the
     * only entry of EXTRA_RESULTS. It must follow the click that launches recognition; otherwise
     * there is no started request to answer.
     */
    private static void speak(Activity screen, String phrase) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        ArrayList<String> phrases = new ArrayList<>();
        phrases.add(phrase);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, phrases));
    }

    @Test
    public void textChatShowsTheMessageAndItsTranslationThenClears() {
        TextChatTranslateActivity screen = Robolectric.buildActivity(TextChatTranslateActivity.class).setup().get();
        screen.inputText.setText("Dumela motho");
        screen.sendButton.performClick();
        // Translation runs off the main thread, so the test polls until both the sent row and its
        // translation row are in the adapter.
        waitUntil(() -> screen.chatAdapter.items.size() == 2);
        assertEquals("Dumela motho", text(screen.chatAdapter.items, 0));
        assertEquals("Molo umntu", text(screen.chatAdapter.items, 1));
        // Two laid-out children show that the RecyclerView drew both rows, not just that the list
        // holds them.
        assertEquals(2, screen.recyclerView.getChildCount());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        assertEquals(0, screen.chatAdapter.items.size());
    }

    @Test
    public void textChatRefusesBlankAndOfflineMessages() {
        TextChatTranslateActivity screen = Robolectric.buildActivity(TextChatTranslateActivity.class).setup().get();
        screen.inputText.setText("  ");
        screen.sendButton.performClick();
        // A blank message is refused with an on-screen message found by searching the window's
        // views, rather than with a toast.
        assertTrue(shows(screen, screen.getString(R.string.nomessage)));
        // Clearing the active network info makes the connectivity check report offline for the
        // next send.
        shadowOf((ConnectivityManager) screen.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen.inputText.setText("Dumela");
        screen.sendButton.performClick();
        assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // Only one row is left after both attempts, so no translation row follows the offline
        // send.
        assertEquals(1, screen.chatAdapter.items.size());
    }

    @Test
    public void voiceChatShowsTheSpokenPhraseAndItsTranslation() {
        VoiceChatTranslateActivity screen = Robolectric.buildActivity(VoiceChatTranslateActivity.class).setup().get();
        // The send button on this screen launches speech recognition, which speak then answers.
        screen.sendButton.performClick();
        speak(screen, "Kgomo");
        waitUntil(() -> screen.chatAdapter.items.size() == 2);
        assertEquals("Kgomo", text(screen.chatAdapter.items, 0));
        assertEquals("Inkomo", text(screen.chatAdapter.items, 1));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        assertEquals(0, screen.chatAdapter.items.size());
    }

    @Test
    public void aiTextChatRepliesBehindALoadingRowFiveTimesADay() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AITextChatTranslateActivity screen = Robolectric.buildActivity(AITextChatTranslateActivity.class).setup().get();
        // The counter starts at five sends.
        assertEquals("5", screen.counterTextView.getText().toString());
        screen.inputText.setText("hello child");
        screen.sendButton.performClick();
        assertEquals(2, screen.messages.size());
        // The reply is first shown as a loading row at index 1, which is then replaced in place
        // rather than appended.
        assertTrue(((ChatMessage) screen.messages.get(1)).isLoading);
        waitUntil(() -> !((ChatMessage) screen.messages.get(1)).isLoading);
        assertEquals("Xhosa: molo umntwana\nSesotho: dumela ngwana", text(screen.messages, 1));
        assertEquals("4", screen.counterTextView.getText().toString());
        // These four sends do not wait for their replies, yet the counter reads 0 right after
        // them. So each accepted send uses one of the five when it is clicked.
        for (int i = 0; i < 4; i++) {
            screen.inputText.setText("water");
            screen.sendButton.performClick();
        }
        assertEquals("0", screen.counterTextView.getText().toString());
        screen.inputText.setText("water");
        screen.sendButton.performClick();
        // A sixth send is refused: a toast appears, the send button is disabled and the max notice
        // is shown, and the counter stays at 0.
        assertEquals(screen.getString(R.string.the_limit_for_today_has_ended), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.sendButton.isEnabled());
        assertEquals(View.VISIBLE, screen.tvMax.getVisibility());
        assertEquals("0", screen.counterTextView.getText().toString());
    }

    @Test
    public void aiTextChatRefusesBlankAndOfflineMessages() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AITextChatTranslateActivity screen = Robolectric.buildActivity(AITextChatTranslateActivity.class).setup().get();
        screen.inputText.setText(" ");
        screen.sendButton.performClick();
        assertTrue(shows(screen, screen.getString(R.string.please_enter_a_message)));
        shadowOf((ConnectivityManager) screen.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The input still holds only a space, yet the offline toast is shown. On this screen the
        // network check therefore comes before the blank check.
        screen.sendButton.performClick();
        assertEquals(screen.getString(R.string.internet_connection_is_not_stable), ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.messages.size());
    }

    @Test
    public void aiTextChatRowActionTranslatesTheRow() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AITextChatTranslateActivity screen = Robolectric.buildActivity(AITextChatTranslateActivity.class).setup().get();
        screen.addMessage("Water", true);
        // Measuring and laying out the list creates its child views; without this, getChildAt(0)
        // would have no row to click.
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 480, 800);
        screen.recyclerView.getChildAt(0).findViewById(R.id.action).performClick();
        // The row's action first replaces the row's text with a wait notice. It then writes the
        // source, a Xhosa label and the translation into that same row.
        assertEquals("Please wait...", text(screen.messages, 0));
        waitUntil(() -> !"Please wait...".equals(text(screen.messages, 0)));
        assertEquals("Water\n\nTranslated Text Xhosa :-\n\namanzi", text(screen.messages, 0));
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.tb_clear));
        assertEquals(0, screen.messages.size());
    }

    @Test
    public void aiRowActionFollowsASwapToSesotho() {
        Robolectric.buildActivity(MainActivity.class).setup();
        TextChatTranslateActivity chat = Robolectric.buildActivity(TextChatTranslateActivity.class).setup().get();
        // Swapping on the typed-chat screen changes the direction shared with the AI screens, so
        // the row translation below is labelled Sesotho.
        chat.swapButton.performClick();
        try {
            AIVoiceChatTranslateActivity screen = Robolectric.buildActivity(AIVoiceChatTranslateActivity.class).setup().get();
            screen.addMessage("Water", false);
            screen.translateMessage(0, false);
            waitUntil(() -> !"Please wait...".equals(text(screen.messages, 0)));
            assertEquals("Water\n\nTranslated Text Sesotho :-\n\nmetsi", text(screen.messages, 0));
        } finally {
            // The swap is undone even when an assertion fails, so later tests see the default
            // direction.
            chat.swapButton.performClick();
        }
    }

    @Test
    public void aiVoiceChatSendsTheSpokenPhrase() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AIVoiceChatTranslateActivity screen = Robolectric.buildActivity(AIVoiceChatTranslateActivity.class).setup().get();
        screen.sendButton.performClick();
        speak(screen, "sun");
        // The spoken phrase is added as the first message at once, before any reply.
        assertEquals("sun", text(screen.messages, 0));
        waitUntil(() -> screen.messages.size() == 2 && !screen.messages.get(1).isLoading);
        assertEquals("Xhosa: ilanga\nSesotho: letsatsi", text(screen.messages, 1));
        // As with typed AI chat, one reply uses one of the five daily sends.
        assertEquals("4", screen.counterTextView.getText().toString());
    }
}
