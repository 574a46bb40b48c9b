/*
 * This activity turns dictated or typed text into a translation and lets the user speak, copy,
 * share or clear the result. The activity is the click listener for every control and dispatches
 * by view id. Language names, tags and codes live in the shared LanguageSettings object: the swap
 * button exchanges them, and they set the recognizer language and the TTS locale. Speech results
 * go through speechLauncher to ResultHandler, and each translation runs as a TranslationTask on a
 * new thread. onCreate must run before any click, because it assigns the lateinit views and the
 * first TTS engine.
 */
package all.language.translator.hub.sesothotoxhosatranslator

import results.ResultHandler
import handlers.MainThreadHandler
import utils.LanguageSettings
import utils.NetworkUtils
import data.HistoryDbAdapter
import tasks.TranslationTask
import app.handlers.TtsInitListener
import app.handlers.TtsLocaleInitListener
import androidx.appcompat.app.AppCompatActivity
import ui.MessageSnackbar

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.RecognizerIntent
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.activity.result.contract.ActivityResultContracts
import callbacks.BackNavigationCallback

import java.util.Locale

/**
 * Implements View.OnClickListener itself, so onCreate registers this one instance on all seven
 * clickable views.
 */
class VoiceTranslateActivity : AppCompatActivity(), View.OnClickListener {

    // Components
    lateinit var toolbar: Toolbar
    lateinit var translationHistory: HistoryDbAdapter


    lateinit var sourceSpeakCard: CardView
    lateinit var targetSpeakCard: CardView
    lateinit var copyCard: CardView
    lateinit var clearCard: CardView
    lateinit var shareCard: CardView
    lateinit var swapButton: ImageView
    lateinit var sourceText: EditText
    lateinit var targetText: TextView
    lateinit var sourceLanguageText: TextView
    lateinit var targetLanguageText: TextView
    lateinit var translateButton: Button
    lateinit var progressBar: ProgressBar
    /**
     * Replaced on each speak tap and on each swap; every instance is shut down before it is
     * replaced, and also in onStop and onDestroy.
     */
    lateinit var tts: TextToSpeech

