/*
 * Lists recorded events and opens the tapped one for playback. A tap shows a loading dialog and
 * runs WaitTask, which waits until no fetch or close is running, closes any open AV channel,
 * resets the shared indexes and then reconnects the monitor. On connection success, EventTask
 * looks up an event channel for the event's time, with up to three tries, then its AV index, and
 * starts JjafEventVideoActivity with request code 1001. When that screen returns RESULT_OK,
 * CloseTask calls stopRecordVideo2 with the event time and closes the channel. The isGet and
 * isClose flags, together with the shared eventChannel and eventAvIndex fields, are how the three
 * tasks order themselves.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafEventsAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.EventInfo;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import com.syroto.yihome.activity.homesecurity.model.STimeDay;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件录像列表Activity
 */
public class JjafEventsActivity extends ActivityFrame {
    private JazzyListView listview;
    private List<EventInfo> list = new ArrayList<>();
    private Monitor monitor;
    private EventTask eventTask;
    private WaitTask waitTask;
    private CloseTask closeTask;
    private int position;
    private JjafEventsAdapter adapter;
    /**
     * These are the reset values. Every task treats an eventAvIndex of zero or more as an open
     * channel that must be closed.
     */
    private int eventChannel = -1;
    private int eventAvIndex = -3000;
    private EventInfo eventInfo = null;
    /**
     * Busy flags set during the background work of CloseTask (isClose) and EventTask (isGet), and
     * polled by WaitTask.
     */
    private boolean isClose = false;
    private boolean isGet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_jjaf_events);
        AppendTitleBody1();
        initView();
        initListener();
        initAdapter();
        initData();
    }

    private void initView() {
        listview = (JazzyListView) findViewById(R.id.listview);
    }

    private void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item is kept in a field because EventTask reads its time, and later
                // CloseTask does too.
                eventInfo = (EventInfo) parent.getItemAtPosition(position);
                startWaitTask();
            }
        });
    }

    private void initAdapter() {
        LogMgr.showLog("MonitorManager.getInstance().getEvents().size()----------2--------->" + MonitorManager.getInstance().getEvents().size());
        // The adapter is built directly on the event list held by MonitorManager.
        adapter = new JjafEventsAdapter(this, MonitorManager.getInstance().getEvents());
        listview.setAdapter(adapter);
    }

    private void initData() {
        position = getIntent().getIntExtra("position", -1);
        if (position >= 0) {
            monitor = MonitorManager.getInstance().getVideoList().get(position);
            SetTopBarTitle(monitor.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            LogMgr.showLog("closeTask is start");
            closeTask = new CloseTask();
            closeTask.execute(0);
        }
    }

    public void startWaitTask() {
        // Cancelling the dialog cancels both tasks and clears the static callback on Monitor.
        // cancel(false) does not interrupt work that is already running.
        LoadingDailog.showLoading(this, "玩命加载中", new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                if (waitTask != null) {
                    waitTask.cancel(false);
                }
                if (monitor != null) {
                    Monitor.setMonitorResultCallBack(null);
                }
                if (eventTask != null) {
                    eventTask.cancel(false);
                }
                eventTask = null;
                waitTask = null;
            }
        });
        waitTask = new WaitTask();
        waitTask.execute(0);
    }

    public class WaitTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... arg0) {
            // Checks once a second until neither a fetch nor a close is in progress, so channel
            // indexes are not reset while another task is using them.
            while (isGet || isClose) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (eventAvIndex >= 0) {
                monitor.closeChannel(eventAvIndex);
            }
            eventAvIndex = -3000;
            eventChannel = -1;
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            waitTask = null;
            // Runs on the UI thread after the wait; EventTask is created only when the connection
            // reports success.
            monitor.startMonitorConnect(new Monitor.MonitorResultCallBack() {

                @Override
                public void onSuccess(int result) {
                    try {
                        eventTask = new EventTask();
                        eventTask.execute(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int arg0) {
                    showCrouton("加载视频失败！");
                }
            });
        }
    }

    public class CloseTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... arg0) {
            isClose = true;
            if (eventAvIndex >= 0) {
                // eventInfo is the last tapped item, so its time identifies the event whose
                // recording is stopped.
                int ret = monitor.stopRecordVideo2(eventAvIndex, 1, eventInfo.getStimeDay().getTime());
                LogMgr.showLog("stopRecordVideo----->" + ret);
                monitor.closeChannel(eventAvIndex);
            }
            // Resets to the same values WaitTask uses, so a later tap starts from a closed state.
            eventAvIndex = -3000;
            eventChannel = -1;
            isClose = false;
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            closeTask = null;
        }
    }

    public class EventTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected Integer doInBackground(Integer... arg0) {
            isGet = true;
            if (eventInfo != null) {
                STimeDay time = eventInfo.getStimeDay();
                int count = 0;
                // Calls the lookup at most three times while it returns zero or less. For example,
                // results 0, 0, 5 stop on the third call with channel 5. If all three are zero or
                // less, eventAvIndex keeps the reset value -3000 and the failure message is shown.
                while (eventChannel <= 0 && count < 3) {
                    eventChannel = monitor.getMonitorEventChannel(16, time.getTime());
                    LogMgr.showLog("channel----->" + eventChannel);
                    count++;
                }
                if (eventChannel > 0) {
                    int result = monitor.getMonitorEventAvIndex(eventChannel);
                    eventAvIndex = result;
                }
                LogMgr.showLog("eventAvIndex----->" + eventAvIndex);
            }
            isGet = false;
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            LoadingDailog.hideLoading();
            eventTask = null;
            // A negative index means no channel was obtained, so the video screen is not opened.
            if (eventAvIndex >= 0) {
                Intent intent = new Intent(JjafEventsActivity.this, JjafEventVideoActivity.class);
                intent.putExtra("avIndex", eventAvIndex);
                intent.putExtra("time", eventInfo.getStimeDay().getStringTime());
                intent.putExtra("position", position);
                // Request code 1001 matches the check in onActivityResult that starts CloseTask
                // when the user returns.
                startActivityForResult(intent, 1001);
            } else {
                showCrouton("加载视频失败！");
            }
        }
    }
}
