/*
 * Runs a screen that translates text typed or pasted into an input field between the two languages
 * held in the shared LanguageSettings fields, and lets the user speak, copy, share or clear either
 * side and swap the pair. A single click handler routes each control: valid input is trimmed and
 * passed to startTranslation, which hands it to a TranslationTask on a new thread. Each side has
 * its own TextToSpeech engine; both are first built in onCreate for the current locales, rebuilt
 * on swap or on a speak click, and shut down in onStop and onDestroy. Swapping rewrites the shared
 * LanguageSettings values, so they hold the new direction after this screen closes.
 */
package all.language.translator.hub.sesothotoxhosatranslator

import handlers.MainThreadHandler
import utils.LanguageSettings
import utils.NetworkUtils
import data.HistoryDbAdapter
import tasks.TranslationTask
import app.handlers.TranslateTtsAvailabilityListener
import app.handlers.TranslateTtsInitListener
import callbacks.BackNavigationCallback
import androidx.appcompat.app.AppCompatActivity
import ui.MessageSnackbar
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import java.util.Locale

class TextTranslateActivity : AppCompatActivity(), View.OnClickListener {

    internal lateinit var progressBar: ProgressBar
    lateinit var sourceText: EditText
    internal lateinit var cardSourceSpeak: CardView
    internal lateinit var cardPaste: CardView
    internal lateinit var cardClear: CardView
    internal lateinit var cardTargetSpeak: CardView
    internal lateinit var cardCopy: CardView
    internal lateinit var cardShare: CardView
    lateinit var targetText: TextView
    internal lateinit var toolbar: androidx.appcompat.widget.Toolbar
    internal lateinit var sourceLanguage: TextView
    internal lateinit var targetLanguage: TextView
    internal lateinit var swapButton: ImageView
    internal lateinit var translateButton: Button
    internal lateinit var translationHelper: HistoryDbAdapter
    internal lateinit var tts: TextToSpeech
    internal lateinit var ttsTarget: TextToSpeech
    /**
     * Built when the activity object is constructed, which happens on the main thread, so
     * Looper.myLooper() returns that thread's looper there and the non-null assertion holds.
     */
    val mHandler = MainThreadHandler(this, Looper.myLooper()!!, 4)
    val backPressedCallback = BackNavigationCallback(this, 14)

