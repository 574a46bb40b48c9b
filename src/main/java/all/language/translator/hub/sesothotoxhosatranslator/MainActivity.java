/*
 * Home screen that connects twelve cards to one click handler, opens the matching screen or a
 * rating prompt for each, and starts the launch-time rating and in-app update checks. onCreate
 * inflates the layout and caches each card, then registers this activity as the listener of every
 * card. It then copies two Remote Config strings into AppState, registers the back callback,
 * configures two rating prompts and creates the update manager. That manager is the state shared
 * across the lifecycle: onCreate creates it and asks for a check, onResume queries update info
 * again and hands the result back on the main thread, and onDestroy unregisters its install
 * listener. The options menu adds a route to the text history screen.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import rating.CustomMessage;
import rating.GoogleInAppReview;
import rating.RatingPrompt;
import rating.RatingPromptOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import callbacks.BackNavigationCallback;

import callbacks.TaskSuccessListener;

import listeners.DialogClickListener;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.AppState;
import app.handlers.CancelClickListener;
import handlers.InAppUpdateResultCallback;
import handlers.InstallStateListener;
import handlers.LazyInstances;
import handlers.RatingDefaults;

import update.InAppUpdateManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public CardView aiTextChatCard;
    public CardView aiVoiceChatCard;
    public CardView cameraTranslateCard;
    /**
     * Created and assigned at the very end of onCreate; onResume and onDestroy both read it and
     * throw if it is still unset, so both depend on onCreate having run to completion.
     */
    public InAppUpdateManager inAppUpdateManager;
    public CardView imageTranslateCard;
    public CardView learnAlphabetCard;
    public CardView learnSentenceCard;
    public CardView privacyPolicyCard;
    public CardView rateUsCard;
    /**
     * Obtained from the shared lazy holder when the activity object is constructed, before
     * onCreate runs; onCreate only reads two string keys from it and makes no fetch or activate
     * call of its own.
     */
    public final FirebaseRemoteConfig settings = LazyInstances.config.getValue();
    public Toolbar toolbar;
    public CardView voiceChatCard;
    public CardView voiceTranslateCard;
    public CardView textChatCard;
    public CardView textTranslateCard;
    /**
     * Registered in onCreate with this activity as lifecycle owner, so the dispatcher enables it
     * only while the activity is at least started and removes it when the activity is destroyed.
     */
    public final BackNavigationCallback backPressedCallback = new BackNavigationCallback(this, 7);

    /**
     * Picks the action by the clicked view's id, and an id matched by no branch does nothing. Each
     * navigation branch sets Intent.FLAG_ACTIVITY_CLEAR_TOP: if the target
     * screen is already in the task, the screens above it are closed instead of stacking a second
     * copy.
     */
    @Override
    public void onClick(View v) {
        // A null view fails here with an exception before any id is compared.
        Intrinsics.checkNotNull(v);
        if (v.getId() == R.id.rateus) {
            // A new prompt is built on every click, and it is opened with showNow instead of the
            // showIfMeetsConditions call that onCreate makes at launch.
            RatingPrompt ratingDialog = new RatingPrompt(this);
            ratingDialog.useOwnDialog();
            String string = getResources().getString(R.string.my_custom_message);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            // The custom message is placed on the options before showNow, so the prompt already
            // holds it when it opens.
            ratingDialog.options.customMessage = new CustomMessage(string);
            ratingDialog.showNow();
            return;
        }
        if (v.getId() == R.id.privacypolicy) {
            Intent intent = new Intent(this, PrivacyPolicyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        if (v.getId() == R.id.texttranslate) {
            Intent intentTextTrans = new Intent(this, TextTranslateActivity.class);
            intentTextTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentTextTrans);
            return;
        }
        if (v.getId() == R.id.voicetranslate) {
            Intent intentVoiceTrans = new Intent(this, VoiceTranslateActivity.class);
            intentVoiceTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentVoiceTrans);
            return;
        }
        if (v.getId() == R.id.imagetranslate) {
            Intent intentImageTrans = new Intent(this, ImageTranslateActivity.class);
            intentImageTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentImageTrans);
            return;
        }
        if (v.getId() == R.id.cameratranslate) {
            Intent intentCameraTrans = new Intent(this, CameraTranslateActivity.class);
            intentCameraTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentCameraTrans);
            return;
        }
        if (v.getId() == R.id.translatetextchat) {
            Intent intentTextChatTrans = new Intent(this, TextChatTranslateActivity.class);
            intentTextChatTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentTextChatTrans);
            return;
        }
        if (v.getId() == R.id.voicetranslatechat) {
            Intent intentVoiceChatTrans = new Intent(this, VoiceChatTranslateActivity.class);
            intentVoiceChatTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentVoiceChatTrans);
            return;
        }
        if (v.getId() == R.id.translateaitextchat) {
            Intent intentAiTextChatTrans = new Intent(this, AITextChatTranslateActivity.class);
            intentAiTextChatTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentAiTextChatTrans);
            return;
        }
        if (v.getId() == R.id.voicetranslateaichat) {
            Intent intentAiVoiceChatTrans = new Intent(this, AIVoiceChatTranslateActivity.class);
            intentAiVoiceChatTrans.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentAiVoiceChatTrans);
            return;
        }
        // The last two cases are chained with else instead of early returns; the effect is the
        // same, because nothing follows them in the method.
        if (v.getId() == R.id.learnalphabet) {
            Intent intentLearnAlpha = new Intent(this, LearnAlphabetActivity.class);
            intentLearnAlpha.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLearnAlpha);
        } else if (v.getId() == R.id.learnsentence) {
            Intent intentLearnsent = new Intent(this, LearnSentenceActivity.class);
            intentLearnsent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentLearnsent);
        }
    }

    @Override
    public final void onDestroy() {
        // The field is set only at the end of onCreate; if it is still null, the Kotlin helper
        // throws and the null assignment after it is never reached.
        InAppUpdateManager inAppUpdate = this.inAppUpdateManager;
        if (inAppUpdate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inAppUpdate");
            inAppUpdate = null;
        }
        AppUpdateManager appUpdateManager = inAppUpdate.appUpdateManager;
        // The update manager held by the wrapper may be null, in which case there is no listener
        // to remove and only the superclass teardown runs.
        if (appUpdateManager != null) {
            InstallStateListener installStateListener = inAppUpdate.installStateListener;
            // Unregister the install-state listener while holding the update manager's lock
            synchronized (appUpdateManager) {
                appUpdateManager.unregisterListener(installStateListener);
            }
        }
        // The superclass teardown runs after the listener is removed, so the manager no longer
        // holds this screen's listener once destruction proceeds.
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because every findViewById below searches it. A
        // missing id fails the non-null check at once, and a view of a different type fails the
        // cast.
        setContentView(R.layout.activity_main);
        View foundToolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(foundToolbar, "findViewById(...)");
        Toolbar toolbar = (Toolbar) foundToolbar;
        this.toolbar = toolbar;
        // The title is set on the toolbar before the toolbar becomes the support action bar.
        toolbar.setTitle(getResources().getString(R.string.mystr));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            toolbar2 = null;
        }
        setSupportActionBar(toolbar2);
        View foundTextTranslateCard = findViewById(R.id.texttranslate);
        Intrinsics.checkNotNullExpressionValue(foundTextTranslateCard, "findViewById(...)");
        this.textTranslateCard = (CardView) foundTextTranslateCard;
        View foundVoiceTranslateCard = findViewById(R.id.voicetranslate);
        Intrinsics.checkNotNullExpressionValue(foundVoiceTranslateCard, "findViewById(...)");
        this.voiceTranslateCard = (CardView) foundVoiceTranslateCard;
        View foundImageTranslateCard = findViewById(R.id.imagetranslate);
        Intrinsics.checkNotNullExpressionValue(foundImageTranslateCard, "findViewById(...)");
        this.imageTranslateCard = (CardView) foundImageTranslateCard;
        View foundCameraTranslateCard = findViewById(R.id.cameratranslate);
        Intrinsics.checkNotNullExpressionValue(foundCameraTranslateCard, "findViewById(...)");
        this.cameraTranslateCard = (CardView) foundCameraTranslateCard;
        View foundTextChatCard = findViewById(R.id.translatetextchat);
        Intrinsics.checkNotNullExpressionValue(foundTextChatCard, "findViewById(...)");
        this.textChatCard = (CardView) foundTextChatCard;
        View foundVoiceChatCard = findViewById(R.id.voicetranslatechat);
        Intrinsics.checkNotNullExpressionValue(foundVoiceChatCard, "findViewById(...)");
        this.voiceChatCard = (CardView) foundVoiceChatCard;
        View foundAiTextChatCard = findViewById(R.id.translateaitextchat);
        Intrinsics.checkNotNullExpressionValue(foundAiTextChatCard, "findViewById(...)");
        this.aiTextChatCard = (CardView) foundAiTextChatCard;
        View foundAiVoiceChatCard = findViewById(R.id.voicetranslateaichat);
        Intrinsics.checkNotNullExpressionValue(foundAiVoiceChatCard, "findViewById(...)");
        this.aiVoiceChatCard = (CardView) foundAiVoiceChatCard;
        View foundLearnSentenceCard = findViewById(R.id.learnsentence);
        Intrinsics.checkNotNullExpressionValue(foundLearnSentenceCard, "findViewById(...)");
        this.learnSentenceCard = (CardView) foundLearnSentenceCard;
        View foundLearnAlphabetCard = findViewById(R.id.learnalphabet);
        Intrinsics.checkNotNullExpressionValue(foundLearnAlphabetCard, "findViewById(...)");
        this.learnAlphabetCard = (CardView) foundLearnAlphabetCard;
        View foundRateUsCard = findViewById(R.id.rateus);
        Intrinsics.checkNotNullExpressionValue(foundRateUsCard, "findViewById(...)");
        this.rateUsCard = (CardView) foundRateUsCard;
        View foundPrivacyPolicyCard = findViewById(R.id.privacypolicy);
        Intrinsics.checkNotNullExpressionValue(foundPrivacyPolicyCard, "findViewById(...)");
        this.privacyPolicyCard = (CardView) foundPrivacyPolicyCard;
        // Every card gets this activity as its listener, so onClick has to tell the cards apart by
        // view id. A card that is present in the layout but not registered here never reaches
        // onClick.
        CardView cardView = this.textTranslateCard;
        if (cardView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("texttranslate");
            cardView = null;
        }
        cardView.setOnClickListener(this);
        CardView cardView2 = this.voiceTranslateCard;
        if (cardView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voicetranslate");
            cardView2 = null;
        }
        cardView2.setOnClickListener(this);
        CardView cardView3 = this.imageTranslateCard;
        if (cardView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imagetranslate");
            cardView3 = null;
        }
        cardView3.setOnClickListener(this);
        CardView cardView4 = this.cameraTranslateCard;
        if (cardView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cameratranslate");
            cardView4 = null;
        }
        cardView4.setOnClickListener(this);
        CardView cardView5 = this.rateUsCard;
        if (cardView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rateus");
            cardView5 = null;
        }
        cardView5.setOnClickListener(this);
        CardView cardView6 = this.privacyPolicyCard;
        if (cardView6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("privacypolicy");
            cardView6 = null;
        }
        cardView6.setOnClickListener(this);
        CardView cardView7 = this.textChatCard;
        if (cardView7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("translatetextchat");
            cardView7 = null;
        }
        cardView7.setOnClickListener(this);
        CardView cardView8 = this.voiceChatCard;
        if (cardView8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voicetranslatechat");
            cardView8 = null;
        }
        cardView8.setOnClickListener(this);
        CardView cardView9 = this.aiTextChatCard;
        if (cardView9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("translateaitextchat");
            cardView9 = null;
        }
        cardView9.setOnClickListener(this);
        CardView cardView10 = this.aiVoiceChatCard;
        if (cardView10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voicetranslateaichat");
            cardView10 = null;
        }
        cardView10.setOnClickListener(this);
        CardView cardView11 = this.learnAlphabetCard;
        if (cardView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("learnalphabet");
            cardView11 = null;
        }
        cardView11.setOnClickListener(this);
        CardView cardView12 = this.learnSentenceCard;
        if (cardView12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("learnsentence");
            cardView12 = null;
        }
        cardView12.setOnClickListener(this);
        FirebaseRemoteConfig settings = this.settings;
        // The model name and the key are copied into static AppState fields on every creation,
        // taking whatever values the config instance holds at this moment.
        AppState.modelName = settings.getString("gemini_model");
        AppState.apiKey = settings.getString("ai_key");
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);

        // Rating prompt that hands over to Google's in-app review
        RatingPrompt ratingDialog = new RatingPrompt(this);
        RatingPromptOptions ratingConfig = ratingDialog.options;
        ratingDialog.setRatingThreshold(2);
        Context applicationContext = getApplicationContext();
        // The application context is preferred for the review client; the activity itself is used
        // only when getApplicationContext returns null.
        Context context = applicationContext == null ? this : applicationContext;
        ReviewManager reviewClient = ReviewManagerFactory.create(context);
        ratingDialog.inAppReview = new GoogleInAppReview(reviewClient);
        // Google review is switched on and its listener attached before showIfMeetsConditions
        // runs, so both are already in place when that call is made.
        ratingConfig.useGoogleInAppReview = true;
        Log.i("awesome_app_rating", "Use in-app review from Google instead of the library dialog.");
        ratingConfig.inAppReviewListener = RatingDefaults.reviewListener;
        ratingDialog.showIfMeetsConditions();

        // A second, independent prompt that uses the library's own dialog. Its launch and day
        // limits are written into the shared preferences file named below, not onto its options
        // object.
        RatingPrompt ratingDialog2 = new RatingPrompt(this);
        Log.v("awesome_app_rating", "Set minimum launch times to 5.");
        // Each write opens a new editor on the same private preferences file. apply updates the
        // in-memory values at once and saves to disk in the background, so later reads in this
        // process see the new values.
        SharedPreferences sharedPreferences = getSharedPreferences("awesome_app_rate", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putInt("minimum_launch_times", 5);
        editor.apply();
        ratingDialog2.setRatingThreshold(3);
        Log.v("awesome_app_rating", "Set minimum launch times to show the dialog again to 5.");
        // Worked values for the three keys: minimum launches 5, launches before showing again 5,
        // days before showing again 4.
        SharedPreferences sharedPreferences2 = getSharedPreferences("awesome_app_rate", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "getSharedPreferences(...)");
        SharedPreferences.Editor editor2 = sharedPreferences2.edit();
        Intrinsics.checkNotNullExpressionValue(editor2, "editor");
        editor2.putInt("minimum_launch_times_to_show_again", 5);
        editor2.apply();
        Log.v("awesome_app_rating", "Set minimum days to show the dialog again to 4.");
        // All three values are rewritten on every onCreate, replacing whatever the file held
        // before.
        SharedPreferences sharedPreferences3 = getSharedPreferences("awesome_app_rate", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences3, "getSharedPreferences(...)");
        SharedPreferences.Editor editor3 = sharedPreferences3.edit();
        Intrinsics.checkNotNullExpressionValue(editor3, "editor");
        editor3.putInt("minimum_days_to_show_again", 4);
        editor3.apply();
        // The custom message is attached before showIfMeetsConditions, the same order the rate-us
        // card path in onClick uses.
        ratingDialog2.useOwnDialog();
        String string = getResources().getString(R.string.my_custom_message);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        ratingDialog2.options.customMessage = new CustomMessage(string);
        ratingDialog2.showIfMeetsConditions();

        // Created last, after the views and prompts, and stored in the field so onResume and
        // onDestroy reach the same instance and its install listener.
        InAppUpdateManager inAppUpdate = new InAppUpdateManager(this);
        this.inAppUpdateManager = inAppUpdate;
        inAppUpdate.checkUpdate();
    }

    /**
     * Builds and shows the exit confirmation for the given activity. setCancelable(false) stops
     * the back key and outside taps from dismissing it, so the user can leave it only through one
     * of its two buttons.
     */
    public static final void showConfirmDialog(MainActivity mainActivity) {
        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
        String title = mainActivity.getResources().getString(R.string.exittitle);
        confirmDialog.setTitle(title);
        confirmDialog.setCancelable(false);
        String string = mainActivity.getResources().getString(R.string.canexit);
        CancelClickListener cancelClickListener = new CancelClickListener(0);
        confirmDialog.setNegativeButton(string, cancelClickListener);
        String string2 = mainActivity.getResources().getString(R.string.exitcanbtn);
        DialogClickListener exitClickListener = new DialogClickListener(2, mainActivity);
        confirmDialog.setPositiveButton(string2, exitClickListener);
        // Nothing is kept after show, so every call creates and displays a new dialog.
        confirmDialog.create().show();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is inflated into the menu the framework passes in, and the superclass
        // result is returned as the answer to whether the menu is shown.
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the history item starts a screen. Every item, including that one, then goes through
        // onContextItemSelected, and its result is what this method returns.
        if (item.getItemId() == R.id.historyactivity) {
            Intent intent = new Intent(this, TextHistoryListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return onContextItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onCreate assigns this field before the first onResume, so this throw is reached only if
        // onCreate never got that far.
        InAppUpdateManager inAppUpdate = this.inAppUpdateManager;
        if (inAppUpdate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("inAppUpdate");
            inAppUpdate = null;
        }
        AppUpdateManager appUpdateManager = inAppUpdate.appUpdateManager;
        if (appUpdateManager != null) {
            // Fetch the update info and pass it on to the update manager on the main thread
            Task appUpdateInfo = appUpdateManager.getAppUpdateInfo();
            // A null task skips the listener. Otherwise the success callback runs on the main
            // thread, and this query is made again each time the screen comes back to the
            // foreground.
            if (appUpdateInfo != null) {
                InAppUpdateResultCallback resultCallback = new InAppUpdateResultCallback(inAppUpdate, 1);
                TaskSuccessListener successListener = new TaskSuccessListener(6, resultCallback);
                appUpdateInfo.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            }
        }
    }
}
