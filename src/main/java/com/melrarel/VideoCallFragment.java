/*
 * Shows call video on a SurfaceView and hands its render window to the shared LinphoneCore as the
 * surface and fragment lifecycle allow. onCreateView wraps the surface in an
 * AndroidVideoWindowImpl whose listener attaches the window to the core when the rendering surface
 * is ready and detaches it when the surface is destroyed. onPause detaches the window and pauses
 * the GL view, onResume resumes the view and reattaches the window, and onDestroy releases it.
 * Each core access goes through LinphoneManager.getLc and is skipped when that returns null.
 */
package com.melrarel;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvozo.cloud.intercom.R;
import com.melrarel.core.LinphoneCore;
import com.melrarel.mediastream.video.AndroidVideoWindowImpl;

public class VideoCallFragment extends Fragment {
    public static final String TAG = VideoCallFragment.class.getSimpleName();
    public SurfaceView mVideoView = null;
    public AndroidVideoWindowImpl androidVideoWindowImpl;
    public OnSurfaceViewClickListener mOnSurfaceViewClickListener;

    /**
     * Keeps the video surface behind the window and places the preview surface in front of it.
     */
    private void fixZOrder(SurfaceView video, SurfaceView preview) {
        video.setZOrderOnTop(false);
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true); // Needed to be able to display control layout over
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video, container, false);
        mVideoView = (SurfaceView) view.findViewById(R.id.videoSurface);

        androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView);
        androidVideoWindowImpl.setListener(new AndroidVideoWindowImpl.VideoWindowListener() {
            public void onVideoRenderingSurfaceReady(AndroidVideoWindowImpl vw, SurfaceView surface) {
                // We got the surface, tell it to linphone
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.setVideoWindow(vw);
                }
                // Keeps the field on the surface that actually renders, since onPause and onResume
                // cast it to GLSurfaceView.
                mVideoView = surface;
            }


            public void onVideoRenderingSurfaceDestroyed(AndroidVideoWindowImpl vw) {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null)
                    lc.setVideoWindow(null);
            }
        });
        androidVideoWindowImpl.init();

        mVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN fires the click, so one tap gesture reports a single click
                // rather than one per move or up event.
                if (event.getAction() == MotionEvent.ACTION_DOWN && mOnSurfaceViewClickListener != null) {
                    mOnSurfaceViewClickListener.onSurfaceViewClick();
                }
                // Returning true consumes every touch on the surface, so views underneath never
                // receive these events.
                return true;
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the touch listener and reference before release leaves no callback that could
        // reach a released window.
        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
            mVideoView = null;
        }
        if (androidVideoWindowImpl != null) {
            androidVideoWindowImpl.release();
            androidVideoWindowImpl = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (androidVideoWindowImpl != null) {
            // Locking the window object keeps this detach from interleaving with any other code
            // that synchronizes on the same window.
            synchronized (androidVideoWindowImpl) {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.setVideoWindow(null);
                }
            }
        }

        // The cast requires the layout's videoSurface to be a GLSurfaceView; any other SurfaceView
        // type throws ClassCastException here.
        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes rendering before the window is reattached, the reverse of onPause, which
        // detaches before pausing.
        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onResume();
        }

        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
                LinphoneCore lc = LinphoneManager.getLc();
                if (lc != null) {
                    lc.setVideoWindow(androidVideoWindowImpl);
                }
            }
        }
    }

    /**
     * A null listener is allowed; the touch handler checks for it before calling.
     */
    public void setOnSurfaceViewClickListener(OnSurfaceViewClickListener listener) {
        mOnSurfaceViewClickListener = listener;
    }

    public interface OnSurfaceViewClickListener {
        void onSurfaceViewClick();
    }

}