    /**
     * Picks the action by the id of the clicked view; every control registered in onCreate leads
     * here, and an unknown id does nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cvSourceSpeak) {
            // Engine setup is asynchronous, so this click only starts initialisation and the
            // listener takes over from there. The engine it replaces is shut down first.
            tts.shutdown()
            // Building a fresh engine on each click means speaking still works after onStop has
            // shut the old engine down.
            tts = TextToSpeech(this, TranslateTtsInitListener(this, 1))
        } else if (v.id == R.id.cv_paste) {
            // Any failure while reading the clipboard, such as having no primary clip (the !!
            // throws) or a clip with no items, ends in the outer catch and its paste message.
            try {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val item = clipboard.primaryClip!!.getItemAt(0)

                sourceText.setText(item.text.toString())
                if (sourceText.text.toString().isNotEmpty()) {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        try {
                            // Translates straight after pasting, so the user does not have to
                            // press translate.
                            startTranslation(sourceText.text.toString().trim { it <= ' ' })
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        MessageSnackbar.make(v, getString(R.string.lbl_network_connectivity)).show()
                    }
                } else {
                    MessageSnackbar.make(v, getString(R.string.lbl_please_enter)).show()
                }
            } catch (e: Exception) {
                MessageSnackbar.make(v, getString(R.string.lbl_to_paste)).show()
            }

        } else if (v.id == R.id.cvClear) {
            sourceText.setText("")
            targetText.text = ""
        } else if (v.id == R.id.cvTargetSpeak) {
            ttsTarget.shutdown()
            ttsTarget = TextToSpeech(this, TranslateTtsInitListener(this, 0))
        } else if (v.id == R.id.cv_copy) {
            if (targetText.text.toString().isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip gets the label "key" and holds the translated text as plain text.
                val clip = ClipData.newPlainText("key", targetText.text.toString())
                clipboard.setPrimaryClip(clip)
                MessageSnackbar.make(v, getString(R.string.lbl_message_copied)).show()
            } else {
                MessageSnackbar.make(v, resources.getString(R.string.lbl_no_text)).show()
            }
        } else if (v.id == R.id.cv_share) {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.lbl_translated_subject))
            sharingIntent.putExtra(Intent.EXTRA_TEXT, targetText.text.toString())
            startActivity(Intent.createChooser(sharingIntent, resources.getString(R.string.app_name)))
        } else if (v.id == R.id.swap_language) {
            val animation = AnimationUtils.loadAnimation(applicationContext,R.anim.rotate_around_right)
            swapButton.startAnimation(animation)

            // Swaps source and target without a temporary: the source becomes the concatenation,
            // the target becomes the leading part of that length, and the source becomes what
            // follows it. Example: source "ab" and target "xyz" give "abxyz", then target =
            // substring(0, 5 - 3) = "ab", then source = substring(2) = "xyz".
            LanguageSettings.sourceLanguageName += LanguageSettings.targetLanguageName
            LanguageSettings.targetLanguageName = LanguageSettings.sourceLanguageName!!.substring(0, LanguageSettings.sourceLanguageName!!.length - LanguageSettings.targetLanguageName!!.length)
            LanguageSettings.sourceLanguageName = LanguageSettings.sourceLanguageName!!.substring(LanguageSettings.targetLanguageName!!.length)
            sourceLanguage.text = LanguageSettings.sourceLanguageName
            targetLanguage.text = LanguageSettings.targetLanguageName

            // Same concatenate-and-split swap, applied to the language tags.
            LanguageSettings.sourceLanguageTag += LanguageSettings.targetLanguageTag
            LanguageSettings.targetLanguageTag = LanguageSettings.sourceLanguageTag!!.substring(0, LanguageSettings.sourceLanguageTag!!.length - LanguageSettings.targetLanguageTag!!.length)
            LanguageSettings.sourceLanguageTag = LanguageSettings.sourceLanguageTag!!.substring(LanguageSettings.targetLanguageTag!!.length)

            // Same swap for the language codes, which the Locale objects just below are built
            // from.
            LanguageSettings.sourceLanguageCode += LanguageSettings.targetLanguageCode
            LanguageSettings.targetLanguageCode = LanguageSettings.sourceLanguageCode!!.substring(0, LanguageSettings.sourceLanguageCode!!.length - LanguageSettings.targetLanguageCode!!.length)
            LanguageSettings.sourceLanguageCode = LanguageSettings.sourceLanguageCode!!.substring(LanguageSettings.targetLanguageCode!!.length)


            // Both engines are rebuilt so that each one follows the locale that is now on its
            // side; the ones they replace are shut down.
            val sourceLang = Locale(LanguageSettings.sourceLanguageCode)
            val targetLang = Locale(LanguageSettings.targetLanguageCode)
            tts.shutdown()
            ttsTarget.shutdown()
            tts = TextToSpeech(this, TranslateTtsAvailabilityListener(this, sourceLang, 0))
            ttsTarget = TextToSpeech(this, TranslateTtsAvailabilityListener(this, targetLang, 1))

            // Re-translates the existing input in the new direction; with empty input the user
            // sees the "please enter" message instead.
            if (sourceText.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    startTranslation(sourceText.text.toString().trim { it <= ' ' })
                } else {
                    MessageSnackbar.make(v, getString(R.string.lbl_network_connectivity)).show()
                }
            } else {
                MessageSnackbar.make(v, getString(R.string.lbl_please_enter)).show()
            }
        } else if (v.id == R.id.translate) {
            // Uses the same checks as the swap branch: input that is empty after trimming, or no
            // network, stops the request before any thread is started.
            if (sourceText.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (NetworkUtils.isNetworkAvailable(applicationContext)) {
                    startTranslation(sourceText.text.toString().trim { it <= ' ' })
                } else {
                    MessageSnackbar.make(v, getString(R.string.lbl_network_connectivity)).show()
                }
            } else {
                MessageSnackbar.make(v, getString(R.string.lbl_please_enter)).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translate)

        toolbar = findViewById(R.id.toolbar)
        toolbar.title = resources.getString(R.string.lbl_text_translation)
        setSupportActionBar(toolbar)
        // The app bar is only set to show the up arrow when an action bar was actually installed
        // from the toolbar.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }

        // Registering with this activity as lifecycle owner means the callback is only active
        // while the activity is started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        translationHelper = HistoryDbAdapter(this)
        progressBar = findViewById(R.id.progress)
        sourceText = findViewById(R.id.etSource)
        cardSourceSpeak = findViewById(R.id.cvSourceSpeak)
        cardPaste = findViewById(R.id.cv_paste)
        cardClear = findViewById(R.id.cvClear)
        cardTargetSpeak = findViewById(R.id.cvTargetSpeak)
        cardCopy = findViewById(R.id.cv_copy)
        cardShare = findViewById(R.id.cv_share)
        targetText = findViewById(R.id.tvTarget)
        sourceLanguage = findViewById(R.id.tvSourceLanguage)
        targetLanguage = findViewById(R.id.tvTargetLanguage)
        swapButton = findViewById(R.id.swap_language)
        translateButton = findViewById(R.id.translate)

        cardSourceSpeak.setOnClickListener(this)
        cardPaste.setOnClickListener(this)
        cardClear.setOnClickListener(this)
        cardTargetSpeak.setOnClickListener(this)
        cardCopy.setOnClickListener(this)
        cardShare.setOnClickListener(this)
        swapButton.setOnClickListener(this)
        translateButton.setOnClickListener(this)

        // Both fields start empty on each creation, so no text from an earlier instance is shown.
        sourceText.setText("")
        targetText.text = ""

        // Lets a long translation scroll inside its TextView.
        targetText.movementMethod = ScrollingMovementMethod()

        sourceLanguage.text = LanguageSettings.sourceLanguageName
        targetLanguage.text = LanguageSettings.targetLanguageName

        // Locales are built from the shared language codes; index 0 goes with the source engine
        // and 1 with the target engine, the same pairing used when swapping.
        val sourceLang = Locale(LanguageSettings.sourceLanguageCode)
        val targetLang = Locale(LanguageSettings.targetLanguageCode)
        tts = TextToSpeech(this, TranslateTtsAvailabilityListener(this, sourceLang, 0))
        ttsTarget = TextToSpeech(this, TranslateTtsAvailabilityListener(this, targetLang, 1))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_history, menu)
        return true
    }

    /**
     * Stops any speech in progress and releases both engines before the activity is torn down.
     */
    public override fun onDestroy() {
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
        if (ttsTarget.isSpeaking) {
            ttsTarget.stop()
        }
        ttsTarget.shutdown()
        super.onDestroy()
    }

    /**
     * History and the up arrow both open their screen with FLAG_ACTIVITY_CLEAR_TOP, which clears
     * the activities above an existing copy of that screen in the task.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.history) {
            val intent = Intent(this@TextTranslateActivity, TextHistoryListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        } else if (id == android.R.id.home) {
            val intent = Intent(this@TextTranslateActivity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }
        return onContextItemSelected(item)
    }

    /**
     * Releasing both engines here stops speech as soon as the screen is no longer visible; the
     * speak and swap actions create new engines if the user comes back.
     */
    public override fun onStop() {
        super.onStop()
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
        if (ttsTarget.isSpeaking) {
            ttsTarget.stop()
        }
        ttsTarget.shutdown()
    }

    /**
     * The progress bar is made visible before the work starts, and nothing in this method hides it
     * again. The request runs on a plain new thread, one per call, so repeated clicks can start
     * several translations at the same time.
     */
    fun startTranslation(text: String) {
        progressBar.visibility = View.VISIBLE
        // The text passed in has already been trimmed and checked as non-empty by every caller in
        // this class.
        Thread(TranslationTask(text, 14, this)).start()
    }


}
