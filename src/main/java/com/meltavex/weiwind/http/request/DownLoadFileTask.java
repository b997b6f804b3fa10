/*
 * Downloads a URL to a local file on the calling thread, moving a ProgressDialog forward byte by
 * byte as data arrives.
 */
package com.meltavex.weiwind.http.request;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件，并在进度框中显示进度
 */
public class DownLoadFileTask {

    /**
     * Throws on any status other than 200 and creates missing parent directories; the caller must
     * run it off the main thread and dismiss the dialog itself.
     */
    public static File getFile(String url, String filePath, ProgressDialog pd) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Limits only the connection phase to 5 seconds; reading has no timeout set.
        conn.setConnectTimeout(5000);
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new Exception("Response code: " + conn.getResponseCode());
        }
        // The dialog's maximum is the Content-Length in bytes, which is -1 when the server sends
        // none.
        pd.setMax(conn.getContentLength());
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        InputStream is = conn.getInputStream();
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads in 1024-byte chunks; a 2500-byte body arrives as 1024, 1024 and 452, setting
            // progress to 1024, 2048 and 2500.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                pd.setProgress(total);
            }
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }
}
