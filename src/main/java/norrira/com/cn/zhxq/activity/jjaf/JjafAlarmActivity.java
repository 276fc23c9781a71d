/*
 * Shows a per-device list of alarm records for the remembered account, fetched by a POST request
 * and parsed from XML into a shared list that the adapter renders. Tapping a row with a positive
 * count opens a detail screen, and an OK result from it reloads the list. Long-pressing saves the
 * row index and opens a confirm sheet whose choice comes back to this activity's onClick. The
 * delete then runs on a worker thread, and its callback posts a message to the handler, which
 * hides the loading dialog and reloads the list on the main thread.
 */
package norrira.com.cn.zhxq.activity.jjaf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.JjafAlarmAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.AlarmInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Alarms;
import norrira.com.cn.zhxq.bean.monitor.AlarmsResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.QuerySheet;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警记录
 */
public class JjafAlarmActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {

    private LinearLayout ll_query;
    private ImageView iv_query;
    private RelativeLayout rl_topbar;
    private JazzyListView listview;
    /**
     * The adapter is built on this same instance, so the list is always refilled in place rather
     * than replaced; otherwise the adapter would keep showing stale rows.
     */
    private List<Alarms> list = new ArrayList<Alarms>();
    private JjafAlarmAdapter adapter;
    /**
     * Row index saved by the long-press handler and read later by the delete thread; it stays
     * valid only as long as the list is not reloaded in between.
     */
    private long positionnum = 0;
    /**
     * Counters for the delete callback: num grows by PAGE_SIZE on each successful delete and is
     * compared with zong - 1 to decide whether to reload.
     */
    private long zong = 0;
    private long num = 0;
    private final static int PAGE_SIZE = 20;

    private final static int MESSAGETYPE_01 = 1;
    private final static int MESSAGETYPE_02 = 2;
    /**
     * Created during field initialisation on the main thread, so its messages are handled there;
     * this lets worker-thread callbacks update the UI by posting to it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGETYPE_01:
                    // Re-enables cancel-on-touch-outside, which onClick disabled while the delete
                    // was running, before hiding the dialog and reloading.
                    LoadingDailog.setCanceledOnTouchOutside(true);
                    LoadingDailog.hideLoading();
                    getAlarms();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * The layout must be appended before initView looks up its views, and the adapter must exist
     * before initData, because the success callback calls notifyDataSetChanged on it.
     */
    private void init() {
        AppendTitleBody16();
        AppendMainBody(R.layout.zhxq_jjaf_alarm);
        SetTopBarTitle("报警记录");
        initView();
        initListener();
        initAdapter();
        initData();
    }

    /**
     * <p>
     * Title: initView
     * </p>
     * <p>
     * Description: 初始化视图
     * </p>
     */

    private void initView() {
        ll_query = ((LinearLayout) this.findViewById(R.id.ll_query));
        iv_query = ((ImageView) this.findViewById(R.id.iv_query));
        rl_topbar = (RelativeLayout) this.findViewById(R.id.rl_topbar);
        listview = (JazzyListView) this.findViewById(R.id.listview);
    }

    /**
     * <p>
     * Title: initListener
     * </p>
     * <p>
     * Description: 初始化监听
     * </p>
     */

