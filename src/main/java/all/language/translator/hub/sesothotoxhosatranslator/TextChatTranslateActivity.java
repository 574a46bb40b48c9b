package all.language.translator.hub.sesothotoxhosatranslator;

import handlers.MainThreadHandler;

import tasks.TranslationTask;

import androidx.appcompat.app.ActionBar;

import utils.LanguageSettings;
import utils.NetworkUtils;

import U4.h_2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.y_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.CategoryAdapter;
import app.handlers.ChatMessage;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ui.MessageSnackbar;

/**
 * Chat screen: each sent text is added to the chat list and translated on a background thread. The
 * language pair is held in static fields of LanguageSettings, so a swap made here stays in effect
 * for the rest of the process, not just this screen.
 */
public final class TextChatTranslateActivity extends AppCompatActivity implements View.OnClickListener {
    public CategoryAdapter chatAdapter;


    public EditText inputText;

    public RecyclerView recyclerView;

    public FloatingActionButton sendButton;

    /**
     * Created as a field initializer, so it binds to the looper of the thread that constructs the
     * activity.
     */
    public final MainThreadHandler messageHandler = new MainThreadHandler(this, Looper.myLooper(), 3);
    public final y_2 loadCallback = new y_2(this, 10);

    public TextView sourceLanguageView, targetLanguageView;

    public ImageView swapButton;

    public Toolbar toolbar;


