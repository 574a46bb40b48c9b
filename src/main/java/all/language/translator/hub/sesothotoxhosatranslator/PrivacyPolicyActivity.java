/*
 * Shows a fixed web page in a WebView under a toolbar that has an up arrow. onCreate makes the
 * toolbar the action bar, turns on its home-as-up button, registers the back callback, and then
 * loads the page through a custom WebViewClient. onOptionsItemSelected handles the up arrow by
 * finishing the activity.
 */
package all.language.translator.hub.sesothotoxhosatranslator;

import androidx.appcompat.app.ActionBar;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import callbacks.BackNavigationCallback;

import androidx.appcompat.app.AppCompatActivity;

import handlers.PolicyWebViewClient;

public final class PrivacyPolicyActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public WebView webView;
    /**
     * Registered in onCreate with this activity as lifecycle owner, so the dispatcher removes it
     * when the activity is destroyed.
     */
    public final BackNavigationCallback backPressedCallback = new BackNavigationCallback(this, 8);

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow arrives with the id android.R.id.home; finish closes this screen and
        // returns to the one below it, and every item, matched or not, still goes on to the
        // superclass handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        View foundToolbar = findViewById(R.id.toolbar);
        Intrinsics.checkNotNullExpressionValue(foundToolbar, "findViewById(...)");
        Toolbar toolbar = (Toolbar) foundToolbar;
        this.toolbar = toolbar;
        Toolbar toolbar2 = null;
        toolbar.setTitle(getResources().getString(R.string.privacypolicy));
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        } else {
            toolbar2 = toolbar3;
        }
        setSupportActionBar(toolbar2);
        // The up button is enabled and the bar shown only when setSupportActionBar left a non-null
        // action bar.
        if (getSupportActionBar() != null) {
            ActionBar supportActionBar = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            ActionBar supportActionBar2 = getSupportActionBar();
            Intrinsics.checkNotNull(supportActionBar2);
            supportActionBar2.show();
        }
        View foundWebView = findViewById(R.id.privacywebview);
        Intrinsics.checkNotNullExpressionValue(foundWebView, "findViewById(...)");
        this.webView = (WebView) foundWebView;
        getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView = null;
        }
        // The client is attached before loadUrl, so it is already in place for the first page
        // load.
        webView.setWebViewClient(new PolicyWebViewClient());
        WebView webView2 = this.webView;
        if (webView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
            webView2 = null;
        }
        webView2.loadUrl("https://apphost.example/privcypolicy.html");
    }
}
