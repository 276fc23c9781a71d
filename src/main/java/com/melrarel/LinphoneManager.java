/*
 * Holds one process-wide LinphoneCore behind the static instance, which createAndStart creates and
 * destroy tears down. The constructor wraps the caller's observer in a ListenerDispatcher, and
 * startLibLinphone then asks the factory for a core with this manager as its listener. The core
 * reports call states to callState, which hands them to the dispatcher; it notifies the
 * constructor's observer first, then each registered listener in the static list that implements
 * CallStateListener. getInstance throws before creation and after destroy, while getLc turns both
 * cases into null.
 */
package com.melrarel;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.Log;

import com.melrarel.core.LinphoneCall;
import com.melrarel.core.LinphoneCore;
import com.melrarel.core.LinphoneCoreException;
import com.melrarel.core.LinphoneCoreFactory;
import com.melrarel.core.LinphoneCoreListener;

import java.util.ArrayList;
import java.util.List;

import intercom.callback.LinphoneCallback;

/**
 * Linphone sdk 实例管理工具类
 */
public class LinphoneManager implements LinphoneCoreListener {
    public static final String TAG = LinphoneManager.class.getSimpleName();
    /**
     * Set by destroy and cleared by the constructor, so getInstance can tell a destroyed manager
     * from one that was never created.
     */
    public static boolean mExited;
    public static LinphoneManager instance;
    /**
     * Static, so registrations outlive destroy and carry over to the next manager created by
     * createAndStart.
     */
    public static List<LinphoneCallback> simpleListeners = new ArrayList<LinphoneCallback>();
    public LinphoneCore mLc;
    public Context mServiceContext;
    public ListenerDispatcher mListenerDispatcher;

    public LinphoneManager(Context context, LinphoneCallback.CallStateObserver listener) {
        mExited = false;
        mServiceContext = context;
        mListenerDispatcher = new ListenerDispatcher(listener);
    }

    public static void addListener(LinphoneCallback listener) {
        // contains compares with equals, so a listener added twice is stored once and notified
        // once per event.
        if (!simpleListeners.contains(listener))
            simpleListeners.add(listener);
    }

    public static final synchronized LinphoneManager createAndStart(Context context,
                                                                    LinphoneCallback.CallStateObserver listener) {
        // Only one manager may exist at a time; destroy must run before createAndStart is called
        // again.
        if (instance != null) {
            throw new RuntimeException("Linphone Manager is already initialized");
        }
        Log.i(TAG, "createAndStart");
        instance = new LinphoneManager(context, listener);

        // startLibLinphone catches its own exceptions, so when core creation fails the instance is
        // still returned with mLc null, and getLc then yields null.
        instance.startLibLinphone(context);

        return instance;
    }

    public static synchronized void destroy() {
        if (instance == null)
            return;
        mExited = true;
        instance.doDestroy();
    }

    @TargetApi(11)
    private void doDestroy() {

        try {
            // If the start failed, mLc is null and this throws a NullPointerException, which is a
            // RuntimeException and so is caught here.
            mLc.destroy();
        } catch (RuntimeException e) {

            e.printStackTrace();
        } finally {
            // Clearing in finally frees the singleton even when the core's destroy throws, which
            // lets createAndStart succeed afterwards.
            mLc = null;
            instance = null;
        }
    }

    public static final synchronized LinphoneManager getInstance() {
        if (instance != null)
            return instance;
        if (mExited) {
            throw new RuntimeException("Linphone Manager was already destroyed. ");
        }
        throw new RuntimeException("Linphone Manager should be created before accessed");
    }

    /**
     * Swallowing the exception lets callers such as the video fragment just test for null instead
     * of tracking the manager's lifecycle.
     */
    public static final synchronized LinphoneCore getLc() {
        try {
            return getInstance().mLc;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * @return list of simple listener with correct listener type
     */
    private <T> List<T> getSimpleListeners(Class<T> tClass) {
        // Builds a new list filtered by runtime type: with CallStateListener.class, a listener
        // implementing that interface is included and any other LinphoneCallback is skipped.
        List<T> list = new ArrayList<T>();

        for (LinphoneCallback o : simpleListeners) {
            if (tClass.isInstance(o)) {
                list.add((T) o);
            }
        }
        return list;
    }

    private synchronized void initLiblinphone() throws LinphoneCoreException {
        Log.i(TAG, "initLiblinphone");

    }

    public static final boolean isInstanciated() {
        return instance != null;
    }

    public static void removeListener(LinphoneCallback listener) {
        simpleListeners.remove(listener);
    }

    private synchronized void startLibLinphone(Context context) {
        try {
            Log.i("manager", "startLibLinphone");
            LinphoneCoreFactory.instance().setDebugMode(false, "TelvozoCloudNDK");
            // Passing this makes the manager the core's listener, which is how callState and
            // globalState get invoked.
            mLc = LinphoneCoreFactory.instance()
                    .createLinphoneCore(this, null, null, null, context);
            mLc.setContext(mServiceContext);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e + "Cannot start org.linphone");
        }

    }

    private class ListenerDispatcher implements LinphoneCallback.CallStateObserver {

        public LinphoneCallback.CallStateObserver listener;

        public ListenerDispatcher(LinphoneCallback.CallStateObserver listener) {
            this.listener = listener;
        }

        @Override
        public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String msg) {
            Log.i(TAG, "Second_onCallStateChanged " + msg);
            // The constructor's observer is optional and always hears about a state change before
            // the registered list does.
            if (listener != null)
                listener.onCallStateChanged(call, state, msg);
            // Iterating over this filtered copy means a listener that removes itself while
            // handling the callback does not break the loop.
            List<LinphoneCallback.CallStateListener> listeners = getSimpleListeners(LinphoneCallback.CallStateListener.class);
            for (LinphoneCallback.CallStateListener listener : listeners) {
                listener.onCallStateChanged(call, state, msg);
            }
        }
    }

    /******** linphone core listener ******/
    @SuppressLint("Wakelock")
    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, com.melrarel.core.LinphoneCall.State state, String msg) {
        // Every call state change the core reports goes through the dispatcher.
        mListenerDispatcher.onCallStateChanged(call, state, msg);
    }

    @Override
    public void globalState(LinphoneCore lc, LinphoneCore.GlobalState state, String message) {
        Log.i(TAG, " global_new_state [" + state + "]");
        // Only the GlobalOn state triggers initLiblinphone; other global states are logged only.
        if (state == LinphoneCore.GlobalState.GlobalOn) {
            try {
                initLiblinphone();
            } catch (LinphoneCoreException e) {

                e.printStackTrace();
            }
        }

    }
}