    @Override
    public void onClick(View view) {

        h_2.b(view);
        if (view.getId() == R.id.swap) {
            // The rotate animation is only visual; the swap below runs at once and does not wait
            // for it.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

            View swapView = swapButton;
            if (swapView == null) {
                h_2.j("swap");
                throw null;
            }
            swapView.startAnimation(animation);

            // Each pair is swapped by concatenating both values and splitting them apart again
            String combined = LanguageSettings.sourceLanguageName.concat(LanguageSettings.targetLanguageName);
            h_2.e("<set-?>", combined);
            // The joined string is stored in sourceLanguageName on purpose, because the new source
            // is cut from this field a few lines down.
            LanguageSettings.sourceLanguageName = combined;

            // This must read the old targetLanguageName length before that field is overwritten.
            // With "Sesotho" and "Xhosa", the joined string "SesothoXhosa" has 12 chars, so this
            // takes the first 12 - 5 = 7 chars, "Sesotho".
            String separatedTarget = combined.substring(0, combined.length() - LanguageSettings.targetLanguageName.length());
            h_2.d("substring(...)", separatedTarget);
            LanguageSettings.targetLanguageName = separatedTarget;

            // The rest after the new target's length is the old target. In the example,
            // substring(7) gives "Xhosa".
            String separatedSource = LanguageSettings.sourceLanguageName.substring(separatedTarget.length());
            h_2.d("substring(...)", separatedSource);

            LanguageSettings.sourceLanguageName = separatedSource;

            TextView sourceView = sourceLanguageView;
            if (sourceView == null) {
                h_2.j("sourcelanguage");
                throw null;
            }
            sourceView.setText(separatedSource);

            TextView targetView = targetLanguageView;
            if (targetView == null) {
                h_2.j("targetlanguage");
                throw null;
            }
            targetView.setText(LanguageSettings.targetLanguageName);

            // Codes are swapped in the same order with the same trick, so names, codes and flags
            // stay paired after the swap.
            String combinedCode = LanguageSettings.sourceLanguageCode.concat(LanguageSettings.targetLanguageCode);
            h_2.e("<set-?>", combinedCode);
            LanguageSettings.sourceLanguageCode = combinedCode;

            String codeTargetSeparated = combinedCode.substring(0, combinedCode.length() - LanguageSettings.targetLanguageCode.length());
            h_2.d("substring(...)", codeTargetSeparated);
            LanguageSettings.targetLanguageCode = codeTargetSeparated;

            String codeSourceSeparated = LanguageSettings.sourceLanguageCode.substring(codeTargetSeparated.length());
            h_2.d("substring(...)", codeSourceSeparated);
            LanguageSettings.sourceLanguageCode = codeSourceSeparated;

            // Flags are swapped too but are not shown on this screen.
            String combinedFlag = LanguageSettings.sourceLanguageTag.concat(LanguageSettings.targetLanguageTag);
            h_2.e("<set-?>", combinedFlag);
            LanguageSettings.sourceLanguageTag = combinedFlag;

            String targetFlagSeparated = combinedFlag.substring(0, combinedFlag.length() - LanguageSettings.targetLanguageTag.length());
            h_2.d("substring(...)", targetFlagSeparated);
            LanguageSettings.targetLanguageTag = targetFlagSeparated;

            String sourceFlagSeparated = LanguageSettings.sourceLanguageTag.substring(targetFlagSeparated.length());
            h_2.d("substring(...)", sourceFlagSeparated);
            LanguageSettings.sourceLanguageTag = sourceFlagSeparated;

        } else if (view.getId() == R.id.send) {
            EditText inputField = inputText;
            if (inputField == null) {
                h_2.j("typehere");
                throw null;
            }
            final String message = inputField.getText().toString();

            EditText inputField1 = inputText;
            if (inputField1 == null) {
                h_2.j("typehere");
                throw null;
            }
            CharSequence rawText = inputField1.getText().toString();


            // Trim characters up to and including the space from both ends
            int startIndex = 0;
            // endIndex starts at the last char. For empty input the loop never runs and the result
            // is the empty range (0, 0).
            int endIndex = rawText.length() - 1;
            boolean foundNonSpace = false;

            // The front is scanned first, then the back. If every char is skipped, startIndex
            // passes endIndex and the result is empty.
            while (startIndex <= endIndex) {
                boolean isSpace = h_2.f(rawText.charAt(!foundNonSpace ? startIndex : endIndex), 32) <= 0;
                if (!foundNonSpace) {
                    if (isSpace) {
                        startIndex++;
                    } else {
                        foundNonSpace = true;
                    }
                } else {
                    if (!isSpace) {
                        break;
                    }
                    endIndex--;
                }
            }

            String trimmedMessage = rawText.subSequence(startIndex, endIndex + 1).toString();
            // Input that trims to nothing returns here, so nothing is added to the chat or sent
            // and the input box keeps its text.
            if (trimmedMessage.length() <= 0) {
                MessageSnackbar.make(view, getString(R.string.nomessage)).show();
                return;

            }
            // The chat shows the text as typed, while the translation below is given the trimmed
            // copy.
            ChatMessage chatMessage = new ChatMessage(message, true);
            CategoryAdapter adapter = this.chatAdapter;
            h_2.b(adapter);
            adapter.addMessage(chatMessage);

            if (message.length() > 0) {
                // When offline, the message stays in the chat but no translation is started.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    int start = 0;
                    int end = message.length() - 1;
                    boolean trimmed = false;

                    while (start <= end) {
                        boolean shouldSkip = h_2.f(message.charAt(!trimmed ? start : end), 32) <= 0;
                        if (!trimmed) {
                            if (shouldSkip) {
                                start++;
                            } else {
                                trimmed = true;
                            }
                        } else {
                            if (!shouldSkip) {
                                break;
                            }
                            end--;
                        }
                    }
                    String trimmed2 = message.subSequence(start, end + 1).toString();
                    // Translation runs off the UI thread, so this handler returns at once.
                    new Thread(new TranslationTask(trimmed2, 13, this)).start();
                } else {
                    Toast.makeText(this, this.getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(this, this.getString(R.string.nomessage), Toast.LENGTH_SHORT).show();

            }

            TextView textView = this.inputText;
            if (textView == null) {
                h_2.j("typehere");
                throw null;
            }
            // The input is cleared after every accepted send, whether or not translation started.
            textView.setText("");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they find nothing.
        setContentView(R.layout.textchat_translate);
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getResources().getString(R.string.chat));
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {

            ActionBar supportActionBar = getSupportActionBar();
            h_2.b(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            ActionBar supportActionBar2 = getSupportActionBar();
            h_2.b(supportActionBar2);
            supportActionBar2.show();

        }

        getOnBackPressedDispatcher().addCallback(this, this.loadCallback);

        View findViewById = findViewById(R.id.sourcelanguages);
        h_2.d("findViewById(...)", findViewById);
        sourceLanguageView = (TextView) findViewById;

        View findViewById2 = findViewById(R.id.targetLanguages);
        h_2.d("findViewById(...)", findViewById2);
        targetLanguageView = (TextView) findViewById2;

        View findViewById3 = findViewById(R.id.editText);
        h_2.d("findViewById(...)", findViewById3);
        inputText = (EditText) findViewById3;

        View findViewById4 = findViewById(R.id.send);
        h_2.d("findViewById(...)", findViewById4);
        sendButton = (FloatingActionButton) findViewById4;

        View findViewById5 = findViewById(R.id.categoryRecycler);
        h_2.d("findViewById(...)", findViewById5);
        recyclerView = (RecyclerView) findViewById5;

        View findViewById6 = findViewById(R.id.swap);
        h_2.d("findViewById(...)", findViewById6);
        swapButton = (ImageView) findViewById6;

        TextView sourceLangTextView = sourceLanguageView;
        if (sourceLangTextView == null) {
            h_2.j("sourcelanguage");
            throw null;
        }
        sourceLangTextView.setText(LanguageSettings.sourceLanguageName);

        TextView targetLangTextView = targetLanguageView;
        if (targetLangTextView == null) {
            h_2.j("targetlanguage");
            throw null;
        }
        targetLangTextView.setText(LanguageSettings.targetLanguageName);

        View swap = swapButton;
        if (swap == null) {
            h_2.j("swap");
            throw null;
        }
        swap.setOnClickListener(this);

        View send = sendButton;
        if (send == null) {
            h_2.j("send");
            throw null;
        }
        send.setOnClickListener(this);

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            h_2.j("recyclerView");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and messages build up only while this activity lives.
        this.chatAdapter = new CategoryAdapter(this, new ArrayList());
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            h_2.j("recyclerView");
            throw null;
        }
        CategoryAdapter adapter = this.chatAdapter;
        recyclerView2.setAdapter(adapter);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.e("item", item);
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            CategoryAdapter adapter = this.chatAdapter;
            h_2.b(adapter);
            ArrayList itemList = adapter.items;
            h_2.b(itemList);
            // The count is read before clear(), because afterwards size() is 0 and the range of
            // removed rows would be lost.
            int itemCount = itemList.size();
            itemList.clear();
            adapter.notifyItemRangeRemoved(0, itemCount);
        } else if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(67108864);
            startActivity(intent);
        }

        // Every item, handled or not, falls through to onContextItemSelected, and its result is
        // returned.
        return onContextItemSelected(item);
    }

    public static final int defaultFlag = 0;
}
