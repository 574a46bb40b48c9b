/*
 * Runs a chat-style translation screen: typed text appears as a chat message and, when a network
 * is available, its trimmed copy goes to a TranslationTask started on a new thread. The source and
 * target language names, codes and tags are static fields of LanguageSettings. The swap button
 * exchanges them and this screen's two labels display them. onCreate must run first: it binds
 * every view field, makes this activity the click listener for the swap and send buttons, and
 * installs the CategoryAdapter that onClick and the delete menu item later use. The options menu
 * can empty the chat or go back to MainActivity.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import handlers.MainThreadHandler;

import tasks.TranslationTask;

import androidx.appcompat.app.ActionBar;

import utils.LanguageSettings;
import utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;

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
import callbacks.BackNavigationCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.CategoryAdapter;
import app.handlers.ChatMessage;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import ui.MessageSnackbar;

public final class TextChatTranslateActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Created empty in onCreate. Send appends to it and the delete menu item empties its items
     * list, so both need onCreate to have run.
     */
    public CategoryAdapter chatAdapter;


    public EditText inputText;

    public RecyclerView recyclerView;

    public FloatingActionButton sendButton;

    /**
     * Built during construction, so Looper.myLooper() gives the looper of the thread that creates
     * the activity.
     */
    public final MainThreadHandler messageHandler = new MainThreadHandler(this, Looper.myLooper(), 3);
    /**
     * Registered with the back-pressed dispatcher in onCreate, which ties it to this activity's
     * lifecycle.
     */
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 10);

    public TextView sourceLanguageView, targetLanguageView;

    public ImageView swapButton;

    public Toolbar toolbar;


    /**
     * Only the swap and send ids are handled; a click on any other view does nothing.
     */
    @Override
    public void onClick(View view) {

        Intrinsics.checkNotNull(view);
        if (view.getId() == R.id.swap) {
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);

            View swapView = swapButton;
            // Each view field is checked before use and throws an uninitialized-property error if
            // onCreate has not bound it.
            if (swapView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("swap");
                throw null;
            }
            swapView.startAnimation(animation);

            // Each pair is swapped by concatenating both values and splitting them apart again
            String combined = LanguageSettings.sourceLanguageName.concat(LanguageSettings.targetLanguageName);
            Intrinsics.checkNotNullParameter(combined, "<set-?>");
            // Source briefly holds the combined string, because the split below reads it back from
            // this field, so this assignment must come first.
            LanguageSettings.sourceLanguageName = combined;

            // Cutting the old target length off the end leaves the old source. Example: source
            // "AB" and target "CDE" give "ABCDE" (5 chars), and 5 - 3 = 2 keeps "AB" as the new
            // target. The target field must not change before this cut.
            String separatedTarget = combined.substring(0, combined.length() - LanguageSettings.targetLanguageName.length());
            Intrinsics.checkNotNullExpressionValue(separatedTarget, "substring(...)");
            LanguageSettings.targetLanguageName = separatedTarget;

            // The text after the new target's length is the old target. Continuing the example,
            // "ABCDE".substring(2) gives "CDE" as the new source.
            String separatedSource = LanguageSettings.sourceLanguageName.substring(separatedTarget.length());
            Intrinsics.checkNotNullExpressionValue(separatedSource, "substring(...)");

            LanguageSettings.sourceLanguageName = separatedSource;

            TextView sourceView = sourceLanguageView;
            if (sourceView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sourcelanguage");
                throw null;
            }
            // The labels are refreshed from the swapped values right away, while the rotate
            // animation is still running.
            sourceView.setText(separatedSource);

            TextView targetView = targetLanguageView;
            if (targetView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("targetlanguage");
                throw null;
            }
            targetView.setText(LanguageSettings.targetLanguageName);

            // Codes are swapped in the same order with the same trick, so names, codes and tags
            // stay paired after the swap.
            String combinedCode = LanguageSettings.sourceLanguageCode.concat(LanguageSettings.targetLanguageCode);
            Intrinsics.checkNotNullParameter(combinedCode, "<set-?>");
            LanguageSettings.sourceLanguageCode = combinedCode;

            String codeTargetSeparated = combinedCode.substring(0, combinedCode.length() - LanguageSettings.targetLanguageCode.length());
            Intrinsics.checkNotNullExpressionValue(codeTargetSeparated, "substring(...)");
            LanguageSettings.targetLanguageCode = codeTargetSeparated;

            // As with names, the old target length has already been used, so the new source is
            // what follows the new target.
            String codeSourceSeparated = LanguageSettings.sourceLanguageCode.substring(codeTargetSeparated.length());
            Intrinsics.checkNotNullExpressionValue(codeSourceSeparated, "substring(...)");
            LanguageSettings.sourceLanguageCode = codeSourceSeparated;

            // Tags are swapped too but are not shown on this screen.
            String combinedTag = LanguageSettings.sourceLanguageTag.concat(LanguageSettings.targetLanguageTag);
            Intrinsics.checkNotNullParameter(combinedTag, "<set-?>");
            LanguageSettings.sourceLanguageTag = combinedTag;

            String targetTagSeparated = combinedTag.substring(0, combinedTag.length() - LanguageSettings.targetLanguageTag.length());
            Intrinsics.checkNotNullExpressionValue(targetTagSeparated, "substring(...)");
            LanguageSettings.targetLanguageTag = targetTagSeparated;

            String sourceTagSeparated = LanguageSettings.sourceLanguageTag.substring(targetTagSeparated.length());
            Intrinsics.checkNotNullExpressionValue(sourceTagSeparated, "substring(...)");
            LanguageSettings.sourceLanguageTag = sourceTagSeparated;

        } else if (view.getId() == R.id.send) {
            EditText inputField = inputText;
            if (inputField == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typehere");
                throw null;
            }
            // The raw, untrimmed text is kept for the chat message.
            final String message = inputField.getText().toString();

            EditText inputField1 = inputText;
            if (inputField1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typehere");
                throw null;
            }
            // The same field is read a second time, only to test whether it is blank.
            CharSequence rawText = inputField1.getText().toString();


            // Trim characters up to and including the space from both ends
            int startIndex = 0;
            // Worked trace: for "  hi \n", start moves past the two spaces to 2, then end steps
            // back from 5 to 3, giving "hi". Empty text gives end -1, so the loop never runs.
            int endIndex = rawText.length() - 1;
            boolean foundNonSpace = false;

            while (startIndex <= endIndex) {
                // Any char with code 32 or less counts as blank, so tabs, newlines and other
                // control chars are trimmed as well as spaces.
                boolean isSpace = Intrinsics.compare(rawText.charAt(!foundNonSpace ? startIndex : endIndex), 32) <= 0;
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

            // When every char is blank, start ends past end, so the subsequence is empty.
            String trimmedMessage = rawText.subSequence(startIndex, endIndex + 1).toString();
            // Blank input shows a snackbar and returns early: nothing is added to the chat,
            // nothing is sent, and the field keeps its text.
            if (trimmedMessage.length() <= 0) {
                MessageSnackbar.make(view, getString(R.string.nomessage)).show();
                return;

            }
            // The chat shows the untrimmed message; only the trimmed copy made below goes to
            // translation.
            ChatMessage chatMessage = new ChatMessage(message, true);
            CategoryAdapter adapter = this.chatAdapter;
            // Throws if onCreate has not yet created the adapter.
            Intrinsics.checkNotNull(adapter);
            adapter.addMessage(chatMessage);

            if (message.length() > 0) {
                // Offline, the message has already been added to the chat but no task starts; the
                // toast is the only sign.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    int start = 0;
                    int end = message.length() - 1;
                    boolean trimmed = false;

                    while (start <= end) {
                        boolean shouldSkip = Intrinsics.compare(message.charAt(!trimmed ? start : end), 32) <= 0;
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
                    // The same trim is applied to message, giving the text that is translated.
                    String trimmedText = message.subSequence(start, end + 1).toString();
                    // The translation runs off the main thread; the task receives the text and
                    // this activity.
                    new Thread(new TranslationTask(trimmedText, 13, this)).start();
                } else {
                    Toast.makeText(this, this.getString(R.string.network_error), Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(this, this.getString(R.string.nomessage), Toast.LENGTH_SHORT).show();

            }

            TextView textView = this.inputText;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("typehere");
                throw null;
            }
            // The field is cleared after any non-blank send, whether or not a translation started.
            textView.setText("");
        }
    }

    /**
     * Every findViewById result is null-checked and cast here, so a missing or wrongly typed view
     * fails at startup rather than in onClick.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.textchat_translate);
        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getResources().getString(R.string.chat));
        setSupportActionBar(this.toolbar);
        // The up arrow is enabled only when setSupportActionBar produced an action bar.
        if (getSupportActionBar() != null) {

            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);

            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.show();

        }

        getOnBackPressedDispatcher().addCallback(this, this.backCallback);

        View foundSourceLanguageView = findViewById(R.id.sourcelanguages);
        Intrinsics.checkNotNullExpressionValue(foundSourceLanguageView, "findViewById(...)");
        sourceLanguageView = (TextView) foundSourceLanguageView;

        View foundTargetLanguageView = findViewById(R.id.targetLanguages);
        Intrinsics.checkNotNullExpressionValue(foundTargetLanguageView, "findViewById(...)");
        targetLanguageView = (TextView) foundTargetLanguageView;

        View foundInputText = findViewById(R.id.editText);
        Intrinsics.checkNotNullExpressionValue(foundInputText, "findViewById(...)");
        inputText = (EditText) foundInputText;

        View foundSendButton = findViewById(R.id.send);
        Intrinsics.checkNotNullExpressionValue(foundSendButton, "findViewById(...)");
        sendButton = (FloatingActionButton) foundSendButton;

        View foundRecyclerView = findViewById(R.id.categoryRecycler);
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "findViewById(...)");
        recyclerView = (RecyclerView) foundRecyclerView;

        View foundSwapButton = findViewById(R.id.swap);
        Intrinsics.checkNotNullExpressionValue(foundSwapButton, "findViewById(...)");
        swapButton = (ImageView) foundSwapButton;

        TextView sourceLangTextView = sourceLanguageView;
        if (sourceLangTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sourcelanguage");
            throw null;
        }
        // The labels show whatever LanguageSettings holds now. Its fields are static, so a swap
        // made earlier in the same process carries over.
        sourceLangTextView.setText(LanguageSettings.sourceLanguageName);

        TextView targetLangTextView = targetLanguageView;
        if (targetLangTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("targetlanguage");
            throw null;
        }
        targetLangTextView.setText(LanguageSettings.targetLanguageName);

        View swap = swapButton;
        if (swap == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swap");
            throw null;
        }
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        swap.setOnClickListener(this);

        View send = sendButton;
        if (send == null) {
            Intrinsics.throwUninitializedPropertyAccessException("send");
            throw null;
        }
        send.setOnClickListener(this);

        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        // LinearLayoutManager defaults to a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The chat starts empty each time the activity is created; earlier messages are not
        // restored.
        this.chatAdapter = new CategoryAdapter(this, new ArrayList());
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        CategoryAdapter adapter = this.chatAdapter;
        recyclerView2.setAdapter(adapter);
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main appear.
        return true;
    }


    /**
     * Delete empties the chat and home returns to MainActivity. The return value is whatever
     * onContextItemSelected gives for the item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int id = item.getItemId();
        if (id == R.id.action_delete) {
            CategoryAdapter adapter = this.chatAdapter;
            Intrinsics.checkNotNull(adapter);
            ArrayList itemList = adapter.items;
            Intrinsics.checkNotNull(itemList);
            // The count is taken before clearing so the removal notice covers every row shown. For
            // example, 4 messages give rows 0 to 3 removed.
            int itemCount = itemList.size();
            itemList.clear();
            adapter.notifyItemRangeRemoved(0, itemCount);
        } else if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
            // forward and the activities above it, this one included, are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        return onContextItemSelected(item);
    }

}
