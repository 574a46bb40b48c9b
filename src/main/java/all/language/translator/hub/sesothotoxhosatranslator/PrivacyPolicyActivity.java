package all.language.translator.hub.sesothotoxhosatranslator;

import L1.t4_2;

import U4.h_2;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.y_2;

import f.j_2;

import handlers.PolicyWebViewClient;

public final class PrivacyPolicyActivity extends j_2 {
    public Toolbar toolbar;
    public WebView webView;
    public final y_2 backPressedCallback = new y_2(this, 8);

    /**
     * The home arrow closes this screen. The superclass result is still returned for every item.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        h_2.e("item", item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        View viewById = findViewById(R.id.toolbar);
        h_2.d("findViewById(...)", viewById);
        Toolbar toolbar = (Toolbar) viewById;
        this.toolbar = toolbar;
        Toolbar toolbar2 = null;
        toolbar.setTitle(getResources().getString(R.string.privacypolicy));
        Toolbar toolbar3 = this.toolbar;
        if (toolbar3 == null) {
            h_2.j("toolbar");
        } else {
            toolbar2 = toolbar3;
        }
        v(toolbar2);
        // The action bar is looked up again for each call, so this block is skipped when the theme
        // provides none.
        if (m() != null) {
            t4_2 supportActionBar = m();
            h_2.b(supportActionBar);
            supportActionBar.m(true);
            t4_2 supportActionBar2 = m();
            h_2.b(supportActionBar2);
            supportActionBar2.n();
        }
        View viewById2 = findViewById(R.id.privacywebview);
        h_2.d("findViewById(...)", viewById2);
        this.webView = (WebView) viewById2;
        j().a(this, this.backPressedCallback);
        WebView webView = this.webView;
        if (webView == null) {
            h_2.j("webView");
            webView = null;
        }
        // The client is attached before the page load so that the first request already goes
        // through it.
        webView.setWebViewClient(new PolicyWebViewClient());
        WebView webView2 = this.webView;
        if (webView2 == null) {
            h_2.j("webView");
            webView2 = null;
        }
        // Loads a fixed remote page, so this screen shows content only when the page can be
        // reached.
        webView2.loadUrl("https://apphost.example/privcypolicy.html");
    }
}
