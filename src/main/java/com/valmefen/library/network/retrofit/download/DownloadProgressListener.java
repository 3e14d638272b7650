package com.valmefen.library.network.retrofit.download;

/**
 * Progress of a download read through DownloadProgressResponseBody.
 */
public interface DownloadProgressListener {
    void setProgress(long bytesRead, long contentLength, boolean done);
}
