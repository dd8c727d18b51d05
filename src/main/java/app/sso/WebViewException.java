/*
 * Checked exception that carries only a message, handed to Exception.
 */
package app.sso;

public final class WebViewException extends Exception {

    public WebViewException(String str) {
        super(str);
    }

}
