/*
 * Runs ML Kit text recognition on a picked image and translates text between the two languages
 * held in LanguageSettings. onCreate binds the views, shows the language names and builds a speech
 * engine for the target language. onClick then branches on the clicked view's id to translate,
 * clear, speak, copy, share, swap languages or pick an image. translateImage shows a loading
 * dialog and passes the recognition task's results to callback objects, while each translation
 * runs on its own thread through TranslationTask. The speech engine is shared state: speak and
 * swap shut it down and replace it, and onStop and onDestroy shut it down.
 */
package all.language.translator.hub.sesothotoxhosatranslator

import callbacks.TaskSuccessListener
import handlers.MainThreadHandler
import utils.LanguageSettings
import utils.NetworkUtils
import data.HistoryDbAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import photopicker.PickVisualMedia
import photopicker.PickVisualMediaRequest
import imagepicker.ImagePicker
import imagesource.ImageSource
import com.google.android.gms.tasks.TaskExecutors
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import callbacks.BackNavigationCallback
import callbacks.ActivityCallback
import callbacks.ImageCallback
import app.handlers.TtsInitListener
import app.handlers.TtsLocaleInitListener
import androidx.appcompat.app.AppCompatActivity
import tasks.TranslationTask
import ui.MessageSnackbar
import java.io.IOException
import java.util.Locale

/**
 * Implements View.OnClickListener itself, so every button registered with this in onCreate is
 * routed through the one onClick method.
 */
