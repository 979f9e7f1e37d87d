/*
 * Receives download progress values, percentages or negative status codes, from FileDownloadTask.
 */
package com.evmetix.szsports.util;

public interface ProgressCallback {
    void onProgress(Integer ... values);
}
