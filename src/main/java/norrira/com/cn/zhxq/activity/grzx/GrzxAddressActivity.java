/*
 * Shows the signed-in user's delivery addresses in an animated list and lets them add, edit,
 * delete or mark one as default. When the screen is opened with a "type" extra, the user can
 * instead pick an address, which is handed back to another screen through that screen's static
 * fields. Fetching the list and the delete, set-default, sync-login and sync-register calls run on
 * plain worker threads that post message codes to handler1, which hides the loading dialog and
 * starts the next step on the main thread. Adding and editing go through HttpHelper callbacks
 * instead. Each entry point first checks the shared FlowConsts.sessionsult: with a non-empty sid
 * the list is fetched at once, otherwise a sync login obtains a session first.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallEndActivity;
import norrira.com.cn.zhxq.activity.mall.MallSessionResult;
import norrira.com.cn.zhxq.activity.zntc.TccFapiaoActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.GrzxAddress;
import norrira.com.cn.zhxq.bean.GrzxAddressResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的页中的地址管理
 *
 */
public class GrzxAddressActivity extends ActivityFrame {
    /**
     * Codes that handler1 switches on: 01 means the list was parsed, 02 means a failure that only
     * hides the loading dialog, and 03 means a delete or set-default request finished, so the list
     * is fetched again.
     */
    private static final int MESSAGETYPE_01 = 0x01;
    private static final int MESSAGETYPE_02 = 0x02;
    private static final int MESSAGETYPE_03 = 0x03;
    /**
     * 12 means sync login returned a session, 13 means sync login failed with error_code 6, and 14
     * means sync register succeeded.
     */
    private static final int MESSAGETYPE_12 = 0x12;
    private static final int MESSAGETYPE_13 = 0x13;
    private static final int MESSAGETYPE_14 = 0x14;

    /**
     * Holds its own list reference, so handler1 must call setList after getbuyend swaps in a new
     * addrlist.
     */
    private AddressAdapter adapter;
    private JazzyListView list_tcjl;
    private TextView tx_add;
    private Dialog dialog;
    /**
     * Reassigned on getbuyend's worker thread and read by the item-click listener. After a
     * successful fetch it is the same object the adapter shows, so click positions line up with
     * rows.
     */
    private ArrayList<GrzxAddress> addrlist = new ArrayList<GrzxAddress>();
    /**
     * Scratch holder filled by getlogin's worker thread and copied into FlowConsts.sessionsult by
     * handler1 on message 12.
     */
    private MallSessionResult sess = new MallSessionResult();
    /**
     * Only whether the extra is present matters: any non-null "type" turns on pick-an-address mode
     * in receiveIntentData.
     */
    private String type = "0";// 传入type时，可以选择地址。
    /**
     * "1" sends the picked address to MallEndActivity and "2" to TccFapiaoActivity; any other
     * value just closes the screen on a pick.
     */
    private String id = "0";// 为1的是 解决商城需求。 为2的时候涉及停车发票需求。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_grzx_address);
        AppendTitleBody1();
        SetTopBarTitle("地址管理");
        initView();
        initListener();

        // Must follow initView, because it may attach a click listener to list_tcjl, which is only
        // looked up there.
        receiveIntentData();

