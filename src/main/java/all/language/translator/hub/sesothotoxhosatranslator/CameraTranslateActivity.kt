/*
 * Lets the user capture a camera image, keeps editable source text and its translation on screen,
 * and offers copy, clear, share, speak and swap actions on them. Every clickable view shares one
 * onClick that branches on the view id. The language names, tags and codes are read from and
 * written back to the shared LanguageSettings state, so a swap here changes them for any other
 * code that reads those properties. Translation hands the trimmed source text to a TranslationTask
 * run on a new thread. The TextToSpeech field is rebuilt on each speak tap and swap, always
 * shutting the old engine down first, and is shut down in onStop and onDestroy.
 */
package all.language.translator.hub.sesothotoxhosatranslator

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import callbacks.ImagePickHandler
import data.HistoryDbAdapter
import imagepicker.ImagePicker
import imagesource.ImageSource
import app.handlers.TtsInitListener
import app.handlers.TtsLocaleInitListener
import tasks.TranslationTask
import ui.MessageSnackbar
import ui.MessageSnackbar.make
import utils.LanguageSettings.sourceLanguageName
import utils.LanguageSettings.sourceLanguageTag
import utils.LanguageSettings.sourceLanguageCode
import utils.LanguageSettings.targetLanguageName
import utils.LanguageSettings.targetLanguageTag
import utils.LanguageSettings.targetLanguageCode
import utils.NetworkUtils.isNetworkAvailable
import java.util.Locale

/**
 * Implements View.OnClickListener so the five cards, the translate button and the swap icon can
 * all register this activity as their listener.
 */
class CameraTranslateActivity : AppCompatActivity(), View.OnClickListener {


    lateinit var toolbar: Toolbar

    /**
     * Registration happens when the activity is constructed, before it is created. The lambda
     * forwards to the onCameraResult(ActivityResult) method below.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->  onCameraResult( result )  }  // Global variable declaration for Activity Result, this should be declared in class level or parent activity.

    lateinit var translatorHelper: HistoryDbAdapter

    lateinit var progressBar: ProgressBar

    lateinit var sourceText: EditText

    lateinit var cardSourceImage: CardView

    lateinit var cardTargetSpeak: CardView

    lateinit var cardCopy: CardView

    lateinit var cardClear: CardView

    lateinit var cardShare: CardView

    lateinit var targetText: TextView

    lateinit var sourceLanguage: TextView

    lateinit var targetLanguage: TextView

    lateinit var swapButton: ImageView

    /**
     * Always set from targetLanguageCode when built with TtsLocaleInitListener; every reassignment
     * in this class shuts the previous engine down before replacing it.
     */
    lateinit var tts: TextToSpeech

