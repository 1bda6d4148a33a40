/*
 * Callback for download progress: bytes so far, total length, and whether the transfer has
 * finished.
 */
package com.solmelio.gansu.common.net.download.progress.listener;

public interface ProgressListener {

    void onProgress(long bytesRead, long contentLength, boolean done);
}
