/*
 * Runs a chat screen: text typed into the input and sent with the floating button is added to the
 * message list shown in the RecyclerView, and a SendMessageCoroutine is launched on the lifecycle
 * scope with that text. Sends are limited to five a day by a ClickCount in shared preferences,
 * which onCreate resets when the stored yyyyMMdd day differs. A remaining-count label shows what
 * is left, and a limit text replaces the list once the sends are used up. translateMessage marks a
 * row with a wait text, URL-encodes the row's text and launches TranslateCoroutine, while the add,
 * update and remove helpers keep list changes and adapter notifications in step.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import tasks.PositionRunnable;

import androidx.appcompat.app.ActionBar;
import utils.NetworkUtils;

import kotlin.jvm.internal.Intrinsics;
import runtime.TranslateRequest;

import api.ApiClient;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.AppState;
import app.handlers.ChatMessage;
import app.handlers.ChatViewHolder;
import app.handlers.MessageActionListener;
import app.handlers.MessageAdapter;
import app.handlers.SendMessageCoroutine;
import app.handlers.TranslateCoroutine;

import kotlin.text.StringsKt;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.appcompat.app.AppCompatActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import ui.MessageSnackbar;

/**
 * Acts as the click listener for the send button, and is passed to MessageAdapter in onCreate as
 * the MessageActionListener alongside the message list.
 */
public final class AITextChatTranslateActivity extends AppCompatActivity implements View.OnClickListener, MessageActionListener {
    /**
     * These view and preference fields stay null until onCreate assigns them. Every read of them
     * in this class checks for null and throws UninitializedPropertyAccessException naming the
     * field (inputText reports typehere, sendButton reports send), so no method below may run
     * before onCreate.
     */
    public EditText inputText;
    public RecyclerView recyclerView;
    public FloatingActionButton sendButton;
    public MessageAdapter adapter;
    public ApiClient apiClient;
    public SharedPreferences sharedPreferences;
    public TextView tvMax;
    public TextView counterTextView;
    public Toolbar toolbar;
    /**
     * The chat rows, handed to MessageAdapter in onCreate; each helper below changes this list and
     * then notifies the adapter at the changed position.
     */
    public final ArrayList messages = new ArrayList();
    /**
     * Registered with the back-pressed dispatcher in onCreate, bound to this activity as lifecycle
     * owner.
     */
    public final BackNavigationCallback backCallback = new BackNavigationCallback(this, 1);

