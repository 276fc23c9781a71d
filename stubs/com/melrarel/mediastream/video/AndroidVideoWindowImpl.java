/* Stand-in for the vendor's linphone video window (native OpenGL renderer): tells its listener when the surface is ready or gone. */
package com.melrarel.mediastream.video;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class AndroidVideoWindowImpl {

	public interface VideoWindowListener {
		void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface);

		void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw);
	}

	private final SurfaceView view;
	private VideoWindowListener listener;
	private final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (listener != null) {
				listener.onVideoRenderingSurfaceReady(AndroidVideoWindowImpl.this, view);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (listener != null) {
				listener.onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl.this);
			}
		}
	};

	public AndroidVideoWindowImpl(SurfaceView view) {
		this.view = view;
	}

	public void setListener(VideoWindowListener listener) {
		this.listener = listener;
	}

	public void init() {
		view.getHolder().addCallback(callback);
	}

	public void release() {
		view.getHolder().removeCallback(callback);
	}
}