class ImageTranslateActivity(
) : AppCompatActivity(), View.OnClickListener
{

    lateinit var toolbar: Toolbar
    var helper: HistoryDbAdapter? = null

    lateinit var progressBar: ProgressBar
    lateinit var sourceText: EditText
    lateinit var cardSourceImage: CardView
    lateinit var cardTargetSpeak: CardView
    lateinit var cardCopy: CardView
    lateinit var cardShare: CardView
    lateinit var cardClear: CardView
    lateinit var targetText: TextView
    lateinit var sourceLanguage: TextView
    lateinit var targetLanguage: TextView
    lateinit var swapButton: ImageView

    lateinit var tts: TextToSpeech

    // Registered while the activity is being constructed, because AndroidX requires result
    // launchers to be registered before the activity is started. Launching it later from onClick
    // is allowed.
    val photoPickerLauncher = registerForActivityResult(PickVisualMedia(), ActivityCallback(this, 0))

    // Added to the back-press dispatcher in onCreate with this activity as lifecycle owner, so the
    // dispatcher drops it when the activity is destroyed.
    val backCallback = BackNavigationCallback(this, 4)

    // Assigned only inside translateImage; reading it before the first call throws
    // UninitializedPropertyAccessException.
    lateinit var loadingDialog: AlertDialog

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_image_translate)

        toolbar = findViewById(R.id.toolbar_camera)
        toolbar.setTitle(resources.getString(R.string.image_translator))
        setSupportActionBar(toolbar)
        // The support action bar exists only after setSupportActionBar. Its up arrow arrives as
        // android.R.id.home in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()!!.show()
        }

        getOnBackPressedDispatcher().addCallback(this, backCallback)

        helper = HistoryDbAdapter(this)
        progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        sourceText = findViewById<EditText>(R.id.img_source_text)
        cardSourceImage = findViewById<CardView>(R.id.image_btn)
        cardTargetSpeak = findViewById<CardView>(R.id.speak_image_btn)
        cardCopy = findViewById<CardView>(R.id.copy_image_btn)
        cardClear = findViewById<CardView>(R.id.clear_image_btn)
        cardShare = findViewById<CardView>(R.id.share_image_btn)
        cardSourceImage.setOnClickListener(this)
        cardTargetSpeak.setOnClickListener(this)
        cardCopy.setOnClickListener(this)
        cardClear.setOnClickListener(this)
        cardShare.setOnClickListener(this)

        targetText = findViewById<TextView>(R.id.img_translated_text)
        sourceLanguage = findViewById<TextView>(R.id.source_lang_name_img)
        targetLanguage = findViewById<TextView>(R.id.target_lang_name_img)
        swapButton = findViewById<ImageView>(R.id.change_lang_btn_img)

        findViewById<Button>(R.id.translate_image_btn)
            .setOnClickListener(this)
        swapButton.setOnClickListener(this)
        findViewById<Button>(R.id.translate_image_btn)
            .setOnClickListener(this)
        swapButton.setOnClickListener(this)
        sourceText.text = null
        targetText.setText(null as String?)
        // Lets a translation longer than the view scroll inside the TextView.
        targetText.movementMethod = ScrollingMovementMethod()

        sourceLanguage.text = LanguageSettings.sourceLanguageName
        targetLanguage.text = LanguageSettings.targetLanguageName
        // The engine's locale is built from targetLanguageCode at creation time, so it does not
        // follow later changes to LanguageSettings until it is rebuilt.
        tts = TextToSpeech(
            this, TtsLocaleInitListener(
                this, Locale(
                    LanguageSettings.targetLanguageCode
                ), 1
            )
        )

    }

    override fun onClick(view: View) {
        if (view.id == R.id.translate_image_btn) {
            val textForSpeak: String = sourceText.text.toString()
            // The trim predicate drops every character up to and including the space from both
            // ends, control characters included, so text such as "  \n" counts as empty.
            if (textForSpeak.trim { it <= ' ' }.isNotEmpty()) {
                if (NetworkUtils.isNetworkAvailable(this@ImageTranslateActivity)) {
                    val str = sourceText.text.toString()
                    progressBar.visibility = View.VISIBLE
                    // Each click starts a new thread, and the progress bar is shown before it
                    // starts. The text it receives has already been trimmed, so the task never
                    // sees the surrounding whitespace.
                    Thread(
                        TranslationTask(
                           str.trim {
                            it <= ' '
                        }, 12, this@ImageTranslateActivity
                      ))
                        .start()
                } else {
                    MessageSnackbar.make(
                        view,
                        getString(R.string.please_check_your_network)
                    ).show()
                }
            } else {
                MessageSnackbar.make(
                    view,
                    getString(R.string.source_text_cannot_be_empty)
                ).show()
            }
        } else if (view.id == R.id.clear_image_btn) {
            // Clears both panes at once, so no translation stays on screen without its source.
            sourceText.text = null
            targetText.setText(null as String?)
        } else if (view.id == R.id.speak_image_btn) {
            // The old engine is shut down before being replaced, so its resources are released
            // rather than leaked across repeated taps.
            tts.shutdown()
            tts = TextToSpeech(
                this, TtsInitListener(this, 1)
            )
        } else if (view.id == R.id.copy_image_btn) {
            // Copies only when the translation pane has text; otherwise a snackbar asks for a
            // translation first.
            if (targetText.text.toString().isNotEmpty()) {

                val clipboard =
                    (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                // The clip is plain text labelled "key", holding the whole translation pane.
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "key", targetText.text.toString()
                    )
                )
                MessageSnackbar.make(
                    view,
                    getString(R.string.copy_to_the_clipboard)
                ).show()
            } else {
                MessageSnackbar.make(
                    view,
                    resources.getString(R.string.copy_translate_text)
                ).show()
            }
        } else if (view.id == R.id.share_image_btn) {
            // The chooser opens even when the translation pane is empty, in which case the shared
            // text is an empty string.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_SUBJECT, resources.getString(R.string.please_test_this_app)
            )
            intent.putExtra(Intent.EXTRA_TEXT, targetText.text.toString())
            startActivity(
                Intent.createChooser(
                    intent, resources.getString(R.string.share_using)
                )
            )
        } else if (view.id == R.id.change_lang_btn_img) {
            // The rotation only animates the button and runs alongside the swap below.
            swapButton.startAnimation(
                AnimationUtils.loadAnimation(
                    this, R.anim.rotate
                )
            )
            // Swaps the two names without a temporary. With source "abc" and target "de", source
            // becomes "abcde", then target takes substring(0, 5 - 2 = 3) = "abc", and source takes
            // substring(3) = "de".
            LanguageSettings.sourceLanguageName = LanguageSettings.sourceLanguageName +
                    LanguageSettings.targetLanguageName
            LanguageSettings.targetLanguageName = LanguageSettings.sourceLanguageName.substring(
                0,
                LanguageSettings.sourceLanguageName.length - LanguageSettings.targetLanguageName.length
            )
            LanguageSettings.sourceLanguageName = LanguageSettings.sourceLanguageName.substring(
                LanguageSettings.targetLanguageName.length
            )
            sourceLanguage.text = LanguageSettings.sourceLanguageName
            targetLanguage.text = LanguageSettings.targetLanguageName
            // Swaps the tags by the same concatenate-and-split steps. Each split length is read
            // after the previous assignment, so the three steps must stay in this order.
            LanguageSettings.sourceLanguageTag = LanguageSettings.sourceLanguageTag +
                    LanguageSettings.targetLanguageTag
            LanguageSettings.targetLanguageTag = LanguageSettings.sourceLanguageTag.substring(
                0,
                LanguageSettings.sourceLanguageTag.length - LanguageSettings.targetLanguageTag.length
            )
            LanguageSettings.sourceLanguageTag = LanguageSettings.sourceLanguageTag.substring(
                LanguageSettings.targetLanguageTag.length
            )
            // Swaps the codes the same way; the engine rebuild below depends on the new
            // targetLanguageCode.
            LanguageSettings.sourceLanguageCode = LanguageSettings.sourceLanguageCode +
                    LanguageSettings.targetLanguageCode
            LanguageSettings.targetLanguageCode = LanguageSettings.sourceLanguageCode.substring(
                0,
                LanguageSettings.sourceLanguageCode.length - LanguageSettings.targetLanguageCode.length
            )
            LanguageSettings.sourceLanguageCode = LanguageSettings.sourceLanguageCode.substring(
                LanguageSettings.targetLanguageCode.length
            )
            // The speech engine follows the target code, so it is rebuilt after the codes have
            // been swapped, and the one it replaces is shut down.
            tts.shutdown()
            tts = TextToSpeech(
                this, TtsLocaleInitListener(
                    this, Locale(
                        LanguageSettings.targetLanguageCode
                    ), 1
                )
            )
            // After a swap the current source text is translated again. Text that is empty once
            // trimmed stops here, as it does for the translate button.
            val value = sourceText.text.toString().trim { it <= ' ' }
            // A length of zero is the only case caught here, since a length can never be negative.
            if (value.length <= 0) {
                MessageSnackbar.make(
                    view,
                    getString(R.string.source_text_cannot_be_empty)
                ).show()
                return
            }
            // Follows the translate button's path: show the progress bar, start the task on a new
            // thread, and stop before the network warning.
            if (NetworkUtils.isNetworkAvailable(this)) {
                val string = sourceText.text.toString()
                progressBar.visibility = View.VISIBLE
                Thread(
                    TranslationTask(
                       string.trim {
                        it <= ' '
                    }, 12, this))
                    .start()
                return
            }
            MessageSnackbar.make(
                view,
                getString(R.string.please_check_your_network)
            ).show()
        } else if (view.id == R.id.image_btn) {
            // Empties the source pane before picking, so text from the previous image does not
            // stay on screen while a new one is chosen.
            sourceText.text = null
            // From Android 13 (API 33, TIRAMISU) the system photo picker is used, limited to
            // images.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                val request = PickVisualMediaRequest()
                request.mediaType = PickVisualMedia.ImageOnly
                photoPickerLauncher.launch(request)
            } else {
                // Older versions use ImagePicker on the gallery with cropping on, a 720 by 1080
                // size and a size limit of 1024 * 1024 = 1048576.
                val pickerBuilder = ImagePicker(this)
                pickerBuilder.cropEnabled = true
                pickerBuilder.source = ImageSource.GALLERY
                pickerBuilder.width = 720
                pickerBuilder.height = 1080
                pickerBuilder.maxSize = 1024 * 1024L
                pickerBuilder.start(ImageCallback(this, 0))
            }
        }
    }

    // Registered during construction for the same reason as photoPickerLauncher; its results go to
    // an ActivityCallback built with 1.
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallback(this, 1))

    // Looper.myLooper() is read while the activity is being constructed on the main thread, so it
    // yields the main looper; the !! would throw on a thread that has no looper.
    val handler = MainThreadHandler(this, Looper.myLooper()!!, 2)

    // Builds and shows a loading dialog, then starts text recognition on the image at uri. uri
    // must not be null: the !! throws a NullPointerException, which the IOException handler does
    // not catch.
    fun translateImage(uri: Uri?) {
        val string = resources.getString(R.string.image_is_translating)

        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.setPadding(30, 30, 30, 30)
        layout.gravity = Gravity.CENTER
        // The dialog content is built in code: a horizontal row holding a spinner and a message,
        // both centred, with 30 pixels of padding on every side.
        layout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        val progressBar = ProgressBar(this)
        progressBar.isIndeterminate = true
        progressBar.setPadding(0, 0, 30, 0)
        val progressBarParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        progressBarParams.gravity = Gravity.CENTER
        progressBar.layoutParams = progressBarParams

        val tvText = TextView(this)
        tvText.text = string
        tvText.setTextColor(Color.parseColor("#000000"))
        tvText.textSize = 20f
        val textParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        textParams.gravity = Gravity.CENTER
        tvText.layoutParams = textParams

        layout.addView(progressBar)
        layout.addView(tvText)

        // A cancelable dialog can be dismissed with back or an outside tap. Nothing here cancels
        // the recognition task when that happens.
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(true)
        builder.setView(layout)
        val dialog = builder.create()

        // The window is resized to wrap its content, so the dialog is only as large as the spinner
        // and text. copyFrom keeps the window's other attributes; if there is no window, the
        // sizing is skipped.
        val window = dialog.window
        window?.let {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(it.attributes)
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = layoutParams
        }

        // Kept in the field so it outlives this call; each call replaces the earlier reference
        // with the new dialog.
        loadingDialog = dialog
        loadingDialog.show()

        try {

            // fromFilePath reads the image through the content resolver and throws IOException
            // when the URI cannot be read, which lands in the catch below.
            val inputImage = InputImage.fromFilePath(this, uri!!)
            val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            val processImageTask = textRecognizer.process(inputImage)

            val imageCallback = ImageCallback(this, 1)
            // The success listener runs on the main-thread executor, so the callback chain can
            // touch views directly.
            processImageTask
                .addOnSuccessListener(TaskExecutors.MAIN_THREAD, TaskSuccessListener(
                    10,imageCallback))
            // Added without an executor, so under the Tasks API this failure listener also runs on
            // the main thread.
            processImageTask
                .addOnFailureListener(ActivityCallback<Any>(this, 2))

        } catch (e: IOException) {

            // On a read failure the dialog is closed at once and the user is told no text was
            // found; recognition never starts.
            e.printStackTrace()
            loadingDialog.dismiss()
            MessageSnackbar.make(sourceText, getString(R.string.no_text_found)).show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_image_result, menu)
        return true
    }

    // Both targets use FLAG_ACTIVITY_CLEAR_TOP, so if that activity is already in the task, the
    // activities above it are finished. The result is whatever onContextItemSelected reports for
    // the same item.
    override fun onOptionsItemSelected(item : MenuItem ): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_history_image) {
            val intent = Intent(this, TextHistoryListActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        } else if (itemId == android.R.id.home) {
            val intent2 =
                Intent(this, MainActivity::class.java)
            intent2.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent2)
        }
        return onContextItemSelected(item) }

    // Stops any speech in progress, then releases the engine each time the activity leaves the
    // screen.
    override fun onStop() {
        super.onStop()
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
    }

    // Stops any speech and releases the engine before the superclass teardown runs.
    override fun onDestroy() {
        if (tts.isSpeaking) {
            tts.stop()
        }
        tts.shutdown()
        super.onDestroy()
    }

}
