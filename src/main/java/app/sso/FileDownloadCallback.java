/*
 * Handles the OkHttp result of a file download for ActivityWebView. A successful response's body
 * is read as a string and posted to the UI thread as UiDispatchTask kind 11, together with this
 * callback. A network failure or an unsuccessful status instead shows the flash message with a
 * retry button whose click goes to MultiCallback kind 21 with this callback. OkHttp delivers these
 * callbacks off the main thread, so all view work goes through runOnUiThread.
 */
package app.sso;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.albelix.info.MultiCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.videoPlayer.UiDispatchTask;

import java.io.IOException;

public final class FileDownloadCallback implements Callback {

    public final ActivityWebView webView;
    /**
     * Kept on the callback so handlers that receive this instance can read it.
     */
    public final String fileName;

    public FileDownloadCallback(ActivityWebView actWebView, String str) {
        this.webView = actWebView;
        this.fileName = str;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.toString();
        this.webView.runOnUiThread(() -> {
        this.webView.flashMessage.setTitleText(this.webView.getString(R.string.sso_failed_to_download_file_title));
        this.webView.flashMessage.setSubTitleText(this.webView.getString(R.string.sso_failed_to_download_file_message));
        this.webView.flashMessage.setReTryButtonText(this.webView.getString(R.string.re_try));
        this.webView.flashMessage.setOnButtonClickListener(new MultiCallback(this, 21));
        this.webView.flashMessage.show();
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ActivityWebView wV;

        if (response.isSuccessful()) {
            // string() loads the whole body into memory and closes it, so no separate close is
            // needed on this path.
            String str = response.body().string();
            wV = this.webView;
            wV.runOnUiThread(new UiDispatchTask(11, this, str));
            return;
        }
        // A failed HTTP status shows the retry message on the UI thread.
        response.close();
        wV = this.webView;
        wV.runOnUiThread(() -> {
        this.webView.flashMessage.setTitleText(this.webView.getString(R.string.sso_failed_to_download_file_title));
        this.webView.flashMessage.setSubTitleText(this.webView.getString(R.string.sso_failed_to_download_file_message));
        this.webView.flashMessage.setReTryButtonText(this.webView.getString(R.string.re_try));
        this.webView.flashMessage.setOnButtonClickListener(new MultiCallback(this, 21));
        this.webView.flashMessage.show();
        });
    }
}
