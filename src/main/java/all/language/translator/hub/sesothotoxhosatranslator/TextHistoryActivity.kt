/*
 * Shows one saved translation pair from LanguageSettings in two scrollable text views, with cards
 * to speak, copy and share the texts. onCreate binds the views, fills them, makes this activity
 * the click listener for all five cards, and starts one TextToSpeech engine per side with an
 * availability listener built from that side's language code. onClick picks an action by view id:
 * the speak cards rebuild an engine with an init listener, the copy cards write to the clipboard,
 * and the share card opens a chooser. Back press and the toolbar home button both return to
 * TextHistoryListActivity with FLAG_ACTIVITY_CLEAR_TOP. onStop and onDestroy stop and shut down
 * both engines.
 */
package all.language.translator.hub.sesothotoxhosatranslator

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import app.handlers.HistoryTtsAvailabilityListener
import app.handlers.HistoryTtsInitListener
import utils.LanguageSettings
import ui.MessageSnackbar
import java.util.Locale

class TextHistoryActivity : AppCompatActivity(), View.OnClickListener {
    // Cards for speaking the source text
     lateinit var cardsourcespeak: CardView
    // Cards for speaking the translated text
     lateinit var cardtargetspeak: CardView
    // Cards for copying the translated text to clipboard
     lateinit var cardcopy: CardView
    // Cards for sharing translated text
     lateinit var cardshare: CardView
    // Cards for copying source text to clipboard
     lateinit var cardheadercopy: CardView
    // TextView displaying the source language text
     lateinit var sourcetext: TextView
    // TextView displaying the translated text
     lateinit var targettext: TextView
    // Text-to-Speech instances for reading out loud source and translated texts
     lateinit var tts: TextToSpeech
     /**
      * Engine for the target side, paired with cardtargetspeak. Both engine fields are assigned at
      * the end of onCreate, before any click or lifecycle callback reads them.
      */
     lateinit var tts1: TextToSpeech
    companion object {
        /**
         * This value is passed as the last argument to both listener types. The other call sites
         * pass a literal 1 in that position.
         */
        const val DEFAULT_INDEX = 0
    }
    // Toolbar configuration
    lateinit var toolbar : Toolbar
    // Returns to the history list on back press
     private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val i = Intent(this@TextHistoryActivity, TextHistoryListActivity::class.java)
            // If a list instance is already in the task, CLEAR_TOP removes the activities above
            // it, this one included, rather than stacking another copy. This activity does not
            // call finish itself.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(i)
        }
    }

    /**
     * Each branch compares the tapped view's id with one card, so a view with any other id does
     * nothing.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.cardSourceSpeak) {
            // A new engine is built on every tap because onStop shuts both engines down and
            // onCreate does not run again when the activity returns. The tapped view goes to the
            // listener. The engine it replaces is shut down first.
            tts.shutdown()
            tts = TextToSpeech(this, HistoryTtsInitListener(this, view, 1))
        } else if (view.id == R.id.cardTargetSpeak) {
            tts1.shutdown()
            tts1 = TextToSpeech(this, HistoryTtsInitListener(this, view, DEFAULT_INDEX))
        } else if (view.id == R.id.cardHeaderCopy) {
            // An empty source text shows the application_txt_nothing snackbar and leaves the
            // clipboard unchanged. "key" is only the clip's label.
            if (sourcetext.text.toString().isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("key", sourcetext.text.toString())
                clipboard.setPrimaryClip(clip)

                MessageSnackbar.make(
                   view,
                    getString(R.string.application_txt_clipboard_copy)
                ).show()
            } else {
                MessageSnackbar.make(
                   view,
                    resources.getString(R.string.application_txt_nothing)
                ).show()
            }
        } else if (view.id == R.id.cardCopy) {
            // This is the same check as for the source copy card, applied to the target text.
            if (targettext.text.toString().isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("key", targettext.text.toString())
                clipboard.setPrimaryClip(clip)

                MessageSnackbar.make(
                   view,
                    getString(R.string.application_txt_clipboard_copy)
                ).show()
            } else {
                MessageSnackbar.make(
                   view,
                    resources.getString(R.string.application_txt_nothing)
                ).show()
            }
        } else if (view.id == R.id.cardShare) {
            // This branch has no empty check, so an empty target text is sent as an empty string.
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(
                Intent.EXTRA_SUBJECT,
                resources.getString(R.string.application_txt_history_subject_text)
            )
            sharingIntent.putExtra(Intent.EXTRA_TEXT, targettext.text.toString())
            // Wrapping the intent in createChooser shows the app picker on every share.
            startActivity(
                Intent.createChooser(
                    sharingIntent,
                    resources.getString(R.string.application_txt_share_text)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_txt_history)
        //Setup Header
        toolbar  = findViewById(R.id.toolbar)
        // For source name A and target name B, the title reads "A ---> B " followed by the history
        // string.
        toolbar.title = LanguageSettings.sourceLanguageName + " ---> " + LanguageSettings.targetLanguageName + " " + getString(R.string.application_txt_history)
        setSupportActionBar(toolbar)
        // setSupportActionBar has just installed the toolbar, so this check normally passes. The
        // up arrow then reports android.R.id.home to onOptionsItemSelected.
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }
        // Passing this activity as the lifecycle owner removes the callback automatically when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        sourcetext = findViewById(R.id.sourceText)
        targettext = findViewById(R.id.targetText)

        cardsourcespeak = findViewById(R.id.cardSourceSpeak)
        cardtargetspeak = findViewById(R.id.cardTargetSpeak)
        cardcopy = findViewById(R.id.cardCopy)
        cardshare = findViewById(R.id.cardShare)
        cardheadercopy = findViewById(R.id.cardHeaderCopy)

        // Both texts are read only once here, so later changes to LanguageSettings do not appear
        // until the activity is created again.
        sourcetext.text = LanguageSettings.sourceText
        targettext.text = LanguageSettings.targetText
        sourcetext.movementMethod = ScrollingMovementMethod()
        targettext.movementMethod = ScrollingMovementMethod()

        cardsourcespeak.setOnClickListener(this)
        cardtargetspeak.setOnClickListener(this)
        cardheadercopy.setOnClickListener(this)
        cardcopy.setOnClickListener(this)
        cardshare.setOnClickListener(this)

        //Tts Setup
        val newLocaleSource = Locale(LanguageSettings.sourceLanguageCode)
        val newLocaleTarget = Locale(LanguageSettings.targetLanguageCode)
        // These availability listeners receive a Locale, whereas the tap-time init listeners in
        // onClick receive the tapped view.
        tts = TextToSpeech(this, HistoryTtsAvailabilityListener(this, newLocaleSource, DEFAULT_INDEX))
        tts1 =
            TextToSpeech(this, HistoryTtsAvailabilityListener(this, newLocaleTarget, 1))
    }

    /**
     * stop is called only while an engine is speaking, but shutdown is called either way.
     * super.onDestroy runs last, after both engines are released.
     */
    public override fun onDestroy() {
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()

        if (tts1.isSpeaking) {
            tts1.stop()
        }
        tts1.shutdown()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                val i = Intent(this@TextHistoryActivity, TextHistoryListActivity::class.java)
                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(i)
            }
        }
        // The home branch does not return true, so the result always comes from the superclass.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Speech ends whenever the activity leaves the screen. From then on the speak cards work only
     * because onClick builds fresh engines.
     */
    public override fun onStop() {
        super.onStop()
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()

        if (tts1.isSpeaking) {
            tts1.stop()
        }
        tts1.shutdown()
    }
}
