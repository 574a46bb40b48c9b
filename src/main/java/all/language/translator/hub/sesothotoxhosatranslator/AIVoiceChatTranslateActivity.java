/*
 * Runs a voice chat screen that turns speech into chat messages and sends them for translation,
 * with a daily cap of five send presses. Each send press counts against a cap stored in
 * SharedPreferences, then starts speech recognition through speechLauncher; the recognition result
 * goes to a ResultHandler built with this activity. The messages list backs the MessageAdapter,
 * and addMessage, addLoadingMessage, removeLoadingMessage and updateMessage change it and notify
 * the adapter at matching positions. translateMessage marks a message as waiting and launches a
 * TranslateCoroutine in the lifecycle scope. onCreate must bind the views, preferences and adapter
 * first, because each of those fields throws an uninitialized-property exception when read unset.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;
import runtime.TranslateRequest;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.activity.result.contract.ActivityResultContracts;
import callbacks.BackNavigationCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;

import app.handlers.AppState;
import app.handlers.ChatMessage;
import app.handlers.ChatViewHolder;
import app.handlers.MessageActionListener;
import app.handlers.MessageAdapter;
import app.handlers.TranslateCoroutine;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import utils.NetworkUtils;

import results.ResultHandler;

import tasks.PositionRunnable;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Implements MessageActionListener, through which translateMessage is called with a message
 * position and whether that message is the user's.
 */
public final class AIVoiceChatTranslateActivity extends AppCompatActivity implements View.OnClickListener, MessageActionListener {
    /**
     * Chat history shown by the adapter; positions in this list are the adapter positions used by
     * every notify call in this class.
     */
    public final ArrayList<ChatMessage> messages;

    public TextView counterTextView;

    public SharedPreferences sharedPreferences;
    public TextView tvMax;
    public RecyclerView recyclerView;
    public MessageAdapter adapter;
    public ApiClient apiClient;
    public String lastText;
    /**
     * Holds the view that started the latest recognition request.
     */
    public View pendingView;
    public Toolbar toolbar;
    public FloatingActionButton sendButton;
    /**
     * Registered in the constructor because registerForActivityResult must be called before the
     * activity reaches STARTED; the recognition result is handled by a ResultHandler built with
     * this activity.
     */
    public final ActivityResultLauncher speechLauncher;
    /**
     * Added to the back-press dispatcher in onCreate.
     */
    public final BackNavigationCallback backCallback;

    public AIVoiceChatTranslateActivity() {
        this.messages = new ArrayList<>();
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        this.speechLauncher = registerForActivityResult(contract, new ResultHandler(4, this));
        this.backCallback = new BackNavigationCallback(this, 2);
    }

