package aptitude.master.preparations;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Updates screen a push notification opens: the page of the updates_url setting in a WebView.
 */
public class VTUWEBVIEW extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        setTitle("Updates");
        webView.loadUrl(getString(R.string.updates_url));
    }
}