    private void initListener() {
        ll_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet's buttons 1 to 3 each open a sibling screen and finish this one, so
                // the screens replace one another instead of stacking.
                PopupWindow popupWindow = QuerySheet.showSheet(JjafAlarmActivity.this, rl_topbar,
                        new QuerySheet.OnActionSheetSelected() {

                            @Override
                            public void onClick(int whichButton) {
                                if (whichButton == 1) {
                                    OpenActivity(JjafVideosActivity.class);
                                    finish();
                                } else if (whichButton == 2) {
                                    OpenActivity(JjafSdActivity.class);
                                    finish();
                                } else if (whichButton == 3) {
                                    OpenActivity(JjafSnapActivity.class);
                                    finish();
                                }
                            }
                        }, null);
                // Restores the normal query icon whenever the sheet closes, whichever way it is
                // dismissed.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        iv_query.setImageDrawable(getResources().getDrawable(
                                R.drawable.compose_querybutton_background));
                    }
                });
                // Highlights the icon only while the sheet is actually showing.
                if (popupWindow.isShowing()) {
                    iv_query.setImageDrawable(getResources().getDrawable(
                            R.drawable.compose_querybutton_background_highlighted));
                } else {
                    iv_query.setImageDrawable(getResources().getDrawable(
                            R.drawable.compose_querybutton_background));
                }
            }
        });
        // 点击 查看报警记录 详情
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {

                Alarms alarms = list.get(position);
                // The count arrives as a string; a non-numeric value throws NumberFormatException
                // here. Rows with zero or negative counts only show a message.
                if (Integer.parseInt(alarms.getCnt()) <= 0) {
                    showCrouton("暂无告警数据！");
                } else {
                    Intent intent = new Intent(JjafAlarmActivity.this, JjafAlarmListActivity.class);
                    intent.putExtra("alarms", alarms);
                    // Request code 1 is matched in onActivityResult to reload after the detail
                    // screen returns RESULT_OK.
                    startActivityForResult(intent, 1);
                }

            }
        });

        // 长按 删除 报警记录
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Alarms alarms = list.get(position);
                if (Integer.parseInt(alarms.getCnt()) <= 0) {
                    showCrouton("暂无告警数据！");
                    // Returning true below consumes the long press; this branch returns false,
                    // leaving the event unconsumed.
                    return false;
                } else {
                    positionnum = position;
                    // This activity is passed as the listener, so the user's choice arrives in its
                    // onClick(int).
                    AlertDialogPopupWindow.showSheet(JjafAlarmActivity.this, JjafAlarmActivity.this, "是否清空所选设备的报警记录？", 1);
                }
                return true;
            }
        });
    }

    /**
     * <p>
     * Title: initAdapter
     * </p>
     * <p>
     * Description: 初始化适配器
     * </p>
     */

    private void initAdapter() {
        adapter = new JjafAlarmAdapter(this, list);
        listview.setAdapter(adapter);
    }

    /**
     * <p>
     * Title: initData
     * </p>
     * <p>
     * Description: 初始化数据
     * </p>
     */

    private void initData() {
        getAlarms();
    }

    /**
     * <p>
     * Title: getAlarms
     * </p>
     * <p>
     * Description: 获取报警记录列表
     * </p>
     */

    private void getAlarms() {
        // Reads the remembered login account from shared preferences; the query is scoped to that
        // account.
        String account = SharepreferenceUtil.getDate(JjafAlarmActivity.this, "remember_account", "zhxq");
        NorriRaAjaxParams params = HttpHelper.initParams(JjafAlarmActivity.this, new String[][]{
                {"account", account},
        });

        HttpHelper.getInstances(JjafAlarmActivity.this).send(FlowConsts.cell_monitor_queryalarm_all, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDailog.showLoading(JjafAlarmActivity.this, "玩命加载中");
            }

            @Override
            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                hideLoading();
                LoadingDailog.hideLoading();
                try {
                    // The response is XML; a state of "Y", compared case-insensitively, means
                    // success, and any other state shows the server's error text.
                    AlarmsResult result = ajaxResult.read(AlarmsResult.class, NorriRaAjaxResult.ParseType.XML);
                    if (!"Y".equalsIgnoreCase(result.getState())) {
                        showCrouton(result.getErrorinfo());
                        return;
                    } else {
                        // A successful state with no parambuf is still treated as a load failure,
                        // and the current rows stay unchanged.
                        if (result.getParambuf() == null) {
                            showCrouton("加载列表失败！");
                            return;
                        } else {
                            // Clears and refills in place so the adapter's reference stays
                            // current.
                            list.clear();
                            list.addAll(result.getParambuf());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the list keeps its previous contents.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                hideLoading();
                LoadingDailog.hideLoading();
                showCrouton("加载列表失败！");
            }

        });
    }

    /**
     * 详情页返回成功后刷新列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a detail screen that returns without OK, or some other request,
        // must not trigger a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getAlarms();
        }
    }

    @Override
    public void onClick(int whichButton) {
        // Button 1 is the confirm choice; any other button does nothing.
        if (whichButton == 1) {
            LoadingDailog.showLoading(this, "正在删除中...");
            // Stops the user from dismissing the dialog while the delete request is in flight.
            LoadingDailog.setCanceledOnTouchOutside(false);
            new Thread() {
                @Override
                public void run() {
                    // The index is narrowed from long to int and must still point into the list as
                    // it was when the long press happened.
                    Alarms alarms = list.get((int) positionnum);
                    String cuid = alarms.getCuid();
                    deleteAlarmInfo(cuid);
                }
            }.start();
        }
    }

    /**
     * Posts to the handler instead of touching views directly, so it can be called from any
     * thread.
     */
    public void load() {
        Message msg_listData = new Message(); // 定义一个消息对象，用来向主线程发送数据
        msg_listData.what = MESSAGETYPE_01;
        handler.sendMessage(msg_listData); // 向主线程发送消息，在主线程中更新UI
    }

    /**
     * 清空指定设备的报警记录
     *
     * @param cuid 设备标识
     */
    public void deleteAlarmInfo(String cuid) {
        NorriRaAjaxParams params = HttpHelper.initParams(JjafAlarmActivity.this, new String[][]{
                {"cuid", cuid},
        });

        HttpHelper.getInstances(JjafAlarmActivity.this).send(FlowConsts.cell_monitor_delalarm_all, params, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                // A failed delete still goes through load, which hides the dialog and reloads, so
                // the spinner never stays up.
                load();
            }

            @Override
            public void onSuccess(NorriRaAjaxResult ajaxResult) {
                try {
                    // With zong at its initial 0, the first success makes num 20, and 20 ≥ -1
                    // takes the reload branch.
                    num += PAGE_SIZE;
                    if (num >= zong - 1) {
                        // The reload is queued before the response is parsed, so the dialog closes
                        // and the list refreshes even if the state is not "Y" or parsing throws.
                        load();

                        AlarmInfoResult result = ajaxResult.read(AlarmInfoResult.class, NorriRaAjaxResult.ParseType.XML);
                        if (!"Y".equalsIgnoreCase(result.getState())) {
                            showCrouton(result.getErrorinfo());
                            return;
                        } else {
                            System.out.println("删除成功");
                        }

                    } else {
                        // Posts MESSAGETYPE_02, which the handler's switch sends to its default
                        // case, so nothing is hidden or reloaded on this path.
                        Message msg_listData = new Message(); // 定义一个消息对象，用来向主线程发送数据
                        msg_listData.what = MESSAGETYPE_02;
                        handler.sendMessage(msg_listData); // 向主线程发送消息，在主线程中更新UI
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
