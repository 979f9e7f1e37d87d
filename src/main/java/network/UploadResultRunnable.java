/*
 * Carries the two result lists from UploadTask's worker thread to ImageUploader.mainHandler, where
 * run hands them to the callback, so the callback never runs on the upload thread.
 */
package network;

import java.util.List;

class UploadResultRunnable implements Runnable {
    final UploadTask uploadTask;
    private final List failedPaths;
    private final List uploadedUrls;
    private final UploadCallback callback;

    UploadResultRunnable(UploadTask uploadTask, UploadCallback callback, List uploadedUrls, List failedPaths) {
        this.uploadTask = uploadTask;
        this.callback = callback;
        this.uploadedUrls = uploadedUrls;
        this.failedPaths = failedPaths;
    }

    @Override
    public void run() {
        callback.onFinished(uploadedUrls, failedPaths);
    }
}
