/*
 * Keeps the state of one intercom call in a process-wide singleton and turns commands into
 * EventInfo objects queued on TimerManager. initCall fills the address and device fields, and
 * createNewSendEvent copies them into each outgoing request. Every request whose command maps to a
 * nonzero event type leaves an EventRecord keyed by its millisecond RID in pendingEvents, and
 * createNewRcvEvent parses a reply's key=value text and uses its RID to recover that event type.
 * createTimeOutEvent counts each call as 20 ms and drives five countdown timers that retry or stop
 * the connection, emit timeout and heartbeat requests and judge frame rates, so the timer lengths
 * hold only if it is called at that interval. Results reach the UI through the registered
 * IntercomListener list.
 */
package app.intercom.call;

import android.content.Context;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.common.IntercomDeviceType;
import com.telvozo.cloud.intercom.entity.EventInfo;
import com.telvozo.cloud.intercom.listener.IntercomListener;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.ArrayList;
import java.util.List;

import app.net.ByteUtils;
import app.push.model.EventRecord;

public class CallManager {

    /**
     * Holder class delays building the singleton until getInstance first touches it, and JVM class
     * initialization guarantees a single instance shared by every caller.
     */
    private static class InstanceHolder {
        public static final CallManager instance = new CallManager();
    }

    public static synchronized CallManager getInstance() {
        return InstanceHolder.instance;
    }

    //初始化命令
    public int initCmd;
    //发送状态，0为空闲
    public int sendState = 0;
    //主卡机是否支持监听
    public boolean monitorHookSupport = true;
    //是否带视频设备
    public boolean videoDeviceEnabled = true;

    //已发送请求的事件类型与rid
    public List<EventRecord> pendingEvents = new ArrayList<>();
    //intercom manager与UI数据交互接口
    public List<IntercomListener> listeners = new ArrayList<>();
    //接头计时器
    public EventInfo connectTimer = new EventInfo();
    //A计时器，io ctrl发送超时
    public EventInfo timerA = new EventInfo();
    //B计时器，整体超时
    public EventInfo timerB = new EventInfo();
    //心跳计时器
    public EventInfo heartBeatTimer = new EventInfo();

    /*****************************流量检测******************************************/
    //速率计时器
    public EventInfo rateTimer = new EventInfo();
    //重连次数
    public int reconnectCount = 0;

    //本端地址
    public String fromAddress;
    //目标地址
    public String toAddress;
    //callId
    public String callId;
    //当前通话机器的标识
    public String deviceMark;
    //目标did
    public String dstDid;
    /**
     * Filled by initCall, or by the send methods with toAddress when it is still null, and copied
     * into every sent and received event.
     */
    public String deviceName;
    /**
     * Set only by the 256/262 branch of initCall and copied into received events, never into sent
     * ones.
     */
    public String neighStructure;
    /**
     * Like neighStructure, written only for commands 256 and 262, so after a 257 or 295 call it
     * still holds the previous call's value.
     */
    public String neighNo;
    /**
     * Serial number copied into each sent event; every accepted initCall branch overwrites it from
     * the event.
     */
    public String sn;
    //设备类型
    public int deviceType;
    //视频方向
    public int videoOpen;
    //视频帧数
    public int videoFrameCount;
    //音频帧数
    public int audioFrameCount;
    /**
     * parseSdp reads a Resolution line but keeps the value in a local, so nothing shown here
     * writes this field.
     */
    public String resolution;
    //主卡机挂断状态
    public String hookStatus;
    public String audioSetting;
    public String transferInfo;
    /**
     * Written only by the 295 branch of initCall and copied into every sent event as recordID.
     */
    public String recordId;

    /**
     * Private so getInstance is the only way to reach the shared call state.
     */
    private CallManager() {
    }

    /**
     * 初始化
     *
     * @param context ct
     */
    public void init(Context context) {

    }

    /**
     * Arms the connect timer: timeOut is the limit in ms and runTime restarts at zero, so a second
     * call restarts the count rather than extending it. reconnectCount is not touched, so retries
     * already made still count toward the limit of three. The lock on the timer object is the same
     * one createTimeOutEvent takes.
     */
    public void startTimerConnect(int millSecond) {
        synchronized (connectTimer) {
            IntercomLogUtils.i("CallManager", "startTimerConnect() - mill second = " + millSecond);
            connectTimer.cmdType = 513;
            connectTimer.timeOut = millSecond;
            connectTimer.runTime = 0;
            IntercomLogUtils.i("CallManager", "startTimerConnect() - timer connect = " + connectTimer);
        }
    }

    /**
     * Arms the one-shot timer A; a limit of exactly 5000 also decides which event type the 512
     * timeout request carries, see createNewSendEvent.
     */
    public void startTimerA(int millSecond) {
        synchronized (timerA) {
            IntercomLogUtils.i("CallManager", "startTimerA() - mill second = " + millSecond);
            timerA.cmdType = 513;
            timerA.timeOut = millSecond;
            timerA.runTime = 0;
            IntercomLogUtils.i("CallManager", "startTimerA() - timer A = " + timerA);
        }
    }

    /**
     * Arms the one-shot overall timer; on expiry it sends the same command 512 as timer A.
     */
    public void startTimerB(int millSecond) {
        synchronized (timerB) {
            IntercomLogUtils.i("CallManager", "startTimerB() - mill second = " + millSecond);
            timerB.cmdType = 513;
            timerB.timeOut = millSecond;
            timerB.runTime = 0;
            IntercomLogUtils.i("CallManager", "startTimerB() - timer B = " + timerB);
        }
    }

