/*
 * Builds the child views of an in-app browser screen and keeps its address line in step with the
 * page being loaded. The constructor only instantiates the toolbar, buttons, text views, frames
 * and progress views; it does not attach or style them. setUrl loads a page into the web holder's
 * WebView and shows only the page origin in urlView. WebChromeHandler and WebLinkClient update
 * this layout's progress bar, title and address line.
 */
package ads;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.my.target.common.MyTargetActivity;

import java.net.URI;

public final class BrowserLayout extends LinearLayout {

    public CloseListener listener;

    public final RelativeLayout toolbar;
    public final ImageButton closeButton;
    public final LinearLayout controls;
    public final TextView urlView;
    public final TextView titleView;
    public final WebHolder webHolder;

    /**
     * Both ids are generated once, when the class loads, so every BrowserLayout instance shares
     * them.
     */
    public final static int webViewId = View.generateViewId();
    public final static int progressId = View.generateViewId();

    public final FrameLayout videoFrame;
    public final FrameLayout contentFrame;
    public final ImageButton replayButton;
    public final ProgressBar progressBar;
    public final View progressDivider;
    public final DensityUtils statusView;


    public BrowserLayout( MyTargetActivity context ) {
        super(context);
        toolbar = new RelativeLayout(context);
        webHolder = new WebHolder(context);
        closeButton = new ImageButton(context);
        controls = new LinearLayout(context);
        urlView = new TextView(context);
        titleView = new TextView(context);
        videoFrame = new FrameLayout(context);
        contentFrame = new FrameLayout(context);
        replayButton = new ImageButton(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressDivider = new View(context);
        // The status view is built with 0 as its second argument.
        statusView = new DensityUtils(context, 0);
    }


    public static String originOf( String url ) {

        String origin = url;
        try {
            URI uri = new URI(url);
            origin = uri.getScheme() + "://" + uri.getHost();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return origin;
    }

    public void setListener( @Nullable CloseListener listener ) {
        this.listener = listener;
    }

    public void setUrl( @NonNull String url ) {
        WebView webView = webHolder.webView;
        if (webView != null) {
            try {
                webView.loadUrl(url);
            } catch (Throwable th) {
                WebHolder.logError(th);
            }
        }
        urlView.setText(originOf(url));
    }
}