    /**
     * Enabled from construction, so Back always finishes this activity instead of running the
     * default back handling.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Bound to the looper of the thread that constructs the activity; the !! throws if that thread
     * has no looper.
     */
    private val speechHandler = object : Handler(Looper.myLooper()!!) {

        override fun handleMessage(msg: Message) {
            // A message without a "SpeechToText" string yields null, which toString turns into the
            // text "null".
            val speechText: String = msg.data.getString("SpeechToText").toString()
            sourceText.setText(speechText)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById call below, or those lookups find
        // nothing.
        setContentView(R.layout.activity_camera_translate)

        toolbar = findViewById(R.id.toolbar)
        toolbar.title = resources.getString(R.string.image_to_text)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        translatorHelper = HistoryDbAdapter(this)
        progressBar = findViewById(R.id.progressBar)
        sourceText = findViewById(R.id.sourceText)
        cardSourceImage = findViewById(R.id.cardSourceImage)
        cardTargetSpeak = findViewById(R.id.cardTargetSpeak)
        cardCopy = findViewById(R.id.cardCopy)
        cardClear = findViewById(R.id.cardClear)
        cardShare = findViewById(R.id.cardShare)
        cardSourceImage.setOnClickListener(this)
        cardTargetSpeak.setOnClickListener(this)
        cardCopy.setOnClickListener(this)
        cardClear.setOnClickListener(this)
        cardShare.setOnClickListener(this)
        targetText = findViewById(R.id.targetText)
        sourceLanguage = findViewById(R.id.sourceLanguage)
        targetLanguage = findViewById(R.id.targetLanguage)
        swapButton = findViewById(R.id.swapButton)
        findViewById<Button>(R.id.btnTranslate).setOnClickListener(this)
        swapButton.setOnClickListener(this)
        findViewById<Button>(R.id.btnTranslate).setOnClickListener(this)
        swapButton.setOnClickListener(this)

        sourceText.setText("")
        targetText.setText("")
        // Lets a long translation scroll inside the TextView instead of being cut off.
        targetText.movementMethod = ScrollingMovementMethod()

        sourceLanguage.text = sourceLanguageName
        targetLanguage.text = targetLanguageName

        // Built from the language code alone, so the locale carries no country or variant.
        val locale = Locale(targetLanguageCode)
        tts = TextToSpeech(this, TtsLocaleInitListener(this, locale))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onStop() {
        super.onStop()
        if (tts.isSpeaking) {
            tts.stop()
        }
        // The engine is released once the screen is no longer visible, not only when it is
        // destroyed.
        tts.shutdown()
    }

    override fun onDestroy() {
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
        super.onDestroy()
    }

    /**
     * Both cases use FLAG_ACTIVITY_CLEAR_TOP, so if the target activity is already in the task,
     * the activities above it are removed and it comes to the front instead of being stacked
     * again.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.main_info -> {
                val txtHistory = Intent(this, TextHistoryListActivity::class.java)
                txtHistory.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(txtHistory)
            }
            android.R.id.home -> {
                val home = Intent(this, MainActivity::class.java)
                home.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(home)
            }
        }
        // The return value comes from onContextItemSelected for every item, including the two
        // handled above.
        return onContextItemSelected(item)
    }


    /**
     * Branches on v.id; a view id matching none of the branches does nothing.
     */
    override fun onClick(v: View) {

        if (v.id == R.id.btnTranslate) {
            var isSpace = true
            // The trim drops every char at or below the space character, control characters
            // included, so input like "  \n\t" becomes empty and shows the empty-text message.
            val text = sourceText.text.toString().trim { it <= ' ' }
            if (text != "") {
                isSpace = false
            }
            if (!isSpace) {
                if (isNetworkAvailable(this)) {
                    val trimmedText = this.sourceText.text.toString().trim { it <= ' ' }
                    // The progress bar is shown before the worker thread starts.
                    progressBar.visibility = View.VISIBLE
                    // The constant 11 is passed through to TranslationTask unchanged.
                    val translationTask = TranslationTask(trimmedText, 11, this)
                    Thread(translationTask).start()
                } else {
                    make(v, getString(R.string.network_error)).show()
                }

            } else {
                make(v, getString(R.string.empty_text_msg)).show()
            }
        } else if (v.id == R.id.cardClear) {
            sourceText.setText("")
            targetText.text = ""
        } else if (v.id == R.id.cardTargetSpeak) {
            // Each tap builds a new TextToSpeech instance with TtsInitListener and replaces the
            // field, after the engine it replaces is shut down.
            tts.shutdown()
            tts = TextToSpeech(this, TtsInitListener(this))
        } else if (v.id == R.id.cardCopy) {
            // An empty target field is never placed on the clipboard; the user gets the
            // nothing-to-copy message instead.
            if (targetText.text.toString().isNotEmpty()) {
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip: ClipData = ClipData.newPlainText(
                    "key", targetText.text.toString()
                )
                clipboard.setPrimaryClip(clip)
                make(v, getString(R.string.clipboard_msg)).show()
            } else {
                make(v, resources.getString(R.string.nothing_to_copy)).show()
            }
        } else if (v.id == R.id.cardShare) {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.share_subject))
            // Whatever the target field holds is shared, even if it is empty.
            share.putExtra(Intent.EXTRA_TEXT, targetText.text.toString())
            startActivity(Intent.createChooser(share, resources.getString(R.string.share_via)))
        } else if (v.id == R.id.swapButton) {
            val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.swap_animation)
            swapButton.startAnimation(rotateAnimation)
            // Swaps the two strings without a temporary by concatenating them. With source
            // "Sesotho" (7 chars) and target "Xhosa" (5 chars), the source becomes "SesothoXhosa"
            // (12), the target becomes substring(0, 12 - 5 = 7) = "Sesotho", and the source
            // becomes substring(7) = "Xhosa". The tags and codes below are swapped the same way.
            sourceLanguageName += targetLanguageName
            targetLanguageName = sourceLanguageName.substring(0, sourceLanguageName.length - targetLanguageName.length)
            sourceLanguageName = sourceLanguageName.substring(targetLanguageName.length)
            sourceLanguage.text = sourceLanguageName
            targetLanguage.text = targetLanguageName
            sourceLanguageTag += targetLanguageTag
            targetLanguageTag = sourceLanguageTag.substring(0, sourceLanguageTag.length - targetLanguageTag.length)
            sourceLanguageTag = sourceLanguageTag.substring(targetLanguageTag.length)
            sourceLanguageCode += targetLanguageCode
            targetLanguageCode = sourceLanguageCode.substring(0, sourceLanguageCode.length - targetLanguageCode.length)
            sourceLanguageCode = sourceLanguageCode.substring(targetLanguageCode.length)
            // The speech engine is rebuilt for the new target code so spoken output follows the
            // swapped direction.
            val locale = Locale(targetLanguageCode)
            tts.shutdown()
            tts = TextToSpeech(this, TtsLocaleInitListener(this, locale))
            // After a swap the current source text is translated again under the same empty and
            // network checks as the translate button.
            if (sourceText.text.toString().trim { it <= ' ' }.isNotEmpty()) {
                if (isNetworkAvailable(this)) {
                    val trimmedText = sourceText.text.toString().trim {
                        it <= ' '
                    }
                    progressBar.visibility = View.VISIBLE
                    val translationTask = TranslationTask(trimmedText, 11, this)
                    Thread(translationTask).start()
                } else {
                    make(v, getString(R.string.network_error)).show()
                }
            } else {
                make(v, getString(R.string.empty_text_msg)).show()
            }
        } else if (v.id == R.id.cardSourceImage) {
            // The old source text is cleared before the camera opens.
            sourceText.setText("")

            val imagePicker = ImagePicker(this@CameraTranslateActivity)
            imagePicker.cropEnabled     =  true                              // Crop the selected or captured image.
            imagePicker.source          =  ImageSource.CAMERA                // Image source.
            imagePicker.width           =  720                               // Resize width.
            imagePicker.height          =  1080                              // Resize height.
            imagePicker.maxSize         =  1024 * 1024L                      // Maximum image file size.
            // The picker gets a new ImagePickHandler wrapping this activity on every tap.
            imagePicker.start(ImagePickHandler(this@CameraTranslateActivity))
        }
    }


    /**
     * Called by the lambda registered in resultLauncher. A "toText" extra is shown as a snackbar
     * whatever the result code is. After that, RESULT_OK shows the string form of the "data" extra
     * if there is one, RESULT_CANCELED shows a fixed no-capture message, and every other code
     * shows a fixed no-image-kept message.
     */
    fun onCameraResult(result: ActivityResult) {

        result.data?.getStringExtra("toText")?.let { MessageSnackbar.make(targetText, it).show() }
        if (result.resultCode == Activity.RESULT_OK) {

            val data      =  result.data
            // Any non-null extra under "data" is turned into text with toString, whatever its
            // type.
            val message   =  data?.extras?.get("data")?.toString()

            message?.let { MessageSnackbar.make(targetText, it).show() }

        } else if (result.resultCode == Activity.RESULT_CANCELED) {

            MessageSnackbar.make(targetText, "No Image captured !").show()

        } else {
            MessageSnackbar.make(targetText, "No Image kept !").show()
        }
    }
}
