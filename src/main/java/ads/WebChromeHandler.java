/*
 * Routes WebView chrome callbacks according to mode. Mode 0 treats owner as a BrowserLayout and
 * drives its progress bar, divider and title. Mode 1 treats owner as an AdHolder and forwards
 * console messages and JS alerts to its console handler. Any other mode, and each callback a mode
 * does not handle, falls through to WebChromeClient's default.
 */
package ads;

import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.interstitial.AdHolder;
import logging.Log2;

public final class WebChromeHandler extends WebChromeClient {

    public final int mode;
    /**
     * Its type must match mode, or the casts below throw ClassCastException.
     */
    public final Object owner;


    public WebChromeHandler( Object owner, int mode ) {
        this.mode = mode;
        this.owner = owner;
    }


    @Override
    public void onProgressChanged( WebView view, int newProgress ) {
        switch (mode) {
            case 0: {
                BrowserLayout browser = (BrowserLayout) owner;
                // Below 100 the bar is shown and the divider hidden, but only when the bar is
                // currently GONE, which avoids redundant visibility changes on every progress
                // tick.
                if (newProgress < 100 && (browser.progressBar.getVisibility() == View.GONE)) {
                    browser.progressBar.setVisibility(View.VISIBLE);
                    browser.progressDivider.setVisibility(View.GONE);
                }
                browser.progressBar.setProgress(newProgress);
                // At 100 or more the bar is hidden and the divider shown again.
                if (newProgress >= 100) {
                    browser.progressBar.setVisibility(View.GONE);
                    browser.progressDivider.setVisibility(View.VISIBLE);
                }
                break;
            }
            default:
                super.onProgressChanged(view, newProgress);
                break;
        }
    }

    @Override
    public void onReceivedTitle( WebView view, String title ) {
        switch (mode) {
            case 0: {
                super.onReceivedTitle(view, title);
                BrowserLayout browser = (BrowserLayout) owner;
                // The text comes from view.getTitle() rather than from the title argument.
                browser.titleView.setText(view.getTitle());
                browser.titleView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                super.onReceivedTitle(view, title);
                break;
        }
    }

    @Override
    public boolean onConsoleMessage( ConsoleMessage consoleMessage ) {
        switch (mode) {
            case 1: {
                Log2.message(null, "MraidBridge: JS console message - " + consoleMessage.message() + " - at line " + consoleMessage.lineNumber());
                AdHolder adHolder = (AdHolder) owner;
                ConsoleHandler consoleHandler = (ConsoleHandler) adHolder.consoleHandler;
                boolean result;
                // Returning true marks the message as handled. Without a handler, the default
                // result applies.
                if (consoleHandler != null) {
                    consoleHandler.handleConsoleMessage(consoleMessage, adHolder);
                    result = true;
                } else {
                    result = super.onConsoleMessage(consoleMessage);
                }
                return result;
            }
            default:
                return super.onConsoleMessage(consoleMessage);
        }
    }

    @Override
    public boolean onJsAlert( WebView view, String url, String message, JsResult result ) {
        switch (mode) {
            case 1: {
                ConsoleHandler consoleHandler = (ConsoleHandler) ((AdHolder) owner).consoleHandler;
                boolean r;
                // The handler receives the JsResult, and returning true tells the WebView that the
                // app handles the alert. That handler must therefore confirm or cancel the result
                // for the page to continue.
                if (consoleHandler != null) {
                    consoleHandler.handleAlert(message, result);
                    r = true;
                } else {
                    r = super.onJsAlert(view, url, message, result);
                }
                return r;
            }
            default:
                return super.onJsAlert(view, url, message, result);
        }
    }
}