    /**
     * Removes only the first row whose isLoading is set. The scan stops at the first match and
     * leaves i at its index, or sets -1 when no row is loading, in which case nothing changes.
     * Example: rows [user, loading, loading] give i = 1, and the third row stays.
     */
    public static final void removeLoadingMessage(AITextChatTranslateActivity activity) {
        ArrayList arrayList = activity.messages;
        Iterator it = arrayList.iterator();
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
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, which
            // fails the instanceof test, so queued handler work is dropped only for a bound row;
            // removeCallbacksAndMessages(null) clears every callback and message on that handler.
            ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof ChatViewHolder) {
                ((ChatViewHolder) holder).handler.removeCallbacksAndMessages(null);
            }
            // The holder is looked up before the removal because, once the list shrinks, position
            // i would name a different row.
            arrayList.remove(i);
            MessageAdapter messageAdapter = activity.adapter;
            if (messageAdapter != null) {
                messageAdapter.notifyItemRangeRemoved(i, 1);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Appends an empty-text placeholder row built with a false and a true flag, reports one
     * insertion at the new last index and scrolls there. Example: a list of 3 grows to 4, so
     * position 3 is inserted and shown.
     */
    public static final void addLoadingMessage(AITextChatTranslateActivity activity) {
        ArrayList arrayList = activity.messages;
        arrayList.add(new ChatMessage("", false, true));
        MessageAdapter messageAdapter = activity.adapter;
        if (messageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        int size = arrayList.size();
        messageAdapter.notifyItemRangeInserted(size - 1, 1);
        RecyclerView recyclerView = activity.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(arrayList.size() - 1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    /**
     * Replaces the row at i and posts a PositionRunnable for that position on the UI thread. An
     * index below 0, or at or past the list size, is ignored with no change. If the stored row
     * reports isLoading, a nested call stores it again as a ChatMessage.copy built with false, and
     * that nested call posts its own PositionRunnable too.
     */
    public final void updateMessage(int i, ChatMessage chatMessage) {
        if (i >= 0) {
            ArrayList arrayList = this.messages;
            if (i < arrayList.size()) {
                arrayList.set(i, chatMessage);
                if (i >= 0 && i < arrayList.size() && ((ChatMessage) arrayList.get(i)).isLoading) {
                    ChatMessage chatMessage2 = (ChatMessage) arrayList.get(i);
                    updateMessage(i, ChatMessage.copy(chatMessage2, chatMessage2.text, false));
                }
                runOnUiThread(new PositionRunnable(i, 1, this));
            }
        }
    }

    @Override
    public final void translateMessage(int i, boolean isUser) {
        try {
            // The row is read before any bounds test, so i must already be a valid index; an
            // out-of-range i throws from get here.
            ChatMessage chatMessage = (ChatMessage) this.messages.get(i);
            // Without a network the method only shows a toast and leaves the row and request
            // untouched.
            if (NetworkUtils.isNetworkAvailable(this)) {
                if (i >= 0) {
                    ArrayList arrayList = this.messages;
                    // A row that is already loading keeps its text, so a repeated tap does not
                    // overwrite it; otherwise its text becomes the wait text through
                    // updateMessage.
                    if (i < arrayList.size() && !((ChatMessage) arrayList.get(i)).isLoading) {
                        if (isUser) {
                            ChatMessage chatMessage2 = (ChatMessage) arrayList.get(i);
                            updateMessage(i, ChatMessage.copy(chatMessage2, "Please wait...", true));
                        } else {
                            ChatMessage chatMessage3 = (ChatMessage) arrayList.get(i);
                            updateMessage(i, ChatMessage.copy(chatMessage3, "Please wait...", true));
                        }
                    }
                }
                // text comes from the row captured before the wait text was stored, so the request
                // carries the original message.
                String text = chatMessage.text;
                AppState.pendingText = "";
                TranslateRequest translateRequest = new TranslateRequest();
                // Only the first character is lower-cased, and the text must be non-empty since
                // charAt(0) is read. Example: "Hello World" becomes "hello World".
                char lowerCase = Character.toLowerCase(text.charAt(0));
                String substring = text.substring(1);
                Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                String query = lowerCase + substring;
                translateRequest.text = query;
                // The Charset overload of URLEncoder.encode exists from API 33. Older devices use
                // the charset-name form, which declares UnsupportedEncodingException. Both forms
                // use form encoding, so "hello World" becomes "hello+World".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    String encoded = URLEncoder.encode(query, StandardCharsets.UTF_8);
                    Intrinsics.checkNotNull(encoded);
                    translateRequest.text = encoded;
                } else {
                    String encoded = URLEncoder.encode(query, "UTF-8");
                    Intrinsics.checkNotNull(encoded);
                    translateRequest.text = encoded;
                }
                // lifecycleScope cancels the coroutine when the activity is destroyed. It receives
                // the encoded request, the row index, isUser and the unencoded text.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TranslateCoroutine(this, translateRequest, i, isUser, text, null));
                return;
            }
            Toast.makeText(this, getString(R.string.internet_connection_is_not_stable), Toast.LENGTH_SHORT).show();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Appends a row with the false last flag, in the same insert-then-scroll order as
     * addLoadingMessage, so the new message ends up as the visible last row.
     */
    public final void addMessage(String text, boolean isUser) {
        ArrayList arrayList = this.messages;
        arrayList.add(new ChatMessage(text, isUser, false));
        MessageAdapter messageAdapter = this.adapter;
        if (messageAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        int size = arrayList.size();
        messageAdapter.notifyItemRangeInserted(size - 1, 1);
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.scrollToPosition(arrayList.size() - 1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
    }

    /**
     * Shows how many of the five daily sends remain, e.g. ClickCount 2 shows "3". Any count of 5
     * or more shows "0", so the label never goes negative even though onClick can store 6 or more.
     */
    public final void updateCounter() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        int i = sharedPreferences.getInt("ClickCount", 0);
        int remaining = 5 - i;
        if (i >= 5) {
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

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.fabSend) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, getString(R.string.internet_connection_is_not_stable), Toast.LENGTH_SHORT).show();
                return;
            }
            SharedPreferences sharedPreferences = this.sharedPreferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            // The press is counted and stored before the limit and blank-text checks, so a refused
            // press or an empty message still raises ClickCount. The decision below uses the local
            // i rather than reading the preference back.
            int i = sharedPreferences.getInt("ClickCount", 0) + 1;
            SharedPreferences sharedPreferences2 = this.sharedPreferences;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            sharedPreferences2.edit().putInt("ClickCount", i).apply();
            // Presses 1 to 5 of a day go through. When a stored count of 5 becomes 6 here, the
            // button is disabled, the list hidden and the limit text shown instead.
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
                Toast.makeText(this, getResources().getString(R.string.the_limit_for_today_has_ended), Toast.LENGTH_SHORT).show();
            } else {
                // Under the limit the list is shown and the limit text hidden again, undoing any
                // earlier lock on screen.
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
                EditText editText = this.inputText;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typehere");
                    throw null;
                }
                String message = editText.getText().toString();
                // Blank or whitespace-only input shows a snackbar and sends nothing, although the
                // press was already counted above.
                if (StringsKt.isBlank(message)) {
                    MessageSnackbar.make(view, getString(R.string.please_enter_a_message)).show();
                } else {
                    // The user row is added before the coroutine is launched, and the input is
                    // cleared only afterwards, from the already-read message string.
                    addMessage(message, true);
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SendMessageCoroutine(this, message, null));
                    EditText editText2 = this.inputText;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("typehere");
                        throw null;
                    }
                    editText2.getText().clear();
                }
            }
            // Runs after every counted press; apply updates the in-memory preferences at once, so
            // the label reads the count just stored.
            updateCounter();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_ai_text_chat);
        View foundToolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(foundToolbar, "findViewById(...)");
        Toolbar toolbar = (Toolbar) foundToolbar;
        this.toolbar = toolbar;
        toolbar.setTitle(getResources().getString(R.string.gemini_pro));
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
        // ClickCount and LastResetDate live in this private preference file, so every instance of
        // this screen shares the same daily count.
        SharedPreferences sharedPreferences = getSharedPreferences("AI_Text_Gemini_ClickPrefs", MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        this.sharedPreferences = sharedPreferences;
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        View foundInputText = findViewById(R.id.typehere);
        Intrinsics.checkNotNullExpressionValue(foundInputText, "findViewById(...)");
        this.inputText = (EditText) foundInputText;
        View foundSendButton = findViewById(R.id.fabSend);
        Intrinsics.checkNotNullExpressionValue(foundSendButton, "findViewById(...)");
        this.sendButton = (FloatingActionButton) foundSendButton;
        View foundTvMax = findViewById(R.id.tv_max);
        Intrinsics.checkNotNullExpressionValue(foundTvMax, "findViewById(...)");
        this.tvMax = (TextView) foundTvMax;
        View foundRecyclerView = findViewById(R.id.rvMessages);
        Intrinsics.checkNotNullExpressionValue(foundRecyclerView, "findViewById(...)");
        this.recyclerView = (RecyclerView) foundRecyclerView;
        View foundCounterTextView = findViewById(R.id.counterText);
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
        // The adapter is built with the message list and this activity as its action listener,
        // then attached to the list view.
        MessageAdapter messageAdapter = new MessageAdapter(this, this.messages, this);
        this.adapter = messageAdapter;
        RecyclerView recyclerView2 = this.recyclerView;
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            throw null;
        }
        recyclerView2.setAdapter(messageAdapter);
        // today is the current day as an eight-digit yyyyMMdd number in the default locale. If
        // formatting or parsing fails it stays -1, which equals the default for a missing
        // LastResetDate.
        int today = -1;
        try {
            String strFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            Intrinsics.checkNotNull(strFormat);
            today = Integer.parseInt(strFormat);
        } catch (Exception unused) {
        }
        SharedPreferences sharedPreferences2 = this.sharedPreferences;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        // Any stored day other than today, including none stored on first use, zeroes ClickCount
        // and records today in one apply, so the five sends renew once per calendar day.
        if (today != sharedPreferences2.getInt("LastResetDate", -1)) {
            SharedPreferences sharedPreferences3 = this.sharedPreferences;
            if (sharedPreferences3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
                throw null;
            }
            sharedPreferences3.edit().putInt("ClickCount", 0).putInt("LastResetDate", today).apply();
            updateCounter();
        }
        SharedPreferences sharedPreferences4 = this.sharedPreferences;
        if (sharedPreferences4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        int clickCount = sharedPreferences4.getInt("ClickCount", 0);
        // remaining goes negative when more than five presses are stored: a count of 6 first shows
        // "-1", and the block below then overwrites it with "0".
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
        // On open, five or more stored presses lock the screen: send is disabled, the list hidden,
        // the limit text shown and the label forced to "0".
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

    @Override // android.app.Activity
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.top_app_bar, menu);
        return true;
    }

    @Override // android.app.Activity
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == R.id.tb_clear) {
            MessageAdapter messageAdapter = this.adapter;
            if (messageAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // Clearing works on the adapter's items list. The size is read before clear, since
            // afterwards it is 0 and the removal notice would cover no rows. Example: 4 rows give
            // notifyItemRangeRemoved(0, 4).
            ArrayList arrayList = messageAdapter.items;
            int size = arrayList.size();
            arrayList.clear();
            messageAdapter.notifyItemRangeRemoved(0, size);
        } else if (itemId == android.R.id.home) {
            // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought up and
            // the activities above it, this one included, are closed.
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Both handled items still fall through to onContextItemSelected, whose result is what
        // this method returns.
        return onContextItemSelected(menuItem);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast performs no runtime check and the original throwable
        // propagates as is. The RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
