/*
 * The work happens at two moments. downloadUpdateApp enqueues the request and registers a one-shot
 * completion receiver. Later that receiver checks the result through succeeded and hands the file
 * to the package installer. Both steps find the download by the downloadId field, so they depend
 * on it holding the id that enqueue returned.
 */
package com.talradex.peysepar.driver.helper;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.talradex.peysepar.driver.R;

/**
 * Fetches the app update with the system DownloadManager, which works off the main thread and
 * shows its own progress notification.
 */
public class Downloader {

    /**
     * -1 until enqueue returns. The receiver reads a missing id as -2, so a broadcast without an
     * id never matches, even before enqueue.
     */
    private long downloadId = -1;

    /**
     * Downloads the cached download link to Download/<app_name>.apk, the file MainActivity
     * deletes beforehand, then opens the installer for it. A failed download shows a toast.
     */
    public void downloadUpdateApp(Context context) {
        String url = Cache.getString(Cache.downloadUrl);
        if (!Validator.string(url)) {
            Toaster.shorter(context, "لینک دریافت نسخه جدید موجود نیست");
            return;
        }
        // The application context lets the receiver and the installer launch outlive the calling
        // screen; because it is not an activity, the install intent needs FLAG_ACTIVITY_NEW_TASK.
        Context appContext = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        String fileName = appContext.getString(R.string.app_name) + ".apk";
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        // Registered before enqueue, so a download that finishes at once cannot complete before
        // anyone is listening.
        appContext.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2) != downloadId)
                    return;
                // Unregistering on the first matching broadcast makes the install step run once
                // per download.
                appContext.unregisterReceiver(this);
                Uri apk = succeeded(manager) ? manager.getUriForDownloadedFile(downloadId) : null;
                if (apk == null) {
                    Toaster.shorter(appContext, "دریافت نسخه جدید ناموفق بود");
                    return;
                }
                // FLAG_GRANT_READ_URI_PERMISSION lets the installer read the content uri that
                // DownloadManager returned.
                appContext.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        downloadId = manager.enqueue(request);
        Toaster.shorter(context, "در حال دریافت نسخه جدید");
    }

    private boolean succeeded(DownloadManager manager) {
        try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
            // An empty cursor, e.g. when the download was removed, or any status other than
            // successful counts as failed.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
        }
    }

}
