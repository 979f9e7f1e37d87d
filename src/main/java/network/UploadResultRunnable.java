package network;

import java.util.List;

class UploadResultRunnable implements Runnable {
    final UploadTask uploadTask;
    private final List failedPaths;
    private final List successPaths;
    private final UploadCallback callback;

    UploadResultRunnable(UploadTask uploadtask, UploadCallback callback1, List list, List list1) {
        uploadTask = uploadtask;
        callback = callback1;
        successPaths = list;
        failedPaths = list1;
    }

    @Override
    public void run() {
        callback.onFinished(successPaths, failedPaths);
    }
}