        // An empty stored uid means nobody is signed in, so the screen closes without loading
        // anything.
        if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {// 已登陆
            try {
                // A non-empty shared sid means a session already exists and the list can be
                // fetched directly; otherwise getlogin obtains one and handler1 fetches the list
                // afterwards.
                if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
                    getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                } else {
                    getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    /**
     * 接收商城中传过来的参数
     */
    private void receiveIntentData() {
        // Defaults of "0" stay when an extra is missing, so a plain launch neither selects nor
        // writes to another screen.
        if (getIntent().getStringExtra("id") != null) {
            id = getIntent().getStringExtra("id");
        }
        if (getIntent().getStringExtra("type") != null) {
            type = getIntent().getStringExtra("type");
            // Rows become clickable as a whole only in selection mode; the edit, delete and
            // default buttons inside each row work in both modes.
            list_tcjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener's own parameter named id shadows the field, so the activity
                    // field is read explicitly.
                    if ("1".equals(GrzxAddressActivity.this.id)) {
                        // The chosen GrzxAddress object and a true flag are left in static fields
                        // for the caller to read when it resumes.
                        MallEndActivity.address = addrlist.get(position);
                        MallEndActivity.b = true;
                    }
                    if ("2".equals(GrzxAddressActivity.this.id)) {
                        TccFapiaoActivity.address = addrlist.get(position);
                        TccFapiaoActivity.b = true;
                    }
                    // The screen closes after any pick, even when id matches neither target.
                    finish();
                }
            });
        }
    }

    /**
     * 初始化界面的显示
     */
    private void initView() {
        list_tcjl = (JazzyListView) findViewById(R.id.list_tcjl);
        list_tcjl.setTransitionEffect(14);// 表示显示的动画效果
        tx_add = (TextView) findViewById(R.id.tx_add);
        // The adapter starts with the same, still empty addrlist instance.
        adapter = new AddressAdapter(GrzxAddressActivity.this, addrlist);
        list_tcjl.setAdapter(adapter);
    }

    /**
     * 初始化按钮的监听
     */
    private void initListener() {
        tx_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入一个新的页面. 然后对地址进行添加
                Intent intent = new Intent(GrzxAddressActivity.this,GrzxAddAddressActivity.class);
                // Request code 1; onActivityResult reloads the list whatever code or result comes
                // back.
                startActivityForResult(intent, 1);
            }
        });
    }

    // 添加地址的dialog
    private void addaddressDialog() {

        // Each call builds a new Dialog and stores it in the shared field, and the yes/no
        // listeners dismiss whichever dialog the field holds when clicked.
        dialog = new Dialog(this, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout loadingDialogView = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_add_address_dialog, null);
        loadingDialogView.setMinimumWidth(10000);

        TextView tx_yes = (TextView) loadingDialogView.findViewById(R.id.tx_yes);
        TextView tx_no = (TextView) loadingDialogView.findViewById(R.id.tx_no);

        final EditText ed_ssq = (EditText) loadingDialogView.findViewById(R.id.ed_ssq);
        final EditText ed_detail = (EditText) loadingDialogView.findViewById(R.id.ed_detail);
        final EditText ed_name = (EditText) loadingDialogView.findViewById(R.id.ed_name);
        final EditText ed_phone = (EditText) loadingDialogView.findViewById(R.id.ed_phone);

        tx_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssq = ed_ssq.getText().toString();
                String detail = ed_detail.getText().toString();
                String name = ed_name.getText().toString();
                String phone = ed_phone.getText().toString();

                // The dialog is dismissed before the request starts, so a failed request leaves
                // nothing on screen to retry from.
                dialog.dismiss();
                addbuyend(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"),ssq,detail,name,phone);
            }
        });
        tx_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(loadingDialogView);
        dialog.show();

    }

    // 编辑地址的dialog
    private void editaddressDialog(final String addressID,String ssq,String detail,String name,String phone) {

        dialog = new Dialog(this, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout loadingDialogView = (LinearLayout) inflater.inflate(R.layout.zhxq_grzx_add_address_dialog, null);
        loadingDialogView.setMinimumWidth(10000);

        TextView tx_yes = (TextView) loadingDialogView.findViewById(R.id.tx_yes);
        TextView tx_no = (TextView) loadingDialogView.findViewById(R.id.tx_no);

        final EditText ed_ssq = (EditText) loadingDialogView.findViewById(R.id.ed_ssq);
        final EditText ed_detail = (EditText) loadingDialogView.findViewById(R.id.ed_detail);
        final EditText ed_name = (EditText) loadingDialogView.findViewById(R.id.ed_name);
        final EditText ed_phone = (EditText) loadingDialogView.findViewById(R.id.ed_phone);

        // Fields are prefilled so that values the user leaves alone are sent back unchanged.
        ed_ssq.setText(ssq);
        ed_detail.setText(detail);
        ed_name.setText(name);
        ed_phone.setText(phone);

        tx_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ssq = ed_ssq.getText().toString();
                String detail = ed_detail.getText().toString();
                String name = ed_name.getText().toString();
                String phone = ed_phone.getText().toString();

                dialog.dismiss();
                // addressID is captured as final so the click listener can pass it to the update
                // request.
                editbuyend(addressID,ssq,detail,name,phone);
            }
        });
        tx_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(loadingDialogView);
        dialog.show();

    }

    /**
     * 添加地址，成功后重新获取地址列表
     */
    public void addbuyend(String userID, String provinceCityDistrict, String addressDetail, String consignee, String telephone){
        // POSTs the form fields uid (read from preferences), Addr, AddrDet, phonenum and
        // Recipients through HttpHelper. The loading dialog is shown in onStart and hidden on
        // success or failure.
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_AddUserAddr,
                HttpHelper.initParams(this, new String[][]{
                                {"uid", SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq")},
                                {"Addr", provinceCityDistrict},
                                {"AddrDet", addressDetail},
                                {"phonenum",telephone},
                                {"Recipients",consignee}
                        }), NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中...");
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                LoadingDailog.hideLoading();
            }

            @Override
            public void onSuccess(NorriRaAjaxResult result) {
                LoadingDailog.hideLoading();
                try {
                    JSONObject json = new JSONObject(result.getResult());
                    // getString throws if "state" or "msg" is absent; the catch below then only
                    // prints the trace, so neither a reload nor a message happens.
                    String state = json.getString("state");
                    String msg = json.getString("msg");

                    // On "Y" the list is fetched again, using the stored session when one exists
                    // or a sync login first; any other state shows the server's msg.
                    if ("Y".equals(state)){
                        if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
                            getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                        } else {
                            getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"));
                        }
                    }else{
                        showCrouton(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 编辑地址信息，成功后重新获取地址列表
     */
    public void editbuyend(String addressID, String provinceCityDistrict, String addressDetail, String consignee, String telephone){
        // Same flow as addbuyend, but it identifies the record by UserAddrId instead of uid.
        HttpHelper.getInstances(this).send(FlowConsts.zhxq_UpdateUserAddr,
                HttpHelper.initParams(this, new String[][]{
                                {"UserAddrId", addressID},
                                {"Addr", provinceCityDistrict},
                                {"AddrDet", addressDetail},
                                {"phonenum",telephone},
                                {"Recipients",consignee}
                        }), NorriRaAjaxHttp.HttpWayMode.POST,
                new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
            @Override
            public void onStart() {
                super.onStart();
                LoadingDailog.showLoading(GrzxAddressActivity.this, "加载中...");
            }

            @Override
            public void onFailure(Throwable t, String strMsg) {
                super.onFailure(t, strMsg);
                LoadingDailog.hideLoading();
            }

            @Override
            public void onSuccess(NorriRaAjaxResult result) {
                LoadingDailog.hideLoading();
                try {
                    JSONObject json = new JSONObject(result.getResult());
                    String state = json.getString("state");
                    String msg = json.getString("msg");

                    if ("Y".equals(state)){
                        if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
                            getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                        } else {
                            getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"));
                        }
                    }else{
                        showCrouton(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除地址信息——商城中的接口
     */
    public void delbuyend(final String addressID) {

        // The loading dialog is shown here on the calling thread; handler1 hides it when message
        // 03 arrives.
        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The body is one form field named json whose value is JSON text built by
                // concatenation, e.g. json={"session":{"uid":"5","sid":"ab"},"address_id":"12"}.
                // The uid and sid come from FlowConsts.sessionsult at run time.
                String param = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid() + "\"},\"address_id\":\"" + addressID + "\"}";
                String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/address/delete", param);
                System.out.println("http://203.0.113.10:889/ecmobile/?url=/address/delete" + param);
                System.out.println(str);
                // The response is only printed; message 03 is posted whatever it says, so the list
                // is always fetched again.
                Message msg_listData = new Message();
                msg_listData.what = MESSAGETYPE_03;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }

    /**
     * 修改地址信息---默认地址——商城中的接口
     */
    public void updatebuyend(final String uid, final String sid, final String addressID) {

        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The body reads uid and sid from FlowConsts.sessionsult when the thread runs,
                // with the same shape as the delete body.
                String param = "json={\"session\":{\"uid\":\"" + FlowConsts.sessionsult.getUid() + "\",\"sid\":\"" + FlowConsts.sessionsult.getSid() + "\"},\"address_id\":\"" + addressID + "\"}";
                String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/address/setDefault", param);
                System.out.println("http://203.0.113.10:889/ecmobile/?url=/address/setDefault" + param);
                System.out.println(str);
                // As with delete, the reply is not inspected and message 03 triggers a reload.
                Message msg_listData = new Message();
                msg_listData.what = MESSAGETYPE_03;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }

    /**
     * 获取用户添加的地址信息——商城中的接口
     */
    public void getbuyend(final String uid, final String sid) {

        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The body carries only the session, e.g. json={"session":{"uid":"5","sid":"ab"}}.
                String param = "json={\"session\":{\"uid\":\"" + uid + "\",\"sid\":\"" + sid + "\"}}";
                String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/address/list", param);
                System.out.println("http://203.0.113.10:889/ecmobile/?url=/address/list" + param);
                System.out.println(str);
                // addrlist is replaced on this worker thread before parsing; the adapter still
                // holds the old list until handler1 runs setList on message 01.
                addrlist = new ArrayList<GrzxAddress>();
                NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
                GrzxAddressResult result = ar.read(GrzxAddressResult.class, NorriRaAjaxResult.ParseType.GSON);
                // Only status.succeed equal to 1 counts as success and installs result.getData();
                // anything else posts 02 and leaves addrlist as the new empty list.
                if (result.getStatus().getSucceed() == 1) {
                    addrlist = result.getData();
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_01;
                    handler1.sendMessage(msg_listData);
                } else {
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_02;
                    handler1.sendMessage(msg_listData);
                }
            }
        }).start();
    }

    /**
     * 在商城中进行同步登陆
     */
    public void getlogin(final String uid) throws JSONException {

        // Runs a sync login for the stored uid to obtain a session for the address calls.
        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                String param = "json={\"uid\":\"" + uid + "\",\"key\":\"YOUR_SYNC_KEY\"}";
                String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/user/synlogin", param);
                System.out.println("http://203.0.113.10:889/ecmobile/?url=/user/synlogin" + param);
                System.out.println(str);

                try {
                    JSONObject js = new JSONObject(str);
                    // succeed 0 with error_code 6 leads to message 13, which tries to register;
                    // any other error code, any other succeed value, or unparsable JSON ends at
                    // message 02.
                    if (js.getJSONObject("status").getInt("succeed") == 0) {
                        if (js.getJSONObject("status").getInt("error_code") == 6) {
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_13;
                            handler1.sendMessage(msg_listData);
                        } else {
                            Message msg_listData = new Message();
                            msg_listData.what = MESSAGETYPE_02;
                            handler1.sendMessage(msg_listData);
                        }
                    } else if (js.getJSONObject("status").getInt("succeed") == 1) {
                        // On success the sid and uid are only staged in sess here; handler1 copies
                        // them into the shared session on the main thread before fetching the
                        // list.
                        sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));// 获得sid
                        sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_12;
                        handler1.sendMessage(msg_listData);
                    } else {
                        Message msg_listData = new Message();
                        msg_listData.what = MESSAGETYPE_02;
                        handler1.sendMessage(msg_listData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Message msg_listData = new Message();
                    msg_listData.what = MESSAGETYPE_02;
                    handler1.sendMessage(msg_listData);
                }
            }
        }).start();
    }

    /**
     * Sync register for the stored uid; handler1 calls it with the remembered account as name and
     * a random UUID string as password.
     */
    public void getresgit(final String uid, final String name, final String password) throws JSONException {

        LoadingDailog.showLoading(this, "加载中");
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Same single json form field, here carrying uid, name and password.
                String param = "json={\"uid\":\"" + uid + "\",\"name\":\"" + name + "\",\"password\":\"" + password + "\"}";
                String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/user/synregister", param);
                System.out.println("http://203.0.113.10:889/ecmobile/?url=/user/synregister");
                System.out.println(str);

                Message msg_listData = new Message();
                // HTTP.isSucceed decides between message 14 (retry the session check and fetch)
                // and 02 (just hide loading).
                msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_14 : MESSAGETYPE_02;
                handler1.sendMessage(msg_listData);
            }
        }).start();
    }

    /**
     * Runs on the main thread and ties the worker-thread steps together: each case hides the
     * loading dialog first, then chains the next request or updates the list.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGETYPE_01: {
                    LoadingDailog.hideLoading();
                    // Points the adapter at the list that getbuyend just installed; without this
                    // the adapter would keep rendering the old list.
                    adapter.setList(addrlist);
                    adapter.notifyDataSetChanged();
                }
                break;
                case MESSAGETYPE_02: {
                    LoadingDailog.hideLoading();
                }
                break;
                case MESSAGETYPE_03: {
                    LoadingDailog.hideLoading();
                    // After a delete or set-default, the list is fetched again with the current
                    // shared session.
                    getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                }
                break;
                case MESSAGETYPE_12: {
                    LoadingDailog.hideLoading();
                    // The staged session is written into the shared FlowConsts.sessionsult here,
                    // so later calls on any path skip the login.
                    FlowConsts.sessionsult.setSid(sess.getSid());
                    FlowConsts.sessionsult.setUid(sess.getUid());
                    getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                }
                break;

                case MESSAGETYPE_13: {
                    LoadingDailog.hideLoading();
                    // Registration needs both a stored uid and a remembered account name; if
                    // either is empty the screen closes.
                    if (!SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq").equals("")
                            && !SharepreferenceUtil.getDate(GrzxAddressActivity.this, "remember_account", "zhxq").equals("")) {
                        try {
                            getresgit(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"),
                                    SharepreferenceUtil.getDate(GrzxAddressActivity.this, "remember_account", "zhxq"),
                                    UUID.randomUUID().toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        finish();
                    }
                }
                break;
                case MESSAGETYPE_14: {
                    LoadingDailog.hideLoading();
                    // After registering, the uid is checked again. If it is present, the sid check
                    // picks between fetching the list and logging in again; if the uid is gone,
                    // LoginActivity opens with request code 1008.
                    if (!SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq").equals("")) {
                        if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
                            getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
                        } else {
                            try {
                                getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        OpenActivityForResult(LoginActivity.class, 1008);
                    }
                }
                break;

            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity, whether the add/edit screen (code 1) or LoginActivity (1008),
        // leads to the same session check and list fetch.
        if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
            getbuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid());
        } else {
            try {
                getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders each GrzxAddress as a row with name, phone, region, detail address and a default
     * marker, plus edit, delete and set-default buttons.
     */
    class AddressAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ArrayList<GrzxAddress> list;
        private Context mContext;

        public AddressAdapter(Context context, ArrayList<GrzxAddress> list) {
            this.mContext = context;
            inflater = LayoutInflater.from(context);
            this.list = list;
        }

        @Override
        public int getCount() {
            // Reads whatever list is current, so after setList the count follows the new data.
            return this.list.size();
        }

        /**
         * Only swaps the reference; the caller must still call notifyDataSetChanged.
         */
        public void setList(ArrayList<GrzxAddress> list) {
            this.list = list;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int x = position;
            // A new row is inflated on each call, and fresh listeners are bound to it.
            convertView = inflater.inflate(R.layout.zhxq_grzx_address_item, null);
            ViewHolder viewHolder = new ViewHolder();

            viewHolder.tx_name = (TextView) convertView.findViewById(R.id.tx_name);
            viewHolder.tx_phone = (TextView) convertView.findViewById(R.id.tx_phone);
            viewHolder.tx_address = (TextView) convertView.findViewById(R.id.tx_address);
            viewHolder.tx_moreng = (TextView) convertView.findViewById(R.id.tx_moreng);

            viewHolder.ll_ed = (LinearLayout) convertView.findViewById(R.id.ll_ed);
            viewHolder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            viewHolder.ll_moreng = (LinearLayout) convertView.findViewById(R.id.ll_moreng);
            viewHolder.img_moreng = (ImageView) convertView.findViewById(R.id.img_moreng);
            viewHolder.tx_address1 = (TextView) convertView.findViewById(R.id.tx_address1);

            viewHolder.tx_name.setText(list.get(position).getConsignee());
            viewHolder.tx_phone.setText(list.get(position).getTel());
            // The region is built from three parts joined by single spaces, e.g. province "A",
            // city "B", district "C" gives "A B C".
            viewHolder.tx_address.setText(list.get(position).getProvince_name() + " " + list.get(position).getCity_name() + " " + list.get(position).getDistrict_name());
            viewHolder.tx_address1.setText(list.get(position).getAddress());

            // A value of "1" in default_address marks the default entry, which gets the filled
            // icon and the label "默认地址"; other rows get the plain icon and "设为默认".
            if ("1".equals(list.get(position).getDefault_address())) {
                viewHolder.tx_moreng.setText("默认地址");
                viewHolder.img_moreng.setImageResource(R.drawable.zhxq_address_moreng);
                viewHolder.ll_moreng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            } else {
                viewHolder.tx_moreng.setText("设为默认");
                viewHolder.img_moreng.setImageResource(R.drawable.zhxq_address_moreng_nomal);
                viewHolder.ll_moreng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a session, the chosen id is turned into a string and sent to
                        // updatebuyend. Without one, only a login runs, and its follow-up reloads
                        // the list, so the user must tap again to set the default.
                        if (FlowConsts.sessionsult.getSid() != null && !"".equals(FlowConsts.sessionsult.getSid())) {
                            updatebuyend(FlowConsts.sessionsult.getUid(), FlowConsts.sessionsult.getSid(), list.get(x).getId() + "");
                        } else {
                            try {
                                getlogin(SharepreferenceUtil.getDate(GrzxAddressActivity.this, "uid", "zhxq"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            viewHolder.ll_ed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 完成地址的编辑.
                    Intent intent = new Intent(GrzxAddressActivity.this,GrzxAddAddressActivity.class);
                    // The whole GrzxAddress goes to the edit screen as the "GrzxAddress" extra;
                    // request code 1 brings the reload in onActivityResult.
                    intent.putExtra("GrzxAddress",list.get(x));
                    startActivityForResult(intent, 1);
                }
            });
            // Delete starts at once, with no confirmation step, and uses the session current at
            // that moment.
            viewHolder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 商城中删除地址
                    delbuyend(list.get(x).getId()+"");
                }
            });

            return convertView;
        }
    }

    /**
     * Groups the views of one row while getView fills them in.
     */
    static class ViewHolder {
        TextView tx_name;
        TextView tx_phone;
        TextView tx_address;
        TextView tx_moreng;

        LinearLayout ll_ed;
        LinearLayout ll_delete;
        LinearLayout ll_moreng;
        ImageView img_moreng;

        TextView tx_address1;
    }
}
