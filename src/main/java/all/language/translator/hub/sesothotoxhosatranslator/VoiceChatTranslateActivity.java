/*
 * Voice conversation screen. Tapping send launches the system speech recognizer in the current
 * source language, and the result comes back through speechLauncher to a ResultHandler built with
 * this activity. Tapping swap exchanges the source and target name, tag and code held in the
 * static LanguageSettings, then refreshes the two language labels. The conversation lives in a
 * CategoryAdapter that starts with an empty list and can be cleared from the menu.
 * registerForActivityResult has to run before the activity reaches STARTED, so the launcher is
 * registered in the constructor.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import results.ResultHandler;

import handlers.MainThreadHandler;

import utils.LanguageSettings;
import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import callbacks.BackNavigationCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.CategoryAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public final class VoiceChatTranslateActivity extends AppCompatActivity implements View.OnClickListener {
    public CategoryAdapter chatAdapter;
    public RecyclerView recyclerView;
    public ImageView swapButton;
    public FloatingActionButton sendButton;
    public TextView sourceLanguageView;
    public TextView targetLanguageView;
    public Toolbar toolbar;

    /**
     * Bound to the StartActivityForResult contract. Each recognizer result is passed to the
     * ResultHandler created in the constructor.
     */
    public final ActivityResultLauncher speechLauncher;

    /**
     * Handler on the looper of the thread that constructs the activity. Activities are constructed
     * on the main thread, so this is the main looper.
     */
    public final MainThreadHandler mainHandler;
    public String pendingText;

    public final BackNavigationCallback backCallback;

    public VoiceChatTranslateActivity() {
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.speechLauncher = registerForActivityResult(contract, new ResultHandler(11, this));
        Looper looper = Looper.myLooper();
        // Throws if the constructing thread has no looper.
        Intrinsics.checkNotNull(looper);
        this.mainHandler = new MainThreadHandler(this, looper, 5);
        // Registered with the back-pressed dispatcher in onCreate.
        this.backCallback = new BackNavigationCallback(this, 15);
    }

    @Override
    public void onClick(View view) {
        // Handles the swap icon and the send button only, and any other view is ignored. A null
        // view throws here.
        Intrinsics.checkNotNull(view);
        if (view.getId() == R.id.swap) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
            ImageView imageView = this.swapButton;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("swap");
                throw null;
            }
            imageView.startAnimation(animation);
            // Swap each source/target pair by concatenating and slicing off the parts.
            String joinedLanguages = LanguageSettings.sourceLanguageName.concat(LanguageSettings.targetLanguageName);
            Intrinsics.checkNotNullParameter(joinedLanguages, "<set-?>");
            LanguageSettings.sourceLanguageName = joinedLanguages;
            // Example: with source "ab" and target "cde", joined is "abcde" (length 5), target
            // becomes substring(0, 5-3) = "ab", and source, still holding the joined string,
            // becomes substring(2) = "cde". Order matters, because targetLanguageName must still
            // hold its old value when its length is read here.
            String targetName = joinedLanguages.substring(0, joinedLanguages.length() - LanguageSettings.targetLanguageName.length());
            Intrinsics.checkNotNullExpressionValue(targetName, "substring(...)");
            LanguageSettings.targetLanguageName = targetName;
            String sourceName = LanguageSettings.sourceLanguageName.substring(targetName.length());
            Intrinsics.checkNotNullExpressionValue(sourceName, "substring(...)");
            LanguageSettings.sourceLanguageName = sourceName;
            TextView textView = this.sourceLanguageView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sourcelanguage");
                throw null;
            }
            textView.setText(sourceName);
            TextView textView2 = this.targetLanguageView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetlanguage");
                throw null;
            }
            // Only the names are shown on screen. Tags and codes are swapped below in the same
            // way, with no view updated.
            textView2.setText(LanguageSettings.targetLanguageName);
            String joinedTags = LanguageSettings.sourceLanguageTag.concat(LanguageSettings.targetLanguageTag);
            Intrinsics.checkNotNullParameter(joinedTags, "<set-?>");
            LanguageSettings.sourceLanguageTag = joinedTags;
            String targetTag = joinedTags.substring(0, joinedTags.length() - LanguageSettings.targetLanguageTag.length());
            Intrinsics.checkNotNullExpressionValue(targetTag, "substring(...)");
            LanguageSettings.targetLanguageTag = targetTag;
            String sourceTag = LanguageSettings.sourceLanguageTag.substring(targetTag.length());
            Intrinsics.checkNotNullExpressionValue(sourceTag, "substring(...)");
            LanguageSettings.sourceLanguageTag = sourceTag;
            // Codes are swapped last. The send branch reads sourceLanguageCode, so after a swap,
            // recognition uses the former target code.
            String joinedSpeech = LanguageSettings.sourceLanguageCode.concat(LanguageSettings.targetLanguageCode);
            Intrinsics.checkNotNullParameter(joinedSpeech, "<set-?>");
            LanguageSettings.sourceLanguageCode = joinedSpeech;
            String targetCode = joinedSpeech.substring(0, joinedSpeech.length() - LanguageSettings.targetLanguageCode.length());
            Intrinsics.checkNotNullExpressionValue(targetCode, "substring(...)");
            LanguageSettings.targetLanguageCode = targetCode;
            String sourceCode = LanguageSettings.sourceLanguageCode.substring(targetCode.length());
            Intrinsics.checkNotNullExpressionValue(sourceCode, "substring(...)");
            LanguageSettings.sourceLanguageCode = sourceCode;
            return;
        }
        if (view.getId() == R.id.send) {
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The recognizer is asked for free-form speech in the current source language
                // code.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, LanguageSettings.sourceLanguageCode);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_chat_prompt));
                this.speechLauncher.launch(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_voice_chat);
        View foundToolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(foundToolbar, "findViewById(...)");
        this.toolbar = (Toolbar) foundToolbar;
        Resources resources = getResources();
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        toolbar.setTitle(resources.getString(R.string.voice_chat_title));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar2);
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.show();
        }
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        View foundSourceLanguageView = findViewById(R.id.sourcelanguage);
        Intrinsics.checkNotNullExpressionValue(foundSourceLanguageView, "findViewById(...)");
        this.sourceLanguageView = (TextView) foundSourceLanguageView;
        View foundTargetLanguageView = findViewById(R.id.targetlanguage);
        Intrinsics.checkNotNullExpressionValue(foundTargetLanguageView, "findViewById(...)");
        this.targetLanguageView = (TextView) foundTargetLanguageView;
        View foundSendButton = findViewById(R.id.send);
        Intrinsics.checkNotNullExpressionValue(foundSendButton, "findViewById(...)");
        this.sendButton = (FloatingActionButton) foundSendButton;
        View foundRecyclerView = findViewById(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "findViewById(...)");
        this.recyclerView = (RecyclerView) foundRecyclerView;
        View foundSwapButton = findViewById(R.id.swap);
        Intrinsics.checkNotNullExpressionValue(foundSwapButton, "findViewById(...)");
        this.swapButton = (ImageView) foundSwapButton;
        TextView textView = this.sourceLanguageView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourcelanguage");
            throw null;
        }
        // The labels start from the shared LanguageSettings values, so a swap made on another
        // screen shows up here when this screen is created.
        textView.setText(LanguageSettings.sourceLanguageName);
        TextView textView2 = this.targetLanguageView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetlanguage");
            throw null;
        }
        textView2.setText(LanguageSettings.targetLanguageName);
        ImageView imageView = this.swapButton;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swap");
            throw null;
        }
        imageView.setOnClickListener(this);
        FloatingActionButton floatingActionButton = this.sendButton;
        if (floatingActionButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("send");
            throw null;
        }
        floatingActionButton.setOnClickListener(this);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Kept in a field so the clear menu item reaches the same adapter the list displays.
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, new ArrayList());
        this.chatAdapter = categoryAdapter;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(categoryAdapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.voice_chat_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_clear) {
            // Clear the conversation and notify the adapter of the removed range.
            CategoryAdapter categoryAdapter = this.chatAdapter;
            Intrinsics.checkNotNull(categoryAdapter);
            ArrayList items = categoryAdapter.items;
            Intrinsics.checkNotNull(items);
            // The size is read before clear so the notification covers every removed row. With 4
            // messages, positions 0 to 3 are reported as removed; with none, a zero-length range
            // is reported.
            int size = items.size();
            items.clear();
            categoryAdapter.notifyItemRangeRemoved(0, size);
        } else if (itemId == android.R.id.home) {
            // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in the
            // task, this one included, instead of stacking a new copy.
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // Both branches fall through here. The return value is whatever onContextItemSelected
        // reports for the item.
        return onContextItemSelected(menuItem);
    }
}