    /**
     * Shows how many presses remain today, as 5 minus ClickCount clamped at 0: a count of 3 shows
     * 2, and a count of 6 shows 0 rather than -1.
     */
    public final void updateCounter() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        int clickCount = sharedPreferences.getInt("ClickCount", 0);
        int remaining = 5 - clickCount;
        if (clickCount >= 5) {
            TextView textView = this.counterTextView;
            if (textView != null) {
                textView.setText("0");
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("counterTextView");
                throw null;
            }
        }
        TextView textView2 = this.counterTextView;
        if (textView2 != null) {
            textView2.setText(String.valueOf(remaining));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("counterTextView");
            throw null;
        }
    }

    /**
     * Finds the first message flagged as loading and removes it. If none is flagged, i ends at -1
     * and nothing changes; only the first flagged entry is removed, so a second one would stay.
     */
    public static final void removeLoadingMessage(AIVoiceChatTranslateActivity activity) {
        Iterator it = activity.messages.iterator();
        int i = 0;
        while (true) {
            if (!it.hasNext()) {
                i = -1;
                break;
            } else if (((ChatMessage) it.next()).isLoading) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            RecyclerView recyclerView = activity.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            // A holder is found only while its row is laid out; when it is, all pending callbacks
            // and messages on its handler are removed before the row is deleted.
            ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof ChatViewHolder) {
                ((ChatViewHolder) holder).handler.removeCallbacksAndMessages(null);
            }
            activity.messages.remove(i);
            MessageAdapter messageAdapter = activity.adapter;
            if (messageAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Notifies one removed item at the same index, so adapter positions stay in step with
            // the list.
            messageAdapter.notifyItemRangeRemoved(i, 1);
        }
    }

    /**
     * Appends an empty, non-user placeholder flagged as loading, notifies the insert at the new
     * last position and scrolls to it; removeLoadingMessage later finds it by that flag.
     */
    public static final void addLoadingMessage(AIVoiceChatTranslateActivity activity) {
        activity.messages.add(new ChatMessage("", false, true));
        MessageAdapter messageAdapter = activity.adapter;
        if (messageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        messageAdapter.notifyItemRangeInserted(activity.messages.size() - 1, 1);
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(activity.messages.size() - 1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    /**
     * Called through MessageActionListener with a message position. i must be a valid index,
     * because get(i) runs before the range check below and throws otherwise. Without a network
     * only a toast is shown and the message is left as it was.
     */
    @Override
    public final void translateMessage(int i, boolean isUser) {
        try {
            String encoded;
            ChatMessage chatMessage = this.messages.get(i);
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (i >= 0 && i < this.messages.size()) {
                    ChatMessage current = this.messages.get(i);
                    // A message already flagged as loading is not overwritten with the waiting
                    // text.
                    if (!current.isLoading) {
                        updateMessage(i, isUser ? ChatMessage.copy(current, "Please wait...", true) : ChatMessage.copy(current, "Please wait...", true));
                    }
                }
                final String text = chatMessage.text;
                AppState.selectedLanguage = "";
                TranslateRequest translateRequest = new TranslateRequest();
                // Lower-cases only the first character and then URL-encodes the text, so "Hello
                // world" becomes "hello world" and then "hello+world". Empty text makes charAt(0)
                // throw, and the catch rethrows that exception.
                char lowerCase = Character.toLowerCase(text.charAt(0));
                String substring = text.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                String lowered = lowerCase + substring;
                translateRequest.text = lowered;
                // The Charset overload of URLEncoder.encode exists only from API 33; older devices
                // use the charset-name overload, which declares the checked
                // UnsupportedEncodingException.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    encoded = URLEncoder.encode(lowered, StandardCharsets.UTF_8);
                    Intrinsics.checkNotNull(encoded);
                } else {
                    encoded = URLEncoder.encode(lowered, "UTF-8");
                    Intrinsics.checkNotNull(encoded);
                }
                translateRequest.text = encoded;
                // TranslateCoroutine receives the message text as stored, not the lowered and
                // encoded form held in translateRequest.text.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TranslateCoroutine(this, translateRequest, i, isUser, text, null));
                return;
            }
            Toast.makeText(this, getString(R.string.check_time), Toast.LENGTH_SHORT).show();
        } catch (Throwable thrown) {
            // Rethrows unchanged, including the checked exception that the charset-name encode
            // declares.
            throw rethrow(thrown);
        }
    }

    /**
     * Positions outside the list are ignored. After the message is stored, an entry flagged as
     * loading is replaced again, through a recursive call, by a copy made with false; the
     * recursion stops once the stored entry is not loading. runOnUiThread runs the
     * PositionRunnable at once when already on the main thread and posts it otherwise.
     */
    public final void updateMessage(int i, ChatMessage chatMessage) {
        if (i < 0 || i >= this.messages.size()) {
            return;
        }
        this.messages.set(i, chatMessage);
        if (i >= 0 && i < this.messages.size()) {
            ChatMessage current = this.messages.get(i);
            if (current.isLoading) {
                updateMessage(i, ChatMessage.copy(current, current.text, false));
            }
        }
        runOnUiThread(new PositionRunnable(i, 2, this));
    }

    /**
     * Appends a finished, non-loading message, notifies the insert at the last position and
     * scrolls there; because it touches the adapter directly, it has to run on the main thread.
     */
    public final void addMessage(String text, boolean isUser) {
        this.messages.add(new ChatMessage(text, isUser, false));
        MessageAdapter messageAdapter = this.adapter;
        if (messageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        messageAdapter.notifyItemRangeInserted(this.messages.size() - 1, 1);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(this.messages.size() - 1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    /**
     * Binds the toolbar, views and adapter, creates the ApiClient from AppState's model name and
     * key, and then applies the daily limit. The views are bound before updateCounter can be
     * reached, since that method reads counterTextView.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ai_chat_translate);
        Toolbar findViewById = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        Toolbar toolbar = (Toolbar) findViewById;
        this.toolbar = toolbar;
        toolbar.setTitle(getResources().getString(R.string.ai_voice_chat_translate));
        Toolbar toolbar2 = this.toolbar;
        if (toolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
        }
        setSupportActionBar(toolbar2);
        if (getSupportActionBar() != null) {
            ActionBar actionBar = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar actionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(actionBar2);
            actionBar2.show();
        }
        this.apiClient = new ApiClient(AppState.modelName, AppState.apiKey);
        // ClickCount and LastResetDate live in this private preferences file and persist across
        // restarts.
        SharedPreferences sharedPreferences = getSharedPreferences("AI_Voice_Gemini_ClickPrefs", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.sharedPreferences = sharedPreferences;
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        View foundSendButton = findViewById(R.id.send);
        Intrinsics.checkNotNullExpressionValue(foundSendButton, "findViewById(...)");
        this.sendButton = (FloatingActionButton) foundSendButton;
        View foundTvMax = findViewById(R.id.tvMax);
        Intrinsics.checkNotNullExpressionValue(foundTvMax, "findViewById(...)");
        this.tvMax = (TextView) foundTvMax;
        View foundRecyclerView = findViewById(R.id.response_tv);
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "findViewById(...)");
        this.recyclerView = (RecyclerView) foundRecyclerView;
        View foundCounterTextView = findViewById(R.id.tvClickCounter);
        Intrinsics.checkNotNullExpressionValue(foundCounterTextView, "findViewById(...)");
        this.counterTextView = (TextView) foundCounterTextView;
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
        // The adapter is given the same messages list that this activity changes, plus this
        // activity as its action listener.
        this.adapter = new MessageAdapter(this, this.messages, this);
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setAdapter(this.adapter);
        // today holds the current date as an eight-digit yyyyMMdd number. If formatting or parsing
        // fails it stays -1, which equals the default for a missing LastResetDate, so in that case
        // no reset happens.
        int today = -1;
        try {
            today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
        } catch (Exception unused) {
        }
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // The click counter resets once per day
        if (today != sharedPreferences2.getInt("LastResetDate", -1)) {
            SharedPreferences sharedPreferences3 = this.sharedPreferences;
            if (sharedPreferences3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // Resets the count to 0 and records today. apply writes to disk asynchronously, but
            // reads through this same SharedPreferences see the new values at once, so
            // updateCounter shows 5.
            SharedPreferences.Editor edit = sharedPreferences3.edit();
            edit.putInt("ClickCount", 0);
            edit.putInt("LastResetDate", today);
            edit.apply();
            updateCounter();
        }
        SharedPreferences sharedPreferences4 = this.sharedPreferences;
        if (sharedPreferences4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // Same 5-minus-count rule as updateCounter. A count above 5 gives a negative number here,
        // but the branch below then overwrites the text with 0.
        int clickCount = sharedPreferences4.getInt("ClickCount", 0);
        int remaining = 5 - clickCount;
        if (remaining == 0) {
            TextView textView = this.counterTextView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("counterTextView");
                throw null;
            }
            textView.setText("0");
        } else {
            TextView textView2 = this.counterTextView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("counterTextView");
                throw null;
            }
            textView2.setText(String.valueOf(remaining));
        }
        // At five or more presses the send button is disabled and the chat list is replaced by the
        // tvMax message.
        if (clickCount >= 5) {
            FloatingActionButton floatingActionButton2 = this.sendButton;
            if (floatingActionButton2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("send");
                throw null;
            }
            floatingActionButton2.setEnabled(false);
            RecyclerView recyclerView3 = this.recyclerView;
            if (recyclerView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            recyclerView3.setVisibility(View.GONE);
            TextView textView3 = this.tvMax;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvMax");
                throw null;
            }
            textView3.setVisibility(View.VISIBLE);
            TextView textView4 = this.counterTextView;
            if (textView4 != null) {
                textView4.setText("0");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("counterTextView");
                throw null;
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.chats_menu, menu);
        return true;
    }

    /**
     * Clear chat empties the adapter's items list and notifies removal of its whole former range,
     * from 0 to size; home returns to MainActivity with CLEAR_TOP. In every case the result of
     * onContextItemSelected is returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.clear_chat_item) {
            MessageAdapter messageAdapter = this.adapter;
            if (messageAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            ArrayList items = messageAdapter.items;
            int size = items.size();
            items.clear();
            messageAdapter.notifyItemRangeRemoved(0, size);
        } else if (itemId == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        return onContextItemSelected(menuItem);
    }

    /**
     * Launches a free-form speech recognizer through speechLauncher, with the language extra set
     * to "en" and a speak-now prompt, and keeps the view in pendingView. An exception from launch
     * reaches the caller, where onClick catches it.
     */
    public final void startSpeechRecognition(View view) {
        this.pendingView = view;
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String language = AppState.selectedLanguage;
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
        this.speechLauncher.launch(intent);
    }

    /**
     * Only the send button reacts. With a network, each press first adds one to ClickCount and
     * then either locks the screen or starts recognition. Trace: the fifth press today stores 5
     * and still starts recognition with the counter showing 0; the sixth stores 6, disables the
     * button, hides the list and shows the limit toast.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            if (view.getId() == R.id.send) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    SharedPreferences sharedPreferences = this.sharedPreferences;
                    if (sharedPreferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                    int i = sharedPreferences.getInt("ClickCount", 0) + 1;
                    SharedPreferences sharedPreferences2 = this.sharedPreferences;
                    if (sharedPreferences2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                        throw null;
                    }
                    SharedPreferences.Editor edit = sharedPreferences2.edit();
                    edit.putInt("ClickCount", i);
                    edit.apply();
                    if (i >= 6) {
                        FloatingActionButton floatingActionButton = this.sendButton;
                        if (floatingActionButton == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("send");
                            throw null;
                        }
                        floatingActionButton.setEnabled(false);
                        RecyclerView recyclerView = this.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        recyclerView.setVisibility(View.GONE);
                        TextView textView = this.tvMax;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvMax");
                            throw null;
                        }
                        textView.setVisibility(View.VISIBLE);
                        Toast.makeText(this, getResources().getString(R.string.limit_reached), Toast.LENGTH_SHORT).show();
                    } else {
                        RecyclerView recyclerView2 = this.recyclerView;
                        if (recyclerView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        recyclerView2.setVisibility(View.VISIBLE);
                        TextView textView2 = this.tvMax;
                        if (textView2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvMax");
                            throw null;
                        }
                        textView2.setVisibility(View.GONE);
                        try {
                            startSpeechRecognition(view);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Recognition could not start: the press is given back and the user told.
                            edit.putInt("ClickCount", i - 1).apply();
                            Toast.makeText(this, getString(R.string.speech_not_available), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs after both branches so the counter matches the stored count, including
                    // a press given back after a failed start.
                    updateCounter();
                    return;
                }
                // Without a network the press is not counted.
                Toast.makeText(this, getString(R.string.check_time), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...), so the compiler
        // sees that branch end.
        throw (T) thrown;
    }
}