    /**
     * Arms the repeating rate check; the frame counts are not cleared here, so frames counted
     * before the start fall into the first window.
     */
    public void startRateTimer(int millSecond) {
        synchronized (rateTimer) {
            IntercomLogUtils.i("CallManager", "startRateTimer() - mill second = " + millSecond);
            rateTimer.cmdType = 513;
            rateTimer.timeOut = millSecond;
            rateTimer.runTime = 0;
            IntercomLogUtils.i("CallManager", "startRateTimer() - rate timer = " + rateTimer);
        }
    }

    /**
     * A zero timeOut is the stopped state; the next tick of createTimeOutEvent then zeroes
     * runTime. reconnectCount is kept.
     */
    public void stopTimerConnect() {
        synchronized (connectTimer) {
            IntercomLogUtils.i("CallManager", "stopTimerConnect()");
            connectTimer.timeOut = 0;
        }
    }

    public void stopTimerA() {
        synchronized (timerA) {
            IntercomLogUtils.i("CallManager", "stopTimerA()");
            timerA.timeOut = 0;
        }
    }

    public void stopTimerB() {
        synchronized (timerB) {
            IntercomLogUtils.i("CallManager", "stopTimerB()");
            timerB.timeOut = 0;
        }
    }

    /**
     * Also clears both frame counts, inside the rate timer's lock, so a later start measures from
     * zero.
     */
    public void stopRateTimer() {
        synchronized (rateTimer) {
            IntercomLogUtils.i("CallManager", "stopRateTimer()");
            videoFrameCount = 0;
            audioFrameCount = 0;
            rateTimer.timeOut = 0;
        }
    }

    /**
     * Zeroing timeOut is enough; the tick resets runTime, so no heartbeat goes out after this
     * returns and the tick has passed.
     */
    public void stopHeartBeatTimer() {
        synchronized (heartBeatTimer) {
            IntercomLogUtils.i("CallManager", "stopHeartBeatTimer()");
            heartBeatTimer.timeOut = 0;
        }
    }

    /**
     * Sets the heartbeat period in ms; unlike timers A and B it keeps firing until
     * stopHeartBeatTimer is called.
     */
    public void startHeartBeatTimer(int hearBeatTime) {
        synchronized (heartBeatTimer) {
            IntercomLogUtils.i("CallManager", "startHeartBeatTimer() - mill second = " + hearBeatTime);
            heartBeatTimer.cmdType = 513;
            heartBeatTimer.timeOut = hearBeatTime;
            heartBeatTimer.runTime = 0;
            IntercomLogUtils.i("CallManager", "startHeartBeatTimer() - heart timer = " + heartBeatTimer);
        }
    }

