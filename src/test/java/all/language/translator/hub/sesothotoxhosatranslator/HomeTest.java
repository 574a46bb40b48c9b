/*
 * Robolectric tests for the home screen and its way out. They check which activity each card and
 * menu item opens, the rate prompt and store link, the exit dialog, and back navigation on inner
 * screens. Further tests cover the in-app update flow, the remote model settings copied into
 * AppState, and the privacy page. Each started activity is read with getNextStartedActivity, which
 * removes it, so every check sees only the latest launch.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.handlers.AppState;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachCardAndTheHistoryItemOpenTheirScreen() {
        MainActivity home = home();
        // Cards and expected screens are matched by position in the two arrays, so both must be
        // kept in the same order.
        int[] cards = {R.id.texttranslate, R.id.voicetranslate, R.id.imagetranslate, R.id.cameratranslate, R.id.translatetextchat,
                R.id.voicetranslatechat, R.id.translateaitextchat, R.id.voicetranslateaichat, R.id.learnalphabet, R.id.learnsentence, R.id.privacypolicy};
        Class<?>[] screens = {TextTranslateActivity.class, VoiceTranslateActivity.class, ImageTranslateActivity.class, CameraTranslateActivity.class,
                TextChatTranslateActivity.class, VoiceChatTranslateActivity.class, AITextChatTranslateActivity.class, AIVoiceChatTranslateActivity.class,
                LearnAlphabetActivity.class, LearnSentenceActivity.class, PrivacyPolicyActivity.class};
        for (int i = 0; i < cards.length; i++) {
            home.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.onOptionsItemSelected(new RoboMenuItem(R.id.historyactivity));
        assertEquals(TextHistoryListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateUsShowsThePromptWithTheCustomMessage() {
        MainActivity home = home();
        home.findViewById(R.id.rateus).performClick();
        // The prompt is shown through posted work, so the looper is idled before the latest dialog
        // is read.
        ShadowLooper.idleMainLooper();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(home.getString(R.string.my_custom_message), ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Accepting the prompt opens the app's store page as a view intent and dismisses the
        // prompt.
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=all.language.translator.hub.sesothotoxhosatranslator", store.getDataString());
        assertFalse(prompt.isShowing());
    }

    @Test
    public void backAsksToExitAndExitFinishes() {
        MainActivity home = home();
        home.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive action runs after the looper is idled, and it finishes the home
        // activity.
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOnAScreenGoesWhereItsHomeArrowGoes() {
        Class<?>[][] backTo = {{TextTranslateActivity.class, MainActivity.class}, {SubcategoryActivity.class, LearnSentenceActivity.class},
                {TextDetailsActivity.class, SubcategoryActivity.class}};
        // Building LearnSentenceActivity and setting the category and subcategory give the inner
        // screens the data they need to open.
        Robolectric.buildActivity(LearnSentenceActivity.class).setup();
        AppState.category = "Nature";
        AppState.selectedSubcategory = "Sky";
        for (Class<?>[] pair : backTo) {
            // The screen classes differ, so a raw Class is used to build each one.
            android.app.Activity screen = (android.app.Activity) Robolectric.buildActivity((Class) pair[0]).setup().get();
            ((androidx.activity.ComponentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
            assertEquals(pair[1].getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anAvailableUpdateStartsTheUpdateFlow() {
        MainActivity home = home();
        FakeAppUpdateManager fake = new FakeAppUpdateManager(home);
        // The fake reports an update with available version code 2 that allows the immediate flow.
        fake.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        // The activity's update manager is replaced before checkUpdate, so the check queries the
        // fake.
        home.inAppUpdateManager.appUpdateManager = fake;
        home.inAppUpdateManager.checkUpdate();
        // The update info arrives as a task result posted to the main looper, so idling is needed
        // before the flow can start.
        ShadowLooper.idleMainLooper();
        assertTrue(fake.isImmediateFlowVisible());
    }

    @Test
    public void remoteSettingsReachAppState() {
        // Only building the home screen is needed; it copies the remote model name and API key
        // into AppState.
        home();
        assertEquals("gemini-1.5-flash", AppState.modelName);
        assertEquals("local-stand-in", AppState.apiKey);
    }

    @Test
    public void privacyPageLoadsThePolicyAndBackCloses() {
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The privacy screen loads its policy page into the WebView as soon as it is created.
        assertEquals("https://apphost.example/privcypolicy.html", shadowOf(page.webView).getLastLoadedUrl());
        page.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(page.isFinishing());
    }
}
