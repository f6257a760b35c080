package ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link inside the same WebView and refreshes the browser's address line with the new
 * origin.
 */
public final class WebLinkClient extends WebViewClient {
    public final BrowserLayout browser;

    public WebLinkClient( BrowserLayout browser ) {
        this.browser = browser;
    }

    @Override
    public final boolean shouldOverrideUrlLoading( WebView view, String url ) {
        view.loadUrl(url);
        browser.urlView.setText(BrowserLayout.originOf(url));
        return true;
    }
}
