/*
 * A singleton that feeds queued EventInfo commands to handlers, one per 20 ms tick on a single
 * background thread. Each event goes to the EventHandlerTable entry whose cmdType and stateType
 * match the event's cmdType and CallManager's current sendState. addEventInfo2 starts the timer if
 * needed and appends to the queue. Each tick first raises a CallManager timeout event when at
 * least 20 ms have passed, then handles and removes the head of the queue. release2 stops the
 * thread, and init2 starts LinphoneManager with this object as its call state observer.
 */
package app.intercom.call;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.melrarel.LinphoneManager;
import com.melrarel.core.LinphoneCall;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.event.EventHandlerTable;
import app.push.model.EventPacket;
import intercom.callback.LinphoneCallback;
import intercom.text.IntercomStrings;

public class TimerManager implements LinphoneCallback.CallStateObserver{

    /**
     * The JVM creates INSTANCE on the first getInstance call, and class initialization makes that
     * creation thread-safe.
     */
    private static class InstanceHolder {
        public static final TimerManager INSTANCE = new TimerManager();

    }

    public static synchronized TimerManager getInstance() {
        return TimerManager.InstanceHolder.INSTANCE;
    }

    /**
     * Null until startTimer2 runs and again after release2; startTimer2 relies on this null check
     * to build only one executor.
     */
    public ScheduledThreadPoolExecutor executor;
    /**
     * Time in elapsedRealtime milliseconds of the last timeout event. It starts at 0, so the first
     * tick always raises one.
     */
    public long lastTickTime;
    /**
     * Synchronized because callers add from their own threads while the timer thread reads and
     * removes index 0.
     */
    public List<EventInfo> eventQueue = Collections.synchronizedList(new ArrayList<EventInfo>());

    /**
     * 添加事件到队列
     */
    public void addEventInfo2(@NonNull EventInfo eventInfo) {
        IntercomLogUtils.i("TimerManager", "addEventInfo(): eventInfo.toString():" + eventInfo.toString());
        IntercomLogUtils.i("TimerManager", "addEventInfo(): current state = " + CallManager.getInstance().sendState);
        IntercomLogUtils.i("TimerManager", "addEventInfo(): mEventInfoList.size():" + eventQueue.size());

        // Starting the timer before enqueuing means events added after release2 are still
        // processed.
        startTimer2();
        // Once more than three events wait and the new one has cmdType 256, 273 or 257, the
        // backlog is dropped and the timer restarted. The new event becomes a 261 request. For
        // example, four queued events plus an incoming 273 leave a queue holding a single 261
        // request.
        if (eventQueue.size() > 3) {
            int lastCmd = eventInfo.cmdType;
            if (lastCmd == 256 || lastCmd == 273 || lastCmd == 257) {
                eventQueue.clear();
                // release2 nulls the executor, so the following startTimer2 builds a fresh one
                // with a new periodic task.
                release2();
                startTimer2();
                eventInfo.cmdType = 261;
                eventInfo.isRequest = true;
            }
        }
        eventQueue.add(eventInfo);
    }

    public void addEventInfo(@NonNull EventInfo eventInfo) {
        addEventInfo2(eventInfo);
    }

