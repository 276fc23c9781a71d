/*
 * Keeps one TCP link to an intercom server alive and logged on. connectTask opens the socket on a
 * worker thread and posts the result to the main-thread handler, which then logs on, retries, or
 * calls onConnectFailed after maxConnectRetry attempts. Once connected, receiveTask reads the
 * socket and passes raw chunks to the subclass's onReceiveData, while sendData writes each packet
 * from its own new thread. sendHeartbeat walks the connect and logon states before sending and
 * rebuilds the link when a heartbeat went unanswered. connectState, logonState, loggedOn, socket
 * and outputStream are shared by these threads, and reset() returns them to their idle values.
 */
package intercom.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.telvozo.cloud.intercom.common.IntercomUser;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.BufferedInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import app.net.ByteUtils;
import app.protocol.AppLogonProtocol;
import app.protocol.MonitorProtocol;
import app.thread.IntercomThreadPools;
import intercom.connect.ConnectWan;
import norrira.com.cn.net.ServerSetting;

/**
 * Subclasses supply onConnectFailed and onReceiveData; sendLogon also casts this instance to
 * ConnectWan, so a logon on any other subclass throws ClassCastException.
 */
public abstract class BaseConnect {
    /** 连接结果消息 */
    private static final int msgtype_connect_result = 0;

    /** 主机为空消息 */
    private static final int msgtype_serverhost_empty = 1;

    public String tag = "BaseConnect";

    /** 链接状态 */
    public enum ConnectState {
        None, Connecting, Connected
    }
    public ConnectState connectState = ConnectState.None;

    /** 登录状态 */
    public enum LogonState {
        None, LoggingOn, LoggedOn
    }
    public LogonState logonState = LogonState.None;

    public Boolean receiving = false;

    /** 当前主机域名(或者IP) */
    public static String serverHost;

    /** 当前主机端口号 */
    public int serverPort = 0;

    /** 连接重试次数 */
    public int connectRetryCount = 0;

    /** 最大连接重试次数 */
    public int maxConnectRetry = 3;

    /** 重发定时器 */
    public Timer timer;

    /**
     * Seconds; sendHeartbeat skips a send when less than half has passed since lastSendTime, e.g.
     * 30 / 2 * 1000 = 15000 ms, and integer division makes 31 give 15000 too.
     */
    public int heartbeatInterval = 30;

    /**
     * Starts at -1 so the first heartbeat's time check always passes.
     */
    public long lastSendTime = -1;

    /**
     * setLogonState keeps it equal to logonState == LoggedOn, but sendHeartbeat also clears it
     * after each send; if it is still false at the next tick the link is reset and reconnected, so
     * whatever handles the reply must set it true again.
     */
    public boolean loggedOn = false;

    /**
     * Built once in the constructor from the account id current at that moment.
     */
    public byte[] heartbeatData;

    public Socket socket = null;

    public OutputStream outputStream = null;

    public ScheduledThreadPoolExecutor heartbeatExecutor;

    /**
     * Each tick goes through sendHeartbeat's state checks rather than writing straight to the
     * socket.
     */
    public Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            IntercomLogUtils.v(tag, "runHeartbeat");

