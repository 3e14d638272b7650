/*
 * Wraps an OkHttp response body so that each read from its source reports cumulative bytes to a
 * DownloadProgressListener. source() wraps and buffers the underlying stream once and reuses it.
 * On each read, the forwarding source adds that read's count and passes the running total, the
 * expected length and an end flag to the listener.
 */
package com.valmefen.library.network.retrofit.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * File Download 에 대한 Progress 의 진행상황을 listener 로 전달한다.
 */
public class DownloadProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private DownloadProgressListener listener;
    private BufferedSource bufferedSource;

    public DownloadProgressResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            // Built only on the first call; a second wrapper would restart bytesRead at zero.
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }

        return bufferedSource;
    }

    public Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long readNum = super.read(sink, byteCount);
                // End of stream returns -1, which must not lower the total; that same read reports
                // done as true.
                bytesRead += readNum != -1 ? readNum : 0;

                if (listener != null)
                    listener.setProgress(bytesRead, responseBody.contentLength(), readNum == -1);

                return readNum;
            }
        };
    }
}
