/*
 * Both download methods go through one helper. It builds a DownloadManager request with a title,
 * MIME type, completion notification and a file name in the public Download folder, then enqueues
 * it. The system does the transfer, so nothing here waits or reports progress. openFile is
 * separate: it turns a file into a content uri from the app's FileProvider and asks another app to
 * view it with read access.
 */
package com.elbevo.passanger.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Downloads through the system download manager into the public Download folder, and opens saved
 * files.
 */
public class AppInnerDownLoder {

    /**
     * Downloads the new version as "title.apk"; the finished download's notification installs it.
     */
    public static void downLoadApk(Context context, String url, String title) {
        download(context, url, title, title + ".apk", "application/vnd.android.package-archive");
    }

    /**
     * Saves the PDF as Download/fileName.pdf, where the web screens look for it before downloading.
     */
    public static void downLoadPdf(Context context, String url, String fileName) {
        download(context, url, fileName, fileName + ".pdf", "application/pdf");
    }

    private static void download(Context context, String url, String title, String file, String mimeType) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Opens the file in an app that views its type, through the "<package>.fileprovider" provider.
     */
    public static void openFile(File file, Context context) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // getUriForFile throws IllegalArgumentException when the file lies outside the provider's
        // configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the name's extension, e.g. "report.pdf" gives application/pdf.
        // An unknown extension gives null.
        intent.setDataAndType(uri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
        // Without this flag the viewing app could not read the content uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
