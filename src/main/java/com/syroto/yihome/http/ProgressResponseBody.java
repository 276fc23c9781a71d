package com.syroto.yihome.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 带下载进度的 ResponseBody
 */
public class ProgressResponseBody extends ResponseBody {

	public interface ProgressListener {
		void onPreExecute(long contentLength);

		void update(long totalBytes, boolean done);
	}

	private final ResponseBody responseBody;
	private final ProgressListener progressListener;
	private BufferedSource bufferedSource;

	public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
		this.responseBody = responseBody;
		this.progressListener = progressListener;
		if (progressListener != null) {
			progressListener.onPreExecute(contentLength());
		}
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
			bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
				long totalBytes = 0L;

				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long bytesRead = super.read(sink, byteCount);
					totalBytes += bytesRead != -1 ? bytesRead : 0;
					if (progressListener != null) {
						progressListener.update(totalBytes, bytesRead == -1);
					}
					return bytesRead;
				}
			});
		}
		return bufferedSource;
	}
}
