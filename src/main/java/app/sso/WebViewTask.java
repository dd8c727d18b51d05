/*
 * Runs one of two jobs chosen by kind. Kind 0 sets the action bar title to the web module's name,
 * or to the script string when that name is null or empty. Every other kind injects a style
 * element whose CSS is the script decoded by window.atob, so the script must be base64 text. Both
 * jobs touch the action bar or WebView, so run() belongs on the UI thread.
 */
package app.sso;

import com.albelix.myfitapplib.ActivityWebView;

public final class WebViewTask implements Runnable {

    public final String script;
    public final ActivityWebView webView;
    public final int kind;

    public WebViewTask(ActivityWebView webView, String script,int kind ) {
        this.kind = kind;
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        switch (kind){
            case 0:
                if (this.webView.getWebModule().name == null || this.webView.getWebModule().name.isEmpty()) {
                    this.webView.getSupportActionBar().setTitle(script);
                    return;
                }
                this.webView.getSupportActionBar().setTitle(this.webView.getWebModule().name);
                return;
            default:
                 // Base64 text contains no single quotes, so it fits inside the quoted atob
                 // argument without escaping. The style element is appended to the document head.
                 this.webView.webView.loadUrl("javascript:(function() {"
                        + "            var parent = document.getElementsByTagName('head').item(0);"
                        + "            var style = document.createElement('style');"
                        + "            style.type = 'text/css';"
                        + "            style.innerHTML = window.atob('" + this.script + "');" + "            parent.appendChild(style)})()");

        }
    }

}