    /**
     * 计时器轮询，每次累加20ms并检查各计时器是否超时
     */
    public void createTimeOutEvent() {
        // Each timer block takes that timer's own lock, so a start or stop from another thread
        // lands wholly before or after its tick.
        synchronized (connectTimer) {
            if (connectTimer.timeOut > 0) {
                // Example: with a 5000 ms limit, the 250th tick brings runTime to 5000 and
                // expires.
                connectTimer.runTime += 20;
                if (connectTimer.runTime >= connectTimer.timeOut) {
                    if (reconnectCount < 3) {
                        // Pre-increment: counts 1, 2 and 3 restart the connection, and count 2
                        // raises the limit to 10000 ms. runTime is left as it is, so unless
                        // restartConnect re-arms the timer, a 5000 ms start expires at 5000, 5020,
                        // 10000 and 10020, the last one giving up.
                        if (++reconnectCount == 2) {
                            connectTimer.timeOut = 10000;
                        }
                        IntercomLogUtils.i("CallManager", "createTimeOutEvent(): connect time out,reconnect time = " + reconnectCount);
                        ClientManager.getInstance().restartConnect();
                    } else {
                        // Fourth expiry: count and timer are cleared before stopConnect, so a
                        // later startTimerConnect begins from a fresh state with all three retries
                        // available.
                        IntercomLogUtils.i("CallManager", "createTimeOutEvent(): reconnect time over 3,stop reconnect");
                        reconnectCount = 0;
                        connectTimer.runTime = 0;
                        connectTimer.timeOut = 0;
                        ClientManager.getInstance().stopConnect();
                    }
                }
            } else {
                // A stopped timer keeps runTime at zero on every tick.
                connectTimer.runTime = 0;
            }
        }
        synchronized (timerA) {
            if (timerA.timeOut > 0) {
                timerA.runTime += 20;
                if (timerA.runTime >= timerA.timeOut) {
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): io ctrl send time out");
                    // createNewSendEvent runs before timeOut is cleared, so it still sees timer
                    // A's limit; a 5000 ms timer A makes the timeout request carry event type 10.
                    createNewSendEvent(512);
                    // One-shot: clearing the limit stops timer A after a single request.
                    timerA.timeOut = 0;
                }
            } else {
                timerA.runTime = 0;
            }
        }
        synchronized (timerB) {
            if (timerB.timeOut > 0) {
                timerB.runTime += 20;
                if (timerB.runTime >= timerB.timeOut) {
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): full time out");
                    // Timer B's request reads timer A's current limit, not its own, when the event
                    // type is chosen, so it gets 10 only while timer A holds exactly 5000.
                    createNewSendEvent(512);
                    timerB.timeOut = 0;
                }
            } else {
                timerB.runTime = 0;
            }
        }
        synchronized (heartBeatTimer) {
            if (heartBeatTimer.timeOut > 0) {
                heartBeatTimer.runTime += 20;
                if (heartBeatTimer.runTime >= heartBeatTimer.timeOut) {
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): send heart keep alive");
                    // Command 293 maps to event type 8, so each heartbeat also adds a pending
                    // record with its RID.
                    createNewSendEvent(293);
                    // Only runTime resets, so the heartbeat repeats every timeOut ms until it is
                    // stopped.
                    heartBeatTimer.runTime = 0;
                }
            } else {
                heartBeatTimer.runTime = 0;
            }
        }
        synchronized (rateTimer) {
            if (rateTimer.timeOut > 0) {
                rateTimer.runTime += 20;
                if (rateTimer.runTime >= rateTimer.timeOut) {
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): net rate check");
                    // netStateAck goes to listeners on every check, before the frame counts are
                    // judged.
                    for (IntercomListener listener : listeners) {
                        listener.netStateAck();
                    }
                    // Integer division by 5: 37 video frames give 7, below 8, so network-bad is
                    // reported; 0 to 4 frames give 0 and report stopped video instead.
                    int videoFrameSize = videoFrameCount / 5;
                    int audioFrameSize = audioFrameCount / 5;
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): getVideoFrameSize -> :" + videoFrameCount);
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): videoFrameSize:" + videoFrameSize);
                    IntercomLogUtils.i("CallManager", "createTimeOutEvent(): audioFrameSize:" + audioFrameSize);
                    if (videoFrameSize <= 0) {
                        for (IntercomListener listener : listeners) {
                            listener.videoStopAck();
                        }
                    } else if (videoFrameSize < 8) {
                        notifyNetworkBad();
                    } else if (audioFrameSize > 0 && audioFrameSize < 25 && videoFrameSize < 8) {
                        notifyNetworkBad();
                    }
                    // Counts restart for the next window and runTime resets, so the check repeats
                    // every timeOut ms.
                    videoFrameCount = 0;
                    audioFrameCount = 0;
                    rateTimer.runTime = 0;
                }
            } else {
                rateTimer.runTime = 0;
            }
        }
    }

    /**
     * A listener already in the list (by equals) is ignored, so it is never notified twice per
     * event.
     */
    public void addListener(IntercomListener listener) {
        IntercomLogUtils.i("CallManager", "addListener()");
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the first equal entry; a listener that is not registered is ignored.
     */
    public void removeListener(IntercomListener listener) {
        IntercomLogUtils.i("CallManager", "removeListener()");
        if (listeners.size() > 0) {
            listeners.remove(listener);
        }
    }

    /**
     * 创建接收事件，按RID匹配已发送事件的类型
     *
     * @param cmdType     命令类型
     * @param recvDatabuf 接收数据
     * @param recvDatalen 接收数据长度
     */
    public void createNewRcvEvent(int cmdType, byte[] recvDatabuf, int recvDatalen) {
        IntercomLogUtils.i("CallManager", "createNewRcvEvent(): " + cmdType);
        // A fresh event per reply; parseSdp fills from, to, rid and other keys from the payload
        // before the stored call fields are laid over them.
        EventInfo eventInfo = new EventInfo();
        //解析SDP
        parseSdp(cmdType, recvDatabuf, recvDatalen, eventInfo);
        eventInfo.isRequest = false;
        eventInfo.cmdType = cmdType;
        // Zero means no matching request; it is replaced below only when the RID matches a pending
        // record.
        eventInfo.eventType = 0;
        //设备名称
        eventInfo.deviceName = deviceName;
        //频道
        eventInfo.channel = ClientManager.getInstance().getServerChannel();

        // Overwrites the CID just parsed from the payload with the stored callId.
        eventInfo.cid = callId;
        //视频方向
        eventInfo.videoOpen = videoOpen;
        eventInfo.neighStructure = neighStructure;
        //邻里号或者栋显号
        eventInfo.neighNo = neighNo;
        //设备类型
        eventInfo.deviceType = deviceType;
        eventInfo.deviceMark = deviceMark;
        //按rid取出发送队列中对应的eventType
        String rid = eventInfo.rid;
        if (rid != null) {
            // A non-numeric RID throws NumberFormatException out of this method, and the event is
            // never queued.
            long time = Long.parseLong(rid);
            List<EventRecord> events = pendingEvents;
            int locSize = events.size();
            for (int index = 0; index < locSize; index++) {
                EventRecord record = events.get(index);
                // The RID is the request's send time in ms, so an equal time identifies the
                // request; only the first match is removed, which matters when two requests shared
                // a millisecond.
                if (time == record.time) {
                    eventInfo.eventType = record.eventType;
                    // Removing inside the indexed loop is harmless because the loop breaks right
                    // after.
                    events.remove(index);
                    break;
                }
            }
        }
        IntercomLogUtils.i("CallManager", "createNewRcvEvent(): rcvState:" + sendState + " eventType:" + eventInfo.eventType);
        // Queued on TimerManager like sent events; isRequest false is what tells a reply apart.
        TimerManager.getInstance().addEventInfo(eventInfo);
    }

    /**
     * 创建接收事件，按RID匹配已发送事件的类型
     *
     * @param cmdType      命令类型
     * @param recvDatabuf  接收数据
     * @param recvDatalen  接收数据长度
     * @param eventType 事件类型
     */
    public void createNewRcvEventWithType(int cmdType, byte[] recvDatabuf, int recvDatalen, int eventType) {
        // Same as createNewRcvEvent, except the caller's eventType survives when no pending record
        // matches the RID; a match still replaces it and consumes the record.
        IntercomLogUtils.i("CallManager", "createNewRcvEvent(): " + cmdType);
        EventInfo eventInfo = new EventInfo();
        //解析SDP
        parseSdp(cmdType, recvDatabuf, recvDatalen, eventInfo);
        eventInfo.isRequest = false;
        eventInfo.cmdType = cmdType;
        eventInfo.eventType = eventType;
        //设备名称
        eventInfo.deviceName = deviceName;
        //频道
        eventInfo.channel = ClientManager.getInstance().getServerChannel();

        eventInfo.cid = callId;
        //视频方向
        eventInfo.videoOpen = videoOpen;
        eventInfo.neighStructure = neighStructure;
        //邻里号或者栋显号
        eventInfo.neighNo = neighNo;
        //设备类型
        eventInfo.deviceType = deviceType;
        eventInfo.deviceMark = deviceMark;
        //按rid取出发送队列中对应的eventType
        String rid = eventInfo.rid;
        boolean flag = false;
        if (rid != null) {
            long time = Long.parseLong(rid);
            List<EventRecord> events = pendingEvents;
            int locSize = events.size();
            for (int index = 0; index < locSize; index++) {
                EventRecord record = events.get(index);
                if (time == record.time) {
                    eventInfo.eventType = record.eventType;
                    events.remove(index);
                    flag = true;
                    break;
                }
            }
        }
        if (!flag) {
            IntercomLogUtils.i("CallManager", "createNewRcvEvent(): rcvState:" + sendState + " eventType:" + eventInfo.eventType);
            TimerManager.getInstance().addEventInfo(eventInfo);
            return;
        }
        IntercomLogUtils.i("CallManager", "createNewRcvEvent(): rcvState:" + sendState + " eventType:" + eventInfo.eventType);
        TimerManager.getInstance().addEventInfo(eventInfo);
    }

    /**
     * 处理UsrIoctrl返回的字节流，解析sdp
     *
     * @param cmdType       命令类型
     * @param recvDatabuf    接收数据
     * @param recvDatalen  接收数据长度
     * @param eventInfo info
     */
    public final void parseSdp(int cmdType, byte[] recvDatabuf, int recvDatalen, EventInfo eventInfo) {
        // Lines are key=value separated by newlines, as written by the wrap methods below; keys
        // are found with contains, so the order of the branches decides which key a line is taken
        // as.
        IntercomLogUtils.i("CallManager", "parseSDP(): " + "ioCtrlRcvBuf: cmd=" + cmdType);
        // Decodes only the first recvDatalen bytes, using the platform default charset.
        String recvDatabufStr = new String(recvDatabuf, 0, recvDatalen);
        IntercomLogUtils.i("CallManager", "parseSDP(): " + recvDatabufStr);
        try {
            String[] array = recvDatabufStr.split("\n");
            for (int i = 0; i < array.length; i++) {
                if (array[i].contains("From=")) {
                    // split keeps only the text between the first and second equals sign, so a=b=c
                    // yields b; a line with nothing after the sign throws, and the catch then
                    // abandons all remaining lines.
                    eventInfo.from = array[i].split("=")[1];
                } else if (array[i].contains("To=")) {
                    eventInfo.to = array[i].split("=")[1];
                } else if (array[i].contains("RID")) {
                    eventInfo.rid = array[i].split("=")[1];
                } else if (array[i].contains("CID")) {
                    eventInfo.cid = array[i].split("=")[1];
                } else if (array[i].contains("Resolution")) {
                    //分辨率只解析，不保存
                    String resolutionValue = array[i].split("=")[1];
                } else if (array[i].contains("HookStatus")) {
                    // HookStatus, MonitorHookSupport and VideoDevice update the singleton rather
                    // than the event, so their values outlive this reply.
                    hookStatus = array[i].split("=")[1];
                } else if (array[i].contains("MonitorHookSupport")) {
                    // Only the exact value 1 means true; any other value, including 0 or text,
                    // turns the flag off.
                    monitorHookSupport = TextUtils.equals("1", array[i].split("=")[1]);
                } else if (array[i].contains("VideoDevice")) {
                    // VideoDevice is tested before Video; otherwise its line would be stored in
                    // eventInfo.video.
                    videoDeviceEnabled = TextUtils.equals("1", array[i].split("=")[1]);
                } else if (array[i].contains("Transfer")) {
                    eventInfo.transfer = array[i].split("=")[1];
                } else if (array[i].contains("Reason")) {
                    eventInfo.reason = array[i].split("=")[1];
                    // Listeners hear the hang-up reason during parsing, before the event reaches
                    // TimerManager.
                    for (IntercomListener listener : listeners) {
                        listener.hangupReasonAck(eventInfo.reason);
                    }
                } else if (array[i].contains("Audio")) {
                    // Matches any line containing Audio, so an AudioBackChannel=5 line as written
                    // by wrapReconnectSdp sets audio to 5.
                    eventInfo.audio = array[i].split("=")[1];
                } else if (array[i].contains("Video")) {
                    eventInfo.video = array[i].split("=")[1];
                } else if (array[i].contains("Fps")) {
                    eventInfo.fps = array[i].split("=")[1];
                } else if (array[i].contains("LockList")) {
                    eventInfo.lockList = array[i].split("=")[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建发送事件
     *
     * @param cmdType 命令行类型
     */
    public void createNewSendEvent(int cmdType) {
        IntercomLogUtils.i("CallManager", "createNewSendEvent(): " + cmdType);
        EventInfo eventInfo = new EventInfo();
        // This millisecond time serves as both the RID and the pending record key, which is how a
        // reply is linked back to this request.
        long time = System.currentTimeMillis();
        //命令类型
        eventInfo.cmdType = cmdType;
        //是请求命令
        eventInfo.isRequest = true;
        //本端地址
        eventInfo.from = fromAddress;
        //终端号
        eventInfo.to = toAddress;
        //SN
        eventInfo.sn = sn;
        //请求id
        eventInfo.rid = String.valueOf(time);
        //CID
        eventInfo.cid = callId;
        //eventType
        eventInfo.eventType = toEventType(cmdType);
        //设备标识，同时设置给EventInfo
        eventInfo.deviceMark = deviceMark;
        //dstDid
        eventInfo.dstDid = dstDid;
        //设备名称
        eventInfo.deviceName = deviceName;
        //设备类型
        eventInfo.deviceType = deviceType;
        //recordId
        eventInfo.recordID = recordId;
        IntercomLogUtils.i("CallManager", "createNewSendEvent(): eventInfo.deviceName:" + eventInfo.deviceName);
        // A null name falls back to toAddress and is stored in the field too, so later events
        // reuse it.
        if (eventInfo.deviceName == null) {
            deviceName = toAddress;
            eventInfo.deviceName = deviceName;
        }


        //本地事件码不为空，则绑定rid,
        eventInfo.timeOut = 0;
        eventInfo.videoOpen = videoOpen;
        // Only commands toEventType maps to a nonzero type are remembered. Once 100 records are
        // pending, new requests are not recorded and their replies cannot be matched.
        if (eventInfo.eventType != 0) {
            if (pendingEvents.size() < 100) {
                //添加到事件队列中
                EventRecord record = new EventRecord();
                record.eventType = eventInfo.eventType;
                record.time = time;
                pendingEvents.add(record);
            }
        }

        // Only commands 258 and 263 carry the server channel.
        if (cmdType == 258 || cmdType == 263) {
            //服务器通道
            eventInfo.channel = ClientManager.getInstance().getServerChannel();
        }

        // 512 maps to type 0 above, so it never enters the queue; its type is chosen here: 10 when
        // timer A's limit is exactly 5000, otherwise the newest pending record's type, or 0 when
        // the queue is empty.
        if (cmdType == 512) {
            if (timerA.timeOut == 5000) {
                eventInfo.eventType = 10;
            } else {
                try {
                    int locSize = pendingEvents.size();
                    if (locSize > 0) {
                        EventRecord record = pendingEvents.get(locSize - 1);
                        eventInfo.eventType = record.eventType;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            IntercomLogUtils.i("CallManager", "createNewSendEvent(): TimeoutEventType = " + eventInfo.eventType);
        }
        IntercomLogUtils.i("CallManager", "createNewSendEvent(): sendState = " + sendState + ",eventType = " + eventInfo.eventType);
        TimerManager.getInstance().addEventInfo(eventInfo);
    }

    public void createNewSendEventWithFlag(int cmdType, int flag) {
        // Builds the request exactly as createNewSendEvent does, including the pending record and
        // the 512 handling; only the reason field differs.
        IntercomLogUtils.i("CallManager", "createNewSendEvent(): cmd type = " + cmdType + ",flag = " + flag);
        EventInfo eventInfo = new EventInfo();
        long time = System.currentTimeMillis();
        //命令类型
        eventInfo.cmdType = cmdType;
        //是请求命令
        eventInfo.isRequest = true;
        //本端地址
        eventInfo.from = fromAddress;
        //终端号
        eventInfo.to = toAddress;
        //SN
        eventInfo.sn = sn;
        //请求id
        eventInfo.rid = String.valueOf(time);
        //CID
        eventInfo.cid = callId;
        //eventType
        eventInfo.eventType = toEventType(cmdType);
        //设备标识，同时设置给EventInfo
        eventInfo.deviceMark = deviceMark;
        //dstDid
        eventInfo.dstDid = dstDid;
        //设备名称
        eventInfo.deviceName = deviceName;
        //设备类型
        eventInfo.deviceType = deviceType;
        //recordId
        eventInfo.recordID = recordId;
        // Flag 1 gives reason 6, flag 2 gives 5, flag 3 gives 0; any other flag leaves reason
        // unset.
        switch (flag) {
            case 1:
                eventInfo.reason = "6";
                break;
            case 2:
                eventInfo.reason = "5";
                break;
            case 3:
                eventInfo.reason = "0";
                break;
        }
        IntercomLogUtils.i("CallManager", "createNewSendEvent(): eventInfo.deviceName:" + eventInfo.deviceName);
        if (eventInfo.deviceName == null) {
            deviceName = toAddress;
            eventInfo.deviceName = deviceName;
        }

        //本地事件码不为空，则绑定rid,
        eventInfo.timeOut = 0;
        eventInfo.videoOpen = videoOpen;
        if (eventInfo.eventType != 0) {
            if (pendingEvents.size() < 100) {
                //添加到事件队列中
                EventRecord record = new EventRecord();
                record.eventType = eventInfo.eventType;
                record.time = time;
                pendingEvents.add(record);
            }
        }

        if (cmdType == 258 || cmdType == 263) {
            //服务器通道
            eventInfo.channel = ClientManager.getInstance().getServerChannel();
        }

        if (cmdType == 512) {
            if (timerA.timeOut == 5000) {
                eventInfo.eventType = 10;
            } else {
                try {
                    int locSize = pendingEvents.size();
                    if (locSize > 0) {
                        EventRecord record = pendingEvents.get(locSize - 1);
                        eventInfo.eventType = record.eventType;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            IntercomLogUtils.i("CallManager", "createNewSendEvent(): TimeoutEventType = " + eventInfo.eventType);
        }
        IntercomLogUtils.i("CallManager", "createNewSendEvent(): sendState = " + sendState + ",eventType = " + eventInfo.eventType);
        TimerManager.getInstance().addEventInfo(eventInfo);
    }

    /**
     * 命令类型转换为事件类型
     *
     * @param cmdType 命令类型
     * @return 事件码
     */
    public final int toEventType(int cmdType) {
        // Commands not listed, including 258 and 512, return 0, which the send methods read as not
        // to be tracked.
        int eventType = 0;
        switch (cmdType) {
            case 256:
                eventType = 1;
                break;
            case 257:
                eventType = 3;
                break;
            case 293:
                eventType = 8;
                break;
            case 295:
                eventType = 12;
                break;
            case 260:
                eventType = 9;
                break;
            case 261:
                eventType = 4;
                break;
            case 262:
                eventType = 2;
                break;
            case 263:
                eventType = 11;
                break;
            case 288:
                eventType = 6;
                break;
            case 289:
                eventType = 7;
                break;
            case 290:
                eventType = 5;
                break;
            default:
                break;
        }
        return eventType;
    }

    /**
     * UsrIOCtrl接头包需要的sdp参数值
     *
     * @param fromAddress 主机地址
     * @param toAddress   目标地址
     * @param rid         请求id
     * @return sdp信息
     */
    public String wrapNormalSdp(String fromAddress, String toAddress, String rid) {
        // Writes the From, To and RID lines that parseSdp reads; a null address is appended as the
        // text null.
        IntercomLogUtils.i("CallManager", "wrapNormalSdp()");
        StringBuilder sbSdp = new StringBuilder();
        sbSdp.append("From=");
        sbSdp.append(fromAddress);
        sbSdp.append("\n");

        sbSdp.append("To=");
        sbSdp.append(toAddress);
        sbSdp.append("\n");

        // A null or empty rid is replaced by the current time in ms, the same form
        // createNewSendEvent uses for its RID.
        if (TextUtils.isEmpty(rid)) {
            long time = System.currentTimeMillis();
            sbSdp.append("RID=");
            sbSdp.append(String.valueOf(time));
            sbSdp.append("\n");
        } else {
            sbSdp.append("RID=");
            sbSdp.append(rid);
            sbSdp.append("\n");
        }

        String sdp = sbSdp.toString();
        IntercomLogUtils.i("CallManager", "wrapNormalSdp(): sdp = " + sdp);
        return sdp;

    }

    /**
     * Same lines as wrapNormalSdp plus a Reason line, added only when reason is non-empty; if
     * parseSdp reads this text, that value reaches hangupReasonAck.
     */
    public String wrapNormalSdpWithReason(String fromAddress, String toAddress, String rid, String reason) {
        IntercomLogUtils.i("CallManager", "wrapNormalSdp()");
        StringBuilder sbSdp = new StringBuilder();
        sbSdp.append("From=");
        sbSdp.append(fromAddress);
        sbSdp.append("\n");

        sbSdp.append("To=");
        sbSdp.append(toAddress);
        sbSdp.append("\n");

        if (TextUtils.isEmpty(rid)) {
            long time = System.currentTimeMillis();
            sbSdp.append("RID=");
            sbSdp.append(String.valueOf(time));
            sbSdp.append("\n");
        } else {
            sbSdp.append("RID=");
            sbSdp.append(rid);
            sbSdp.append("\n");
        }
        if (!TextUtils.isEmpty(reason)) {
            sbSdp.append("Reason=");
            sbSdp.append(reason);
            sbSdp.append("\n");
        }
        String sdp = sbSdp.toString();
        IntercomLogUtils.i("CallManager", "wrapNormalSdp() sdp : " + sdp);
        return sdp;
    }

    /**
     * 重连的sdp参数
     *
     * @param fromAddress  主机地址
     * @param toAddress    目标地址
     * @param rid          请求id
     * @param callID       CID
     * @param dialogueInfo 会话信息
     * @return sdp参数
     */
    public String wrapReconnectSdp(String fromAddress, String toAddress, String rid, String callID, String dialogueInfo) {
        IntercomLogUtils.i("CallManager", "wrapReconnectSdp()");
        // rid, callID and dialogueInfo are written as given, with no defaulting; AudioBackChannel
        // carries the server channel at the moment of the call.
        String sdp = "From=" + fromAddress + "\n"
                + "To=" + toAddress + "\n"
                + "CID=" + callID + "\n"
                + "DID=" + dialogueInfo + "\n"
                + "RID=" + rid + "\n"
                + "AudioBackChannel=" + ClientManager.getInstance().getServerChannel() + "\n";
        IntercomLogUtils.i("CallManager", "wrapReconnectSdp() sdp : " + sdp);
        return sdp;
    }

    /**
     * Each listener gets both monitorSuccess overloads, the short one first, before the next
     * listener is called.
     */
    public void notifyMonitorSuccess(int cmdID, boolean monitorHookSupport, boolean videoDeviceEnabled) {
        for (IntercomListener listener : listeners) {
            listener.monitorSuccess(cmdID);
            listener.monitorSuccess(cmdID, monitorHookSupport, videoDeviceEnabled);
        }
    }

    public void notifyOpenAck(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.openAck(cmdID);
        }
    }

    public void notifyOpenVideoAck(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.openVideoAck(cmdID);
        }
    }

    public void notifyCloseVideoAck(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.closeVideoAck(cmdID);
        }
    }

    public void notifyAppCallSuccess(int initCmd) {
        for (IntercomListener listener : listeners) {
            listener.appCallSuccess(initCmd);
        }
    }

    public void notifyTransferCall(String transfer) {
        for (IntercomListener listener : listeners) {
            listener.transferCall(transfer);
        }
    }

    public void notifyError(String msg) {
        for (IntercomListener listener : listeners) {
            listener.onError(msg);
        }
    }

    public void notifyAnswerAck(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.answerAck(cmdID);
        }
    }

    public void notifyReconnectAck(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.reconnectAck(cmdID);
        }
    }

    public void notifyLeaveWordAck(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.leaveWordAck(cmdID);
        }
    }

    public void notifyNetworkErr(int cmdID) {
        for (IntercomListener listener : listeners) {
            listener.networkErr(cmdID);
        }
    }

    /**
     * Called from the rate check in createTimeOutEvent while the rate timer's lock is held.
     */
    public final void notifyNetworkBad() {
        for (IntercomListener listener : listeners) {
            listener.networkBadAck();
        }
    }

    /**
     * 初始化通话参数
     *
     * @param initCmd   初始化命令
     * @param eventInfo 事件信息 地址/访客账号
     * @return true:成功
     */
    public boolean initCall(int initCmd, EventInfo eventInfo) {
        // initCmd is stored before any check, so it changes even when false is returned.
        IntercomLogUtils.e("CallManager", "initCall(): event info = " + eventInfo);
        this.initCmd = initCmd;
        String heAccountID;
        String myAccountID;
        switch (initCmd) {
            case 257: {
                //若当前不空闲，则强制关闭
                if (sendState != 0) {
                    forceReset();
                    return false;
                }
                myAccountID = eventInfo.authorizedId;
                if (TextUtils.isEmpty(myAccountID)) {
                    // Without an authorizedId, the account id is turned into a hex string, its
                    // last four characters are dropped and a fixed suffix is appended.
                    String hexAppName = ByteUtils.toHexString(ByteUtils.longToBytes(eventInfo.accountId));
                    myAccountID = hexAppName.substring(0, hexAppName.length() - 4) + "0100";
                }

                String fromNo = null;
                //有房号时附加扩展地址
                if (!TextUtils.isEmpty(eventInfo.houseNo) && eventInfo.houseNo.length() >= 8) {
                    // houseNo 12345678 becomes 1234-5678; characters past the eighth are dropped,
                    // and a shorter value leaves the address without an extension.
                    fromNo = eventInfo.houseNo.substring(0, 4) + "-" + eventInfo.houseNo.substring(4, 8);
                    fromAddress = myAccountID + "/" + fromNo + "?11";
                } else {
                    fromAddress = myAccountID + "?11";
                }

                //目标设备号
                if (!TextUtils.isEmpty(eventInfo.deviceNo) && eventInfo.deviceNo.length() >= 8) {
                    heAccountID = eventInfo.deviceNo.substring(0, 4) + "-" + eventInfo.deviceNo.substring(4, 8);
                } else {
                    heAccountID = null;
                }
                // For 257, a missing or short deviceNo fails the call, but fromAddress has already
                // been overwritten by then.
                if (TextUtils.isEmpty(heAccountID)) {
                    return false;
                }
                toAddress = heAccountID + "?" + IntercomDeviceType.getDeviceTypeTail(eventInfo.deviceType);

                deviceMark = eventInfo.deviceMark;
                dstDid = eventInfo.dstDid;
                deviceType = eventInfo.deviceType;
                sn = eventInfo.sn;
                //默认视频朝向
                videoOpen = eventInfo.videoOpen;
                // A deviceName left from an earlier call is kept; only the 256/262 branch always
                // overwrites it.
                if (deviceName == null) {
                    deviceName = heAccountID;
                }
                //清空事件队列
                pendingEvents.clear();
                break;
            }
            case 295: {
                //若当前不空闲，则强制关闭
                if (sendState != 0) {
                    forceReset();
                    return false;
                }
                myAccountID = eventInfo.authorizedId;
                if (TextUtils.isEmpty(myAccountID)) {
                    String hexAppName = ByteUtils.toHexString(ByteUtils.longToBytes(eventInfo.accountId));
                    myAccountID = hexAppName.substring(0, hexAppName.length() - 4) + "0100";
                }
                fromAddress = myAccountID + "?11";
                // 295 always targets one fixed address and sets neither dstDid nor callId, so both
                // keep their previous values.
                toAddress = "0000-0000?1";

                deviceMark = eventInfo.deviceMark;
                deviceType = eventInfo.deviceType;
                sn = eventInfo.sn;
                //默认视频朝向
                videoOpen = eventInfo.videoOpen;
                if (deviceName == null) {
                    deviceName = eventInfo.deviceNo;
                }
                recordId = eventInfo.recordID;
                //清空事件队列
                pendingEvents.clear();
                break;
            }
            case 256:
            case 262: {
                //先强制复位
                forceReset();
                myAccountID = eventInfo.authorizedId;
                if (TextUtils.isEmpty(myAccountID)) {
                    String hexAppName = ByteUtils.toHexString(ByteUtils.longToBytes(eventInfo.accountId));
                    myAccountID = hexAppName.substring(0, hexAppName.length() - 4) + "0100";
                }

                String fromNo = null;
                String toNo = null;
                //有房号时附加扩展地址
                if (!TextUtils.isEmpty(eventInfo.houseNo) && eventInfo.houseNo.length() >= 8) {
                    fromNo = eventInfo.houseNo.substring(0, 4) + "-" + eventInfo.houseNo.substring(4, 8);
                    fromAddress = myAccountID + "/" + fromNo + "?11";
                } else {
                    fromAddress = myAccountID + "?11";
                }

                //目标设备号
                if (!TextUtils.isEmpty(eventInfo.deviceNo) && eventInfo.deviceNo.length() >= 8) {
                    toNo = eventInfo.deviceNo.substring(0, 4) + "-" + eventInfo.deviceNo.substring(4, 8);
                }
                // Unlike 257, a short deviceNo does not fail here: toNo stays null and is written
                // into toAddress as the text null.
                toAddress = toNo + "?" + IntercomDeviceType.getDeviceTypeTail(eventInfo.deviceType);

                // Only this branch takes callId from the event; the other branches keep the last
                // value.
                callId = eventInfo.cid;
                deviceMark = eventInfo.deviceMark;
                dstDid = eventInfo.dstDid;
                deviceType = eventInfo.deviceType;
                sn = eventInfo.sn;
                videoOpen = eventInfo.videoOpen;
                if (TextUtils.isEmpty(eventInfo.deviceName)) {
                    deviceName = toNo;
                } else {
                    deviceName = eventInfo.deviceName;
                }
                this.neighStructure = eventInfo.neighStructure;
                this.neighNo = eventInfo.neighNo;
                //清空事件队列
                pendingEvents.clear();
                break;

            }
            default:
                // Any other command is rejected, having changed only initCmd.
                return false;
        }
        return true;
    }

    /**
     * 强制复位，关闭连接并置为空闲
     */
    public final void forceReset() {
        // sendState is the only busy flag initCall checks; the connection is closed first and the
        // flag zeroed after, so a following 257 or 295 initCall can pass.
        IntercomLogUtils.i("CallManager", "forceReset()");
        ClientManager.getInstance().closeAll();
        sendState = 0;
    }


    /*************************调用方使用的方法名，与上面的方法为同一实现******************/

    public void addListener2(IntercomListener listener) {
        // Each alias below forwards its arguments unchanged, so both names always behave alike.
        addListener(listener);
    }

    public void removeListener2(IntercomListener listener) {
        removeListener(listener);
    }

    public boolean initCall2(int initCmd, EventInfo eventInfo) {
        return initCall(initCmd, eventInfo);
    }

    /**
     * No alias exists for createNewSendEventWithFlag or createNewRcvEventWithType.
     */
    public void createNewSendEvent2(int cmdType) {
        createNewSendEvent(cmdType);
    }

    public void createNewRcvEvent2(int cmdType, byte[] recvDatabuf, int recvDatalen) {
        createNewRcvEvent(cmdType, recvDatabuf, recvDatalen);
    }

    public void createTimeOutEvent2() {
        createTimeOutEvent();
    }

    /**
     * The naming differs here: startConnectTimer forwards to startTimerConnect, while the stop
     * alias is stopTimerConnect2.
     */
    public void startConnectTimer(int millSecond) {
        startTimerConnect(millSecond);
    }

    public void stopTimerConnect2() {
        stopTimerConnect();
    }

    public void startTimerA2(int millSecond) {
        startTimerA(millSecond);
    }

    public void stopTimerA2() {
        stopTimerA();
    }

    public void startTimerB2(int millSecond) {
        startTimerB(millSecond);
    }

    public void stopTimerB2() {
        stopTimerB();
    }

    public void startHeartBeatTimer2(int hearBeatTime) {
        startHeartBeatTimer(hearBeatTime);
    }

    public void stopHeartBeatTimer2() {
        stopHeartBeatTimer();
    }

    public void startRateTimer2(int millSecond) {
        startRateTimer(millSecond);
    }

    public void stopRateTimer2() {
        stopRateTimer();
    }

    /**
     * Only the reason-less variant has an alias; wrapNormalSdpWithReason has none.
     */
    public String wrapNormalSdp2(String fromAddress, String toAddress, String rid) {
        return wrapNormalSdp(fromAddress, toAddress, rid);
    }

    public String wrapReconnectSdp2(String fromAddress, String toAddress, String rid, String callID, String dialogueInfo) {
        return wrapReconnectSdp(fromAddress, toAddress, rid, callID, dialogueInfo);
    }
}
