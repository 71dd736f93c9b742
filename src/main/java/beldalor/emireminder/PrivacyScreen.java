/*
 * Shows the page at AppUtils.BLOG_URL in a full-screen WebView with JavaScript on, zoomed out to
 * fit its width, with a back icon that closes the screen. Web links stay inside the WebView, while
 * any other scheme is handed to whichever app can open it, and load errors appear as short toasts.
 */
package beldalor.emireminder;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyScreen extends AppCompatActivity {

    ImageView backButton;
    private WebView policyWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.spapp_policy_screen);

        backButton = (ImageView) findViewById(R.id.backWeb);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's back handling, so the screen closes instead of stepping back
                // through the WebView's page history.
                onBackPressed();
            }
        });
        policyWebView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webViewSettings = policyWebView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A 1 percent initial scale together with overview mode and a wide viewport starts the
        // page zoomed out to its full width.
        policyWebView.setInitialScale(1);
        policyWebView.getSettings().setLoadWithOverviewMode(true);
        policyWebView.getSettings().setUseWideViewPort(true);
        policyWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        policyWebView.setScrollbarFadingEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        policyWebView.getSettings().setBuiltInZoomControls(true);
        policyWebView.getSettings().setDisplayZoomControls(false);

        policyWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }

                // Otherwise allow the OS to handle it
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PrivacyScreen.this, "No app can open this link", Toast.LENGTH_LONG).show();
                }
                // True tells the WebView not to load the URL, whether or not an app took the
                // intent.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                Toast.makeText(PrivacyScreen.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        policyWebView.loadUrl(AppUtils.BLOG_URL);
    }
}
