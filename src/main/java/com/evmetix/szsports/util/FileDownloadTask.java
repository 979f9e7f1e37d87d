/*
 * Downloads a URL to a local file on a background thread and, on success, installs the saved file
 * as an APK. Each chunk read reports progress twice: through publishProgress, which reaches the
 * callback at most once a second, and through a handler message that updates the progress dialog
 * on every chunk. The final outcome reaches the callback as one code: 100 on success, -1 on
 * failure, -2 on cancellation. The task must be constructed on a thread with a looper, because its
 * handler binds to that thread.
 */
package com.evmetix.szsports.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evmetix.szsports.widget.DownloadProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public class FileDownloadTask extends AsyncTask<Void, Integer, Boolean>
{
    private ProgressCallback listener;
    private String url;
    private String savePath;
    private Context context;
    private long lastUpdateTime;
    DownloadProgressDialog progressDialog;
    /**
     * These what-codes must match the case labels in DownloadHandler.
     */
    private final int MSG_PROGRESS = 0;
    private final int MSG_FINISH = 1;

    public FileDownloadTask(Context context, String url, String savePath,
            DownloadProgressDialog progressDialog)
    {
        this.context = context;
        this.url = url;
        this.savePath = savePath;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute()
    {
    }

    /**
     * Runs on the background thread, and any network or file error propagates as IOException to
     * doInBackground. The finish message is sent once the loop ends, whether it ended at end of
     * stream or by cancellation.
     */
    private void downloadFile() throws IOException
    {
        java.net.URL downloadUrl = new java.net.URL(url);
        URLConnection connection = downloadUrl.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);

        InputStream in = connection.getInputStream();

        int contentLength = connection.getContentLength();

        File file = new File(savePath);
        File parentFile = file.getParentFile();
        // Missing parent directories are created so the stream can open the file, and an existing
        // file is overwritten from the start.
        if (parentFile != null && !parentFile.exists())
        {
            parentFile.mkdirs();
        }
        if (!file.exists())
        {
            file.createNewFile();
        }

        OutputStream out = new FileOutputStream(file);

        int bufferSize = 1024;
        int readBytes = 0;
        long totalReadBytes = 0;
        byte[] buffer = new byte[bufferSize];

        // Cancellation is checked only between reads, so a blocked read can hold the loop for up
        // to the 10 s read timeout.
        while (readBytes != -1 && !isCancelled())
        {
            readBytes = in.read(buffer);
            if (readBytes == -1)
                break;
            totalReadBytes += readBytes;
            // Percentage of bytes read so far against the advertised length, e.g. 512 of 2048
            // bytes gives 25.
            publishProgress((int) (totalReadBytes * 100 / contentLength));
            out.write(buffer, 0, readBytes);

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("progress",
                    (int) (totalReadBytes * 100 / contentLength));
            msg.setData(bundle);
            msg.what = MSG_PROGRESS;
            handler.sendMessage(msg);
        }

        handler.sendEmptyMessage(MSG_FINISH);

        out.flush();
        out.close();
        in.close();
    }

    /**
     * Initialised during construction, so it binds to the constructing thread's looper even though
     * it is declared after downloadFile.
     */
    private Handler handler = new DownloadHandler(this);

    @Override
    protected void onProgressUpdate(Integer... values)
    {
        notifyProgress(values);
    }

    // 最多每秒通知一次进度
    protected void notifyProgress(Integer... values)
    {
        // Nothing is delivered after cancellation. A zero lastUpdateTime lets the first update
        // through; later ones pass only when at least 1000 ms have gone by since the last
        // delivered one, so values in between are dropped, not queued.
        if (isCancelled())
            return;
        if (lastUpdateTime == 0
                || (System.currentTimeMillis() - lastUpdateTime) >= 1000)
        {
            lastUpdateTime = System.currentTimeMillis();
            if (listener != null)
            {
                listener.onProgress(values);
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        // Any IOException becomes a false result, which onDownloadResult reports as -1.
        try
        {
            downloadFile();
        } catch (IOException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onDownloadResult(result);
    }

    // 100: 完成, -1: 失败, -2: 已取消
    protected void onDownloadResult(Boolean result)
    {
        // On success the install runs first, then the listener hears 100, both on the main thread.
        if (result)
        {
            CommonUtils.installApk(context, savePath);
            if (listener != null)
            {
                listener.onProgress(100);
            }
        } else
        {
            if (listener != null)
            {
                if (isCancelled())
                {
                    listener.onProgress(-2);
                } else
                {
                    listener.onProgress(-1);
                }
            }
        }
    }

    @Override
    protected void onCancelled()
    {
        // AsyncTask calls this instead of onPostExecute once the task is cancelled, so the -2 code
        // is sent from here.
        super.onCancelled();
        if (listener != null)
        {
            listener.onProgress(-2);
        }
    }

}
