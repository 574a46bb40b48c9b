package all.language.translator.hub.sesothotoxhosatranslator;

import C3.k_2;

import callbacks.MainThreadHandler;

import common.LanguageSettings;
import common.ActionBarController;

import U4.h_2;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.c_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.C_2;
import androidx.fragment.app.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.CategoryAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import f.j_2;

import java.util.ArrayList;

/**
 * Screen with a speech-input button, a swap button for the shared source and target settings, and
 * a conversation list. The conversation lives in an adapter that starts empty each time the
 * activity is created.
 */
public final class VoiceChatTranslateActivity extends j_2 implements View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    public CategoryAdapter chatAdapter;
    public RecyclerView recyclerView;
    public ImageView swapButton;
    public FloatingActionButton sendButton;
    public TextView sourceLanguageView;
    public TextView targetLanguageView;
    public Toolbar toolbar;

    public final c_2 speechLauncher;

    public final MainThreadHandler mainHandler;
    public String pendingText;

    public final y_2 backCallback;

    public VoiceChatTranslateActivity() {
        C_2 contract = new C_2(3);
        this.speechLauncher = k(new k_2(11, this), contract);
        // Activities are constructed on the main thread, so myLooper() returns that thread's
        // looper and the handler delivers its messages there.
        Looper looper = Looper.myLooper();
        h_2.b(looper);
        this.mainHandler = new MainThreadHandler(this, looper, 5);
        this.backCallback = new y_2(this, 15);
    }

    @Override
    public void onClick(View view) {
        h_2.b(view);
        if (view.getId() == 2131231253) {
            Animation animationLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(), 2130772012);
            ImageView imageView = this.swapButton;
            if (imageView == null) {
                h_2.j("swap");
                throw null;
            }
            imageView.startAnimation(animationLoadAnimation);
            // Swap each source/target pair by concatenating and slicing off the parts.
            String joinedLanguages = LanguageSettings.sourceLanguage.concat(LanguageSettings.targetLanguage);
            h_2.e("<set-?>", joinedLanguages);
            LanguageSettings.sourceLanguage = joinedLanguages;
            String strSubstring = joinedLanguages.substring(0, joinedLanguages.length() - LanguageSettings.targetLanguage.length());
            h_2.d("substring(...)", strSubstring);
            LanguageSettings.targetLanguage = strSubstring;
            String strSubstring2 = LanguageSettings.sourceLanguage.substring(strSubstring.length());
            h_2.d("substring(...)", strSubstring2);
            LanguageSettings.sourceLanguage = strSubstring2;
            // Only the language names are shown on screen. Tags and speech codes change silently.
            TextView textView = this.sourceLanguageView;
            if (textView == null) {
                h_2.j("sourcelanguage");
                throw null;
            }
            textView.setText(strSubstring2);
            TextView textView2 = this.targetLanguageView;
            if (textView2 == null) {
                h_2.j("targetlanguage");
                throw null;
            }
            textView2.setText(LanguageSettings.targetLanguage);
            // Tags and speech codes are swapped with the same three steps. Leaving one pair out
            // would keep that pair pointing the old way.
            String joinedTags = LanguageSettings.sourceTag.concat(LanguageSettings.targetTag);
            h_2.e("<set-?>", joinedTags);
            LanguageSettings.sourceTag = joinedTags;
            String strSubstring3 = joinedTags.substring(0, joinedTags.length() - LanguageSettings.targetTag.length());
            h_2.d("substring(...)", strSubstring3);
            LanguageSettings.targetTag = strSubstring3;
            String strSubstring4 = LanguageSettings.sourceTag.substring(strSubstring3.length());
            h_2.d("substring(...)", strSubstring4);
            LanguageSettings.sourceTag = strSubstring4;
            String joinedSpeech = LanguageSettings.sourceSpeech.concat(LanguageSettings.targetSpeech);
            h_2.e("<set-?>", joinedSpeech);
            LanguageSettings.sourceSpeech = joinedSpeech;
            String strSubstring5 = joinedSpeech.substring(0, joinedSpeech.length() - LanguageSettings.targetSpeech.length());
            h_2.d("substring(...)", strSubstring5);
            LanguageSettings.targetSpeech = strSubstring5;
            String strSubstring6 = LanguageSettings.sourceSpeech.substring(strSubstring5.length());
            h_2.d("substring(...)", strSubstring6);
            LanguageSettings.sourceSpeech = strSubstring6;
            return;
        }
        if (view.getId() == 2131231203) {
            try {
                Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
                intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
                // Recognition uses the current sourceSpeech, so it follows any swap made before.
                intent.putExtra("android.speech.extra.LANGUAGE", LanguageSettings.sourceSpeech);
                intent.putExtra("android.speech.extra.PROMPT", getString(2131820817));
                this.speechLauncher.a(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131427371);
        View viewFindViewById = findViewById(2131231305);
        h_2.d("findViewById(...)", viewFindViewById);
        this.toolbar = (Toolbar) viewFindViewById;
        Resources resources = getResources();
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            h_2.j("toolbar");
            throw null;
        }
        toolbar.setTitle(resources.getString(2131820834));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            h_2.j("toolbar");
            throw null;
        }
        v(toolbar2);
        if (m() != null) {
            ActionBarController supportActionBar = m();
            h_2.b(supportActionBar);
            supportActionBar.setHomeAsUpEnabled(true);
            ActionBarController supportActionBar2 = m();
            h_2.b(supportActionBar2);
            supportActionBar2.applyDisplayOptions();
        }
        j().a(this, this.backCallback);
        View viewFindViewById2 = findViewById(2131231219);
        h_2.d("findViewById(...)", viewFindViewById2);
        this.sourceLanguageView = (TextView) viewFindViewById2;
        View viewFindViewById3 = findViewById(2131231271);
        h_2.d("findViewById(...)", viewFindViewById3);
        this.targetLanguageView = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(2131231203);
        h_2.d("findViewById(...)", viewFindViewById4);
        this.sendButton = (FloatingActionButton) viewFindViewById4;
        View viewFindViewById5 = findViewById(2131231165);
        h_2.d("findViewById(...)", viewFindViewById5);
        this.recyclerView = (RecyclerView) viewFindViewById5;
        View viewFindViewById6 = findViewById(2131231253);
        h_2.d("findViewById(...)", viewFindViewById6);
        this.swapButton = (ImageView) viewFindViewById6;
        TextView textView = this.sourceLanguageView;
        if (textView == null) {
            h_2.j("sourcelanguage");
            throw null;
        }
        // The labels show the shared settings as they stand at creation, so a swap made on another
        // screen appears here.
        textView.setText(LanguageSettings.sourceLanguage);
        TextView textView2 = this.targetLanguageView;
        if (textView2 == null) {
            h_2.j("targetlanguage");
            throw null;
        }
        textView2.setText(LanguageSettings.targetLanguage);
        ImageView imageView = this.swapButton;
        if (imageView == null) {
            h_2.j("swap");
            throw null;
        }
        imageView.setOnClickListener(this);
        FloatingActionButton floatingActionButton = this.sendButton;
        if (floatingActionButton == null) {
            h_2.j("send");
            throw null;
        }
        floatingActionButton.setOnClickListener(this);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            h_2.j("recyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // The adapter starts with an empty list, so the conversation is not kept when the activity
        // is recreated.
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, new ArrayList());
        this.chatAdapter = categoryAdapter;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(categoryAdapter);
        } else {
            h_2.j("recyclerView");
            throw null;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558400, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        h_2.e("item", menuItem);
        int itemId = menuItem.getItemId();
        if (itemId == 2131230780) {
            // Clear the conversation and notify the adapter of the removed range.
            CategoryAdapter categoryAdapter = this.chatAdapter;
            h_2.b(categoryAdapter);
            ArrayList items = categoryAdapter.items;
            h_2.b(items);
            // The count must be read before clear(), because afterwards it is 0 and the reported
            // range would be empty. A list that is already empty reports a range of zero items.
            int size = items.size();
            items.clear();
            categoryAdapter.a.e(0, size);
        } else if (itemId == 16908332) {
            startActivity(new Intent(this, (Class<?>) MainActivity.class).setFlags(67108864));
        }
        // Every selection is passed on, whether or not it was handled above.
        return onContextItemSelected(menuItem);
    }
}
