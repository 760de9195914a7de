/*
 * Loads one bank logo off the UI thread, first from a file cache under external storage and
 * otherwise over HTTP, and posts the result through the loader's handler inside the shared
 * LogoMessage. Directory creation and each file's lookup and download are serialized by locks that
 * IdGenerator returns for the absolute path, so two tasks for the same file never download it at
 * once. A decoded download is posted before it is written, then stored as the name plus ".bak" and
 * renamed, so a half-written file never sits under the name the cache lookup reads.
 */
package com.valvifen.qihoopay.plugin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.zentero.framework.QLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class LogoLoadTask implements Runnable {
    final String url;
    final String fileName;
    final LogoMessage target;
    final BankLogoLoader owner;

    LogoLoadTask(BankLogoLoader obj, String url,
            String fileName, LogoMessage message) {
        owner = obj;
        this.url = url;
        this.fileName = fileName;
        target = message;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream out = null;

        final String PP_DIR = "zentero";
        final String BANKLOGO_DIR = "banklogos";

        File root = Environment.getExternalStorageDirectory();
        QLog.debug("InThread url", url);

        File logoDir = new File(root.getAbsoluteFile() + File.separator
                + PP_DIR + "/" + BANKLOGO_DIR);
        // The lock object is the same Integer for every task using this directory path, so only
        // one task creates the directory at a time.
        synchronized (IdGenerator.getId(logoDir.getAbsolutePath())) {
            if (!logoDir.exists()) {
                logoDir.mkdirs();
            }
        }
        // An empty or null file name falls back to a fixed name, so all such logos share one cache
        // file.
        String fName = (TextUtils.isEmpty(fileName)) ? "____.pp" : fileName;
        File logoPPFile = new File(logoDir.getAbsoluteFile() + File.separator
                + fName);

        boolean goForDownload = true;
        // The cache lookup and the download share one lock per file
        synchronized (IdGenerator.getId(logoPPFile.getAbsolutePath())) {
            // A cached file that exists, is readable and decodes blocks the download; one that
            // fails to decode is downloaded again.
            if (logoPPFile.exists() && logoPPFile.canRead()) {
                QLog.debug("loadBankLogo --> find in sd card",
                        logoPPFile.getAbsolutePath());
                Drawable d = Drawable.createFromPath(logoPPFile
                        .getAbsolutePath());
                if (null != d) {
                    goForDownload = false;
                    Message msg = Message.obtain();

                    target.drawable = d;
                    msg.obj = target;

                    owner.handler.sendMessage(msg);
                }
            }

            // With a null or empty url and no usable cache, the task ends without posting
            // anything.
            if (goForDownload && !TextUtils.isEmpty(url)) {
                try {
                    connection = (HttpURLConnection) new URL(url)
                            .openConnection();

                    // A zero or negative timeout on the loader leaves the connection's default in
                    // place.
                    if (owner.connectTimeout > 0) {
                        connection.setConnectTimeout(owner.connectTimeout);
                    }
                    if (owner.readTimeout > 0) {
                        connection.setReadTimeout(owner.readTimeout);
                    }
                    connection.connect();
                    // Any status other than 200 ends the task without a message or a cached file.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        is = connection.getInputStream();
                        byte[] buffer = BankLogoLoader.readStream(is);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0,
                                buffer.length);
                        // Bytes that do not decode are neither posted nor stored; the finally
                        // block still closes the stream and the connection.
                        if (null == bitmap) {
                            return;
                        }

                        Message msg = Message.obtain();

                        // The drawable is set on the shared LogoMessage just before posting, and
                        // that same object travels through msg.obj.
                        target.drawable = new BitmapDrawable(owner.context.getResources(), bitmap);
                        msg.obj = target;

                        owner.handler.sendMessage(msg);

                        String destFileName = root.getAbsoluteFile()
                                + File.separator + PP_DIR + "/" + BANKLOGO_DIR + "/"
                                + fName;

                        File tmpFile = new File(destFileName + ".bak");

                        out = new FileOutputStream(tmpFile);
                        out.write(buffer);
                        out.flush();

                        QLog.debug("store_to_sdcard",
                                "tmp file name: " + tmpFile.getAbsolutePath());
                        // The rename replaces the cached file only once the temporary copy exists.
                        // A write failure is caught below, after the logo was already posted.
                        if (tmpFile.exists()) {
                            File destFile = new File(destFileName);
                            tmpFile.renameTo(destFile);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != is) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();

                        }
                    }
                    if (null != connection) {
                        connection.disconnect();
                    }
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
