/*
 * Holds one Context, which init sets. downloadApk then copies a URL into a fixed cache file on a
 * new thread and, only when the copy finished without an IOException, posts an install intent back
 * to the main thread. init must run before any download, because the worker thread reads mContext.
 */
package com.melrizo.bridge.tool.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a new apk into the app's cache and hands it to the installer.
 */
public class UpdateHandler {
    /**
     * Shared by every download and null until init is called.
     */
    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Runs off the main thread; a failed download is logged and installs nothing.
     */
    public static void downloadApk(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Because the name is fixed, each download overwrites the file left by the
                // previous one.
                final File apk = new File(mContext.getCacheDir(), "update.apk");
                try {
                    InputStream is = new URL(url).openStream();
                    OutputStream os = new FileOutputStream(apk);
                    // The output stream is closed before the input stream, and both closes run
                    // even when a read or write throws.
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = is.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                        }
                    } finally {
                        os.close();
                        is.close();
                    }
                } catch (IOException e) {
                    Log.e("UpdateHandler", "download failed: " + url, e);
                    // Returning here skips the install step, so a failed download never reaches
                    // the installer.
                    return;
                }
                // The installer is started from the main looper, not from the download thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                        // NEW_TASK is required because the stored context need not be an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                });
            }
        }).start();
    }
}