    /**
     * 开启Timer
     */
    public final void startTimer2() {
        IntercomLogUtils.i("TimerManager", "startTimer()");
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(1);
            IntercomLogUtils.i("TimerManager", "startTimer() new");
            IntercomLogUtils.i("TimerManager", "mExecutor.isShutdown():" + executor.isShutdown());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminated():" + executor.isTerminated());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminating():" + executor.isTerminating());
            // The executor has one thread, so ticks never overlap. The first tick runs after 20 ms
            // and then every 20 ms.
            executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    long currentTime = SystemClock.elapsedRealtime();
                    // elapsedRealtime is monotonic, so wall-clock changes cannot skip or repeat
                    // timeout events.
                    if (((currentTime - lastTickTime) >= 20) ) {
                        CallManager.getInstance().createTimeOutEvent2();
                        lastTickTime = currentTime;
                    }
                    try {
                        int eventInfoSize = eventQueue.size();
                        if (eventInfoSize == 0) {
                            return;
                        }
                        // Only the head is handled per tick, which limits throughput to about 50
                        // events per second.
                        EventInfo eventInfo = eventQueue.get(0);
                        int cmdType = eventInfo.cmdType;
                        int sendState = CallManager.getInstance().sendState;
                        IntercomLogUtils.i("TimerManager", "startTimer(): eventInfoSize = " + eventQueue.size() + ",cmd = " + cmdType + ",state = " + sendState);

                        boolean succeed = false;
                        // Linear scan; the break makes the first matching entry win.
                        for (int i = 0; i < EventHandlerTable.handlers.length; i++) {
                            if (cmdType == (EventHandlerTable.handlers[i].cmdType) && sendState == (EventHandlerTable.handlers[i].stateType)) {
                                succeed = true;
                                EventPacket eventPacket = EventHandlerTable.handlers[i];
                                IntercomLogUtils.i("TimerManager", "startTimer(): " + eventPacket.toString());
                                // Handler failures are caught here so that the event is still
                                // removed below.
                                try {
                                    eventPacket.payload.handleEvent(eventInfo);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    IntercomLogUtils.e("TimerManager", "startTimer(): IOException:" + e.getMessage());
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                    IntercomLogUtils.e("TimerManager", "startTimer(): RuntimeException:" + e.getMessage());
                                }
                                break;
                            }
                        }
                        if (!succeed) {
                            IntercomLogUtils.e("TimerManager", "startTimer(): notFindCmd: " + cmdType + ",state=" + sendState);
                        }
                        // The event is removed whether or not a handler matched, so an unmatched
                        // event cannot block the queue.
                        eventQueue.remove(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        IntercomLogUtils.e("TimerManager", "startTimer(): tragic!!!");
                    }
                }

            }, 20, 20, TimeUnit.MILLISECONDS);
            IntercomLogUtils.i("TimerManager", "startTimer() scheduleAtFixedRate");
            IntercomLogUtils.i("TimerManager","mExecutor.isShutdown():" + executor.isShutdown());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminated():" + executor.isTerminated());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminating():" + executor.isTerminating());
        }
    }


    /**
     * 初始化
     */
    public void init2(Context context) {
        IntercomLogUtils.i("TimerManager", "init()");
        try {
            // A RuntimeException is only logged, so init2 returns normally even when startup
            // fails.
            LinphoneManager.createAndStart(context, this);
        } catch (RuntimeException e) {
            IntercomLogUtils.i("TimerManager", IntercomStrings.newStringBuilder("init(): exception message = ").append(e.getMessage()).toString());
        }
    }

    /**
     * 关闭Timer
     */
    public void release2() {
        IntercomLogUtils.i("TimerManager", "release()");
        if (executor != null) {
            IntercomLogUtils.i("TimerManager", IntercomStrings.newStringBuilder("mExecutor.isShutdown():").append(executor.isShutdown()).toString());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminated():" + executor.isTerminated());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminating():" + executor.isTerminating());
            // shutdownNow cancels the periodic task and interrupts a running tick; queued events
            // stay in eventQueue.
            executor.shutdownNow();
            IntercomLogUtils.i("TimerManager", "release() shutdownNow");
            IntercomLogUtils.i("TimerManager", "mExecutor.isShutdown():" + executor.isShutdown());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminated():" + executor.isTerminated());
            IntercomLogUtils.i("TimerManager", "mExecutor.isTerminating():" + executor.isTerminating());
            // A shut-down executor rejects new tasks, so clearing the field lets startTimer2
            // create a replacement.
            executor = null;
        }
    }


    public void release() {
        release2();
    }

    /**
     * Call state changes are accepted but ignored.
     */
    @Override
    public void onCallStateChanged(LinphoneCall call, LinphoneCall.State callState, String message) {

    }
}
