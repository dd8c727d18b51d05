/*
 * One-shot receiver for a DownloadManager completion broadcast tied to a PDF viewer. When the
 * broadcast arrives, it hides the viewer's progress bar, unregisters itself, looks up the finished
 * download by its id, and shows an error dialog if the download did not succeed.
 */
package app.sso;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.PDFViewerActivity;

import java.io.File;

public final class PdfDownloadReceiver extends BroadcastReceiver {

    public final PDFViewerActivity activity;
    public final DownloadManager downloadManager;
    public final String fileName;

    public PdfDownloadReceiver(PDFViewerActivity activity, DownloadManager downloadManager, String fileName) {
        this.activity = activity;
        this.downloadManager = downloadManager;
        this.fileName = fileName;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PDFViewerActivity activity = this.activity;
        activity.progressBar.setVisibility(4);
        // Because it unregisters on the first broadcast, later completions never reach this
        // instance, even for other downloads. The context must be the one the receiver was
        // registered on, or unregisterReceiver throws.
        context.unregisterReceiver(this);
        long downloadId = intent.getLongExtra("extra_download_id", -1L);
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = downloadManager.query(query);

        // An empty cursor, for example one from the -1 fallback id, shows no dialog. The cursor is
        // closed on both paths.
        if (cursor.moveToFirst()) {
            int status = cursor.getInt(cursor.getColumnIndex("status"));
            // 8 is DownloadManager.STATUS_SUCCESSFUL
            if (status == 8) {
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
            } else {
                activity.showErrorDialog(activity.getString(R.string.pdf_show_local_error));
            }
        }

        cursor.close();
    }

}