    // Launcher for the speech recognition activity
    val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultHandler(12, this))

    // Handler bound to the looper of the thread that creates the activity
    val mainHandler = MainThreadHandler(this, Looper.myLooper()!!, 6)

    // The swap path only checks the raw text, the translate button checks the trimmed text
    private fun performTranslation(view: View?, trimBeforeCheck: Boolean) {
        val inputText = sourceText.text.toString()
        // The trim { it <= ' ' } form strips every character with a code up to 32 from both ends,
        // control characters included, so "  hi\n" becomes "hi" and "   " becomes empty and is
        // refused.
        val checkedText = if (trimBeforeCheck) inputText.trim { it <= ' ' } else inputText

        if (checkedText.isEmpty()) {
            MessageSnackbar.make(view, getString(R.string.toast_nottext)).show()
            return
        }

        // The network check happens before the progress bar is shown, so an offline tap only shows
        // a snackbar and leaves the UI as it was.
        if (NetworkUtils.isNetworkAvailable(this)) {
            val trimmedText = inputText.trim { it <= ' ' }
            progressBar.visibility = View.VISIBLE
            val translationTask = TranslationTask(trimmedText, 16, this)
            // A plain thread is started for each request, and the task holds a reference to this
            // activity.
            Thread(translationTask).start()
        } else {
            MessageSnackbar.make(view, getString(R.string.toast_nonetwork)).show()
        }
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.input_speak_btn -> {
                // The source box is emptied before recognition starts, so text from an earlier
                // dictation is not left beside the new one.
                sourceText.setText("")
                try {
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                        // Reads the current source code, so after a swap, dictation uses the new
                        // source language.
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE, LanguageSettings.sourceLanguageCode)
                        putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
                    }
                    speechLauncher.launch(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            R.id.output_speak_btn -> {
                // Each tap builds a new engine, after the one it replaces is shut down. It
                // initializes asynchronously and reports to TtsInitListener.
                tts.shutdown()
                tts = TextToSpeech(this, TtsInitListener(this, 2))
            }

            R.id.copy_btn -> {
                // Copies only when there is output; an empty result shows the translation_toast
                // message instead.
                if (targetText.text.toString().length > 0) {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("key", targetText.text.toString())
                    clipboard.setPrimaryClip(clip)
                    MessageSnackbar.make(view, getString(R.string.toast_copy)).show()
                } else {
                    MessageSnackbar.make(view, resources.getString(R.string.translation_toast)).show()
                }
            }

            R.id.clear_btn -> {
                sourceText.setText("")
                targetText.text = ""
            }

            R.id.share_btn -> {
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.speech_text_copy_sub))
                    putExtra(Intent.EXTRA_TEXT, targetText.text.toString())
                }
                startActivity(Intent.createChooser(intent, resources.getString(R.string.share_using)))
            }

            R.id.swap_language_btn -> {
                val animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise)
                swapButton.startAnimation(animation)

                // Swap source and target languages
                LanguageSettings.sourceLanguageName += LanguageSettings.targetLanguageName
                // Swaps the two strings by concatenating them, with no temporary variable.
                // Example: source "Sesotho" and target "Xhosa" give "SesothoXhosa" (12
                // characters); the target becomes substring(0, 12-5=7) = "Sesotho", then the
                // source becomes substring(7) = "Xhosa". Each target line must run before the next
                // source line, because that cut uses the new target length.
                LanguageSettings.targetLanguageName = LanguageSettings.sourceLanguageName.substring(0, LanguageSettings.sourceLanguageName.length - LanguageSettings.targetLanguageName.length)
                LanguageSettings.sourceLanguageName = LanguageSettings.sourceLanguageName.substring(LanguageSettings.targetLanguageName.length)
                sourceLanguageText.text = LanguageSettings.sourceLanguageName
                targetLanguageText.text = LanguageSettings.targetLanguageName

                LanguageSettings.sourceLanguageTag += LanguageSettings.targetLanguageTag
                LanguageSettings.targetLanguageTag = LanguageSettings.sourceLanguageTag.substring(0, LanguageSettings.sourceLanguageTag.length - LanguageSettings.targetLanguageTag.length)
                LanguageSettings.sourceLanguageTag = LanguageSettings.sourceLanguageTag.substring(LanguageSettings.targetLanguageTag.length)

                LanguageSettings.sourceLanguageCode += LanguageSettings.targetLanguageCode
                LanguageSettings.targetLanguageCode = LanguageSettings.sourceLanguageCode.substring(0, LanguageSettings.sourceLanguageCode.length - LanguageSettings.targetLanguageCode.length)
                LanguageSettings.sourceLanguageCode = LanguageSettings.sourceLanguageCode.substring(LanguageSettings.targetLanguageCode.length)

                tts.shutdown()
                // The engine is rebuilt with a locale from the new target code, so spoken output
                // follows the swapped language.
                tts = TextToSpeech(this, TtsLocaleInitListener(this, Locale(LanguageSettings.targetLanguageCode), 2))

                // The swap path trims before the check too, so text made only of spaces is
                // refused rather than sent as an empty string.
                performTranslation(view, trimBeforeCheck = true)
            }

            R.id.input_translate_btn -> {
                performTranslation(view, trimBeforeCheck = true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_channel)

        // Toolbar setup
        toolbar = findViewById(R.id.app_bar)
        toolbar.title = resources.getString(R.string.speech_to_text)
        setSupportActionBar(toolbar)
        getSupportActionBar()?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.show()
        }

        // backPressCallback is a property initializer, so it is already built when the activity is
        // constructed, even though it is declared further down.
        getOnBackPressedDispatcher().addCallback(this, backPressCallback)

        // Initialize components
        translationHistory = HistoryDbAdapter(this)
        progressBar = findViewById(R.id.progress_bar)
        sourceText = findViewById(R.id.input_text)
        sourceSpeakCard = findViewById(R.id.input_speak_btn)
        targetSpeakCard = findViewById(R.id.output_speak_btn)
        copyCard = findViewById(R.id.copy_btn)
        clearCard = findViewById(R.id.clear_btn)
        shareCard = findViewById(R.id.share_btn)
        targetText = findViewById(R.id.output_text)
        sourceLanguageText = findViewById(R.id.input_lang_first)
        targetLanguageText = findViewById(R.id.output_lang_first)
        swapButton = findViewById(R.id.swap_language_btn)
        translateButton = findViewById(R.id.input_translate_btn)

        sourceSpeakCard.setOnClickListener(this)
        targetSpeakCard.setOnClickListener(this)
        copyCard.setOnClickListener(this)
        clearCard.setOnClickListener(this)
        shareCard.setOnClickListener(this)
        swapButton.setOnClickListener(this)
        translateButton.setOnClickListener(this)

        // The screen starts with both boxes empty, whatever the layout's default text is.
        sourceText.setText("")
        targetText.text = ""
        // Lets the output TextView scroll when a long translation overflows its height.
        targetText.movementMethod = ScrollingMovementMethod()
        sourceLanguageText.text = LanguageSettings.sourceLanguageName
        targetLanguageText.text = LanguageSettings.targetLanguageName

        // TTS Setup
        tts = TextToSpeech(this, TtsLocaleInitListener(this, Locale(LanguageSettings.targetLanguageCode), 2))
    }

    /**
     * Runs at construction, before onCreate, which registers it with the back-press dispatcher.
     */
    val backPressCallback = BackNavigationCallback(this, 16)
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onDestroy() {

        // Speech in progress is stopped first, then the engine is shut down before the superclass
        // teardown.
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_history -> {
                startActivity(
                    Intent(this, TextHistoryListActivity::class.java).apply {
                        // CLEAR_TOP closes any activities above an existing history screen in the
                        // task rather than stacking a second copy.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                )
            }

            android.R.id.home -> {
                startActivity(
                    Intent(this, MainActivity::class.java).apply {
                        // The home arrow goes back to MainActivity, closing any activities above
                        // it in the task.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                )
            }
        }
        return super.onContextItemSelected(item)
    }

    /**
     * onStart is not overridden, so after the activity returns from the background, tts stays shut
     * down until a speak tap or a swap creates a new engine.
     */
    override fun onStop() {
        super.onStop()
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
    }
}