            sendHeartbeat(heartbeatData);
        }
    };

    /**
     * Lets connect() skip while an attempt is in progress and lets reset() close the socket
     * through stop().
     */
    interface ConnectTask extends Runnable {
        boolean isRunning();
        void stop();
    }

    /**
     * Bound to the main looper, so retry decisions and the start of logon run on the main thread
     * whatever thread finished the attempt.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            IntercomLogUtils.v(tag, "handleMessage");

            switch (msg.what) {
                case msgtype_connect_result: {
                    IntercomLogUtils.v(tag, "msg.what = msgtype_connect_result");

                    // 连接失败且已达最大重试次数
                    if (connectState != ConnectState.Connected && connectRetryCount >= maxConnectRetry) {
                        // With maxConnectRetry 3 the attempts count 1, 2, 3; a result arriving at
                        // count 3 without a connection gives up here instead of retrying.
                        onConnectFailed();
                    } else if (connectState == ConnectState.Connected && socket != null) {
                        // 连接成功, 发起登录
                        try {
                            // Zero means reads block with no timeout, so receiveTask waits for
                            // server data indefinitely.
                            socket.setSoTimeout(0);
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                        logon();
                    } else {
                        // 重新连接
                        connect();
                    }
                }
                break;

                case msgtype_serverhost_empty: {
                    IntercomLogUtils.v(tag, "msg.what = msgtype_serverhost_empty");

                    // An empty host is only logged; no connect result is posted for it, so the
                    // retry cycle stops here.
                    IntercomLogUtils.v(tag, "onServerHostEmpty");
                }
                break;
            }
        }
    };

    public ConnectTask connectTask = new ConnectTask() {
        // Guards run() against overlapping attempts; connect() reads it on the caller's thread
        // while the worker writes it.
        private boolean running = false;

        @Override
        public boolean isRunning() {
            IntercomLogUtils.v(tag, "rConnect isRunning = " + running);

            return running;
        }

        @Override
        public void run() {
            IntercomLogUtils.v(tag, "rConnect run start.");

            // 防止重复连接
            if (running) {
                IntercomLogUtils.w(tag, "rConnect is running, ignore.");
                return;
            }
            running = true;

            boolean isAvailable;

            // A null or never-connected socket goes straight to a new attempt without probing.
            if (socket == null || !socket.isConnected()) {
                isAvailable = false;
            } else {
                try {
                    //判断连接是否还有效
                    socket.sendUrgentData(255);
                    // sendUrgentData writes one urgent byte; if it throws, the link is treated as
                    // dead and rebuilt below.
                    isAvailable = true;
                } catch (Exception e) {
                    IntercomLogUtils.e(tag, "mSocket.sendUrgentData exception");
                    e.printStackTrace();
                    isAvailable = false;
                }
            }

            IntercomLogUtils.i(tag, "isAvailable = " + isAvailable);

            if (isAvailable) {
                IntercomLogUtils.i(tag, "already connected.");
                // An existing live socket is reused: no result message is posted and the retry
                // count is not touched.
                connectState = ConnectState.Connected;
            } else {
                IntercomLogUtils.v(tag, "****** connect ****** start.");

                connectState = ConnectState.Connecting;

                // 重试计数器
                connectRetryCount++;
                // Counted before the host check; only reset() sets it back to zero, a successful
                // connect does not.
                IntercomLogUtils.i(tag, "connect retry count " + connectRetryCount);

                String host = serverHost;
                // A null or empty host skips the attempt and only posts the empty-host message.
                if (TextUtils.isEmpty(host)) {
                    IntercomLogUtils.e(tag, "server host is empty, can't conenct.");
                    handler.sendEmptyMessage(msgtype_serverhost_empty);
                } else {
                    try {
                        socket = new Socket();
                        // TCP keep-alive probes an idle connection at the socket level.
                        socket.setKeepAlive(true);
                        IntercomLogUtils.i(tag, "serverHost " + serverHost + ", serverPort "
                                + serverPort);
                        // 设置了服务器地址时连到它的主机和端口
                        URI base = ServerSetting.base() == null ? null : URI.create(ServerSetting.base());
                        // When ServerSetting.base() returns a URI, its host is used with its port,
                        // or with serverPort if the URI has none (getPort() is -1); otherwise
                        // serverHost:serverPort. The connect waits at most 5000 ms.
                        socket.connect(base == null ? new InetSocketAddress(serverHost, serverPort)
                                : new InetSocketAddress(base.getHost(), base.getPort() < 0 ? serverPort : base.getPort()), 5000);
                        IntercomLogUtils.d(tag, "remote addr " + socket.getInetAddress() + " port "
                                + socket.getPort() + ", local port " + socket.getLocalPort());

                    } catch (Exception e) {
                        // A refused or timed-out connect ends here with the socket unconnected, so
                        // the check below reports failure.
                        IntercomLogUtils.e(tag, "socket connect exception:" + e.getMessage());
                        e.printStackTrace();
                    }

                    if (socket != null && socket.isConnected()) {
                        IntercomLogUtils.i(tag, "socket connect succeeded.");

                        connectState = ConnectState.Connected;

                        synchronized (receiving) {
                            if (!receiving) {
                                // Starts the reader only when none is active; receiveTask checks
                                // the same flag itself and returns at once if already receiving.
                                IntercomThreadPools.getInstance().localExecute(receiveTask);
                            }
                        }

                        try {
                            // sendData writes through this stream from its own threads.
                            outputStream = socket.getOutputStream();
                        } catch (Exception e) {
                            IntercomLogUtils.e(tag, "mSocket.getOutputStream() exception");
                            e.printStackTrace();
                        }
                    } else {
                        IntercomLogUtils.w(tag, "socket connect failed.");
                        // None makes the handler's retry branch call connect() again.
                        connectState = ConnectState.None;
                    }

                    // Posted on success and failure alike; the handler chooses logon, retry or
                    // onConnectFailed.
                    handler.sendEmptyMessage(msgtype_connect_result);
                }

                IntercomLogUtils.v(tag, "****** connect ****** end.");
            }

            // Reached on every path past the guard, including the empty-host one, so connect() can
            // start another attempt.
            running = false;
            IntercomLogUtils.v(tag, "rConnect run end.");
        }

        @Override
        public void stop() {
            IntercomLogUtils.v(tag, "rConnect stop");

            if (socket != null && !socket.isClosed()) {
                try {
                    // Closing the socket makes a blocked read in receiveTask throw, which ends the
                    // reader through its catch.
                    socket.close();
                } catch (Exception e) {
                    IntercomLogUtils.e(tag, "mSocket.close() exception");
                    e.printStackTrace();
                }
                socket = null;
            }
        }
    };

    /**
     * A HashSet of byte[] compares arrays by identity, so two arrays with equal content are both
     * kept and both resent.
     */
    public Set<byte[]> pendingData = new HashSet<>();

    public Runnable receiveTask = new Runnable() {
        @Override
        public void run() {
            synchronized (receiving) {
                if (receiving) {
                    return;
                }
                receiving = true;
            }

            IntercomLogUtils.v(tag, "-- rcvData start --");

            try {
                if (socket != null && !socket.isClosed()) {
                    BufferedInputStream stream = new BufferedInputStream(socket.getInputStream());
                    // Each read passes 1 to 1000 bytes exactly as they arrived, with no packet
                    // framing, so onReceiveData may get part of a packet or several packets in one
                    // call.
                    byte[] data = new byte[1000];
                    while (receiving) {
                        int length = 0;
                        // read returns -1 when the server closes the stream and otherwise blocks,
                        // since the read timeout is zero.
                        while ((length = stream.read(data, 0,
                                data.length)) != -1) {
                            byte[] validData = new byte[length];
                            System.arraycopy(data, 0, validData, 0, length);
                            if (validData.length > 0) {
                                onReceiveData(validData);
                            }
                        }
                        // At end of stream reset() clears receiving, which ends the outer loop.
                        reset();
                    }
                }
            } catch (Exception e) {
                IntercomLogUtils.e(tag, "rcvData exception:" + e.getMessage());
                e.printStackTrace();
                // Read errors, including those caused by another thread closing the socket, also
                // tear the link down.
                reset();
            }

            synchronized (receiving) {
                receiving = false;
            }

            IntercomLogUtils.v(tag, "-- rcvData stop --");
        }
    };

    /**
     * username and password are not read here; sendLogon takes the credentials from IntercomUser.
     */
    public BaseConnect(String host, int port, String username, String password) {
        // serverHost is static, so each constructor call changes the host for every instance.
        serverHost = host;
        serverPort = port;

        MonitorProtocol monitorProtocol = MonitorProtocol.getInstance();

        // 心跳数据
        byte[] appDeviceId = ByteUtils.encodeDeviceId("0001", IntercomUser.getInstance().getAccountId());
        byte[] serverDeviceId = ByteUtils.encodeDeviceId("0000", 0L);
        heartbeatData = monitorProtocol.buildRequest(appDeviceId, serverDeviceId);
        // The timer thread resends all of pendingData once a second, starting after one second,
        // then clears the set; each entry goes through sendData's state checks, so entries met
        // while disconnected only trigger connect().
        timer = new Timer();
        IntercomLogUtils.i(tag, "timer start");
        TimerTask task = new TimerTask() {
            // 回调方法
            public void run() {
                for (byte[] data : pendingData) {
                    IntercomLogUtils.i(tag, "resend data:" + new String(data));
                    sendData(data);
                }
                pendingData.clear();
            }

        };
        timer.schedule(task, 1000, 1000);

    }

    /** 重新连接 */
    public final void connect() {
        IntercomLogUtils.v(tag, "connect");

        // Each call that gets past this check starts a fresh thread for connectTask.
        if (connectTask.isRunning()) {
            IntercomLogUtils.w(tag, "rConnect is running, ignore.");
            return;
        }

        new Thread(connectTask).start();
    }

    /**
     * Called on the main thread once maxConnectRetry attempts have failed.
     */
    public abstract void onConnectFailed();

    public void setLogonState(LogonState logonState) {
        this.logonState = logonState;
        loggedOn = logonState == LogonState.LoggedOn;
        if (loggedOn) {
            System.currentTimeMillis();
        }
    }

    public void reset() {
        IntercomLogUtils.v(tag, "reset");

        /* 重置状态并关闭连接 */
        connectState = ConnectState.None;
        setLogonState(LogonState.None);
        // Zeroing the count gives a later connect() a fresh cycle of maxConnectRetry attempts.
        connectRetryCount = 0;

        // stop() closes and nulls the socket, so the socket check below usually finds null and
        // only the stream still needs closing.
        connectTask.stop();
        synchronized (receiving) {
            receiving = false;
        }

        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }

            if (socket != null && !socket.isClosed()) {
                socket.close();
                socket = null;
            }
        } catch (Exception e) {
            IntercomLogUtils.e(tag, "mSocket.close() exception");
            e.printStackTrace();
        }
    }

    public final void logon() {
        IntercomLogUtils.v(tag, "logon");

        // Logs on only when connected and logonState is None; when disconnected it starts a
        // connect, and the handler calls logon again once that succeeds.
        if (connectState == ConnectState.Connected) {
            if (LogonState.None == logonState) {
                sendLogon();
            } else {
                IntercomLogUtils.w(tag, "logon state is " + logonState + ", ignore.");
            }
        } else {
            IntercomLogUtils.e(tag, "socket not connected yet.");
            connect();
        }
    }

    private void sendLogon() {
        IntercomLogUtils.v(tag, "sendLogonData");

        AppLogonProtocol protocol = AppLogonProtocol.getInstance();
        // 20-byte username field, zero-filled by allocate, so it stays all zero when the name is
        // empty.
        ByteBuffer user = ByteBuffer.allocate(20);
        try {
            String userName = IntercomUser.getInstance().getUsername();
            if (!TextUtils.isEmpty(userName)) {
                // ISO-8859-1 maps each char to one byte; characters outside it become '?'.
                byte[] nameBytes = userName.getBytes("ISO-8859-1");
                int alphaLength = nameBytes.length;
                int nameLength = 20;
                int supplement = nameLength - alphaLength;
                // 不足部分以0xFF填充, 用户名倒序写入
                for (int i = 0; i < nameLength; i++) {
                    // Pads the front with 0xFF and writes the name reversed: for "abc" supplement
                    // is 17, indexes 0 to 16 get 0xFF, then i = 17 reads nameBytes[2 + 17 - 17] =
                    // 'c', then 'b', then 'a'. A name over 20 bytes makes supplement negative and
                    // keeps only its first 20 bytes, reversed.
                    if (i < supplement) {
                        user.put((byte)0xFF);
                    } else {
                        user.put(nameBytes[nameBytes.length-1 + supplement - i]);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored on the instance getInstance returns, before buildRequest is called on it below.
        protocol.appUser = user.array();


        protocol = AppLogonProtocol.getInstance();
        // 32-byte password field, zero-filled by allocate.
        user = ByteBuffer.allocate(32);
        try {
            String pwd = IntercomUser.getInstance().getPassword();
            if (!TextUtils.isEmpty(pwd)) {
                byte[] pwdBytes = pwd.getBytes("ISO-8859-1");
                int alphaLength = pwdBytes.length;
                int pwdLength = 32;
                int supplement = pwdLength - alphaLength;
                // 密码倒序写入
                for (int i = 0; i < pwdLength; i++) {
                    // Writes the password reversed from the start and leaves the rest zero, e.g.
                    // "abc" gives 'c', 'b', 'a' then 29 zero bytes; a password over 32 bytes keeps
                    // its first 32, reversed.
                    if (i < alphaLength) {
                        user.put(pwdBytes[Math.min(alphaLength, pwdLength) - 1 - i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        protocol.appPwd = user.array();

        byte[] appDeviceId = ByteUtils
                .encodeDeviceId("0001", IntercomUser.getInstance().getAccountId());
        byte[] serverDeviceId = ByteUtils.encodeDeviceId("0000", 0L);
        byte[] logonData = AppLogonProtocol.getInstance().buildRequest(appDeviceId, serverDeviceId);

        // Set before sending so heartbeats and repeated logon calls are ignored until the state
        // changes.
        setLogonState(LogonState.LoggingOn);

        ((ConnectWan) this).connectHandler.sendEmptyMessageDelayed(3, 3000);

        sendData(logonData);
    }

    private void sendHeartbeat(byte[] data) {
        IntercomLogUtils.v(tag, "sendHeartbeat");

        // Checks run in order: not connected starts a connect, connecting skips, not logged on
        // starts logon, logging on skips, too soon skips, an unanswered previous heartbeat resets
        // and reconnects, and only then is data sent.
        if (connectState == ConnectState.None) {
            IntercomLogUtils.w(tag, "socket not connected yet.");
            connect();
        } else if (connectState == ConnectState.Connecting) {
            IntercomLogUtils.i(tag, "socket is connecting..., ignore.");
        } else if (LogonState.None == logonState) {
            IntercomLogUtils.w(tag, "not logged on yet.");
            logon();
        } else if (LogonState.LoggingOn == logonState) {
            IntercomLogUtils.i(tag, "socket is logging on..., ignore.");
        } else if (System.currentTimeMillis() - lastSendTime < heartbeatInterval / 2 * 1000) {
            // With a 30 s interval, a tick 10000 ms after the last send is skipped here, one at
            // 16000 ms goes on.
            IntercomLogUtils.i(tag, "time from pre send to now = " + (System.currentTimeMillis() - lastSendTime) + ", less than half heartbeatInterval(" + heartbeatInterval / 2 + " * 1000), ignore.");
        } else if (!loggedOn) {
            // loggedOn still false means nothing set it true since the last heartbeat was sent.
            IntercomLogUtils.w(tag, "last heartbeat doesn't receive answer, re-connect.");
            // re-connect
            reset();
            connect();

        } else {
            sendData(data);
            // Cleared after each send; the next tick reads it staying false as a missed answer.
            loggedOn = false;
            lastSendTime = System.currentTimeMillis();
        }
    }

    public final void sendData(final byte[] data) {
        IntercomLogUtils.v(tag, "sendData");

        if (data == null) {
            IntercomLogUtils.e(tag, "sendData = null");
            return;
        }

        // Data is not queued: while disconnected the call starts a connect and returns, and while
        // connecting it returns without sending.
        if (connectState == ConnectState.None) {
            IntercomLogUtils.w(tag, "socket not connected yet.");
            connect();
            return;
        }

        if (connectState == ConnectState.Connecting) {
            IntercomLogUtils.w(tag, "socket is connecting..., ignore.");
            return;
        }

        if (outputStream != null) {
            // Each write runs on a new thread, so callers such as the main-thread handler never
            // block on the socket.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        outputStream.write(data);
                        outputStream.flush();
                        IntercomLogUtils.i(tag, "outputStream.flush");
                    } catch (Exception e) {
                        IntercomLogUtils.e(tag, "mOutputStream.write exception");
                        e.printStackTrace();
                        // Any write error tears the link down; the next heartbeat or send starts a
                        // reconnect.
                        reset();
                    }
                }
            }).start();
        } else {
            IntercomLogUtils.w(tag, "mOutputStream == null, reset.");
            reset();
        }
    }

    /**
     * Called on the receive thread with the raw chunks receiveTask reads.
     */
    public abstract void onReceiveData(byte[] data);
}
