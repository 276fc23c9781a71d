/*
 * Shows the details of one service request and its progress log, and lets the user confirm or
 * reject handled work or open the comment screen. onCreate stores the PropertyResult passed in the
 * intent and binds the views. getpropertyInfo then fetches the request details. On success it
 * calls getInfologin, which fetches the progress entries, and only after both responses are stored
 * does initData render the fields and inflate one row per progress entry through jindu and
 * getData. Submitting an action and returning from the comment screen both restart this chain, so
 * the screen is rebuilt from fresh responses.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.DetailsResults;
import norrira.com.cn.zhxq.bean.JinduListResult;
import norrira.com.cn.zhxq.bean.JinduResult;
import norrira.com.cn.zhxq.bean.PropertyList1Result;
import norrira.com.cn.zhxq.bean.PropertyResult;
import norrira.com.cn.zhxq.bean.Servicequery;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * 物业 的用户日志详情
 */
public class InfoActivity extends ActivityFrame {

    /**
     * lin_jindu is the container that jindu fills with one inflated row per progress entry;
     * lin_ping holds the read-only ratings panel shown for completed requests that already have a
     * comment.
     */
    private LinearLayout ll_back, lin_jindu,lin_ping;
    private TextView tv_title;
    /**
     * Basic-info fields filled by initData from the first detail record; tx_stast shows the state
     * label and tx_ping is the link to the comment screen.
     */
    private TextView tx_nickname, tx_leixing, tx_info, tx_addr, tx_phone,
            tx_time, tx_name, tx_tel, tx_stast,tx_ping;
    /**
     * Action buttons made visible only in state "3"; each opens the message dialog, with
     * ActionType "Y" or "N".
     */
    private TextView tx_ok,tx_no;
    /**
     * Image loader that displays up to three picture URLs in the comment panel and in each
     * progress row.
     */
    private FinalBitmap finalBitmap;

    /**
     * Progress entries stored by getInfologin and read by getData, so getData must not run before
     * that response arrives.
     */
    private JinduListResult jinduresult;
    /**
     * Detail response stored by getpropertyInfo; initData reads only element 0 of its info list.
     */
    private PropertyList1Result propertyListResult;
    private List<Servicequery> list = null;
    /**
     * Static, so it is shared by every instance and keeps its last value after the activity ends;
     * all three requests read its UserRepairId, so it must be set before onCreate calls
     * getpropertyInfo.
     */
    public static PropertyResult propertyResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhxq_info);
        // Must run before getpropertyInfo, which reads the id from propertyResult.
        receiveIntentData();// 接收上一个Activity传递过来的数据

        // Views are bound before listeners are attached and before any response can reach
        // initData, which writes to them.
        initView();
        initListener();
        // Starts the chain: detail request, then progress request, then initData renders both.
        getpropertyInfo();//服务进度信息
    }


    private void receiveIntentData() {
        // When the extra is absent, the static field keeps whatever an earlier screen stored
        // there.
        if (getIntent().getSerializableExtra("propertyResult") != null) {
            propertyResult = (PropertyResult) getIntent().getSerializableExtra("propertyResult");
        }
    }

    private void initListener() {
        // 监听返回键
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 提交
        tx_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The letter becomes the ActionType parameter that submit sends once the user has
                // typed a message.
                gainMsg("Y");
            }
        });
        // 取消
        tx_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gainMsg("N");
            }
        });
    }


    private void initView() {
        finalBitmap = FinalBitmap.create(this);
        lin_jindu = (LinearLayout) findViewById(R.id.lin_jindu);
        tv_title = (TextView) findViewById(R.id.tv_title);// 标题内容
        tv_title.setText("订单详情");
        tv_title.setVisibility(View.VISIBLE);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);// 返回
        ll_back.setVisibility(View.VISIBLE);

        tx_ok  = (TextView) findViewById(R.id.tx_ok);
        tx_no  = (TextView) findViewById(R.id.tx_no);
        /**
         * 基础信息
         */
        tx_nickname  = (TextView) findViewById(R.id.tx_nickname);
        tx_leixing   = (TextView) findViewById(R.id.tx_leixing);
        tx_info      = (TextView) findViewById(R.id.tx_info);
        tx_addr      = (TextView) findViewById(R.id.tx_addr);
        tx_phone     = (TextView) findViewById(R.id.tx_phone);
        tx_time      = (TextView) findViewById(R.id.tx_time);
        tx_name      = (TextView) findViewById(R.id.tx_name);
        tx_tel       = (TextView) findViewById(R.id.tx_tel);
        tx_stast     = (TextView) findViewById(R.id.tx_stast);
        lin_ping     = (LinearLayout) findViewById(R.id.lin_ping);
        tx_ping      = (TextView) findViewById(R.id.tx_ping);


    }

    /**
     * Every field comes from element 0 of the detail info list; getpropertyInfo reaches this
     * method only when that list is non-empty. removeAllViews runs first so that a refetch after
     * submit or after the comment screen replaces the progress rows instead of appending a second
     * set.
     */
    private void initData() {
        lin_jindu.removeAllViews();
        tx_nickname.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getUserName());
        tx_info.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getContent());
        tx_addr.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getAddr());
        tx_phone.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getPhone());
        // Keeps the text before the first dot, so "12:30:05.0" shows as "12:30:05"; a value with
        // no dot is shown whole.
        String time[]=((DetailsResults)propertyListResult.getInfo().get(0)).getLogtime().split("\\.");
        tx_time.setText(time[0]);
        tx_name.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getRepairAdminIdName());
        tx_tel.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getRepairAdminPhone());
        String state = ((DetailsResults)propertyListResult.getInfo().get(0)).getState();
        String string ="";
        // Both comment views start hidden so a re-render clears what an earlier state showed; only
        // state "4" turns one of them back on.
        lin_ping.setVisibility(View.GONE);
        tx_ping.setVisibility(View.GONE);
        // State codes map to labels: "1" unhandled, "2" in progress, "3" handled, "4" done, "5"
        // cancelled. Any other value leaves the label empty and the buttons' visibility unchanged.
        if ("1".equals(state)) {// 未处理
            string = "未处理";
            tx_ok.setVisibility(View.GONE);
            tx_no.setVisibility(View.GONE);
            lin_ping.setVisibility(View.GONE);
        }else if ("2".equals(state)) {// 处理中
            string = "处理中";
            tx_ok.setVisibility(View.GONE);
            tx_no.setVisibility(View.GONE);
            lin_ping.setVisibility(View.GONE);
        }else if ("3".equals(state)) {//  已处理
            // Only in the handled state can the user confirm or reject the work through the two
            // buttons.
            string = "已处理";
            tx_ok.setVisibility(View.VISIBLE);
            tx_no.setVisibility(View.VISIBLE);
            lin_ping.setVisibility(View.GONE);
        }else if ("4".equals(state)) {//  已完成
            string = "已完成";
            //提交
            tx_no.setVisibility(View.GONE);
            tx_ok.setVisibility(View.GONE);
            // The comment flag is read from the intent's PropertyResult, not from the refetched
            // detail. "N" shows the link to the comment screen; any other value shows the saved
            // ratings.
            if ("N".equals(propertyResult.getFlagIsComment())) {
                lin_ping.setVisibility(View.GONE);
                tx_ping.setVisibility(View.VISIBLE);
                tx_ping.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        /**
                         * 跳转到评论页
                         */
                        Intent intent = new Intent(
                                InfoActivity.this, SbwxPinglunActivity.class);
                        intent.putExtra("UserRepairId", propertyResult.getUserRepairId());
                        // The request code is not checked; onActivityResult refetches for every
                        // result.
                        startActivityForResult(intent, 10008);
                    }
                });
            }else {
                lin_ping.setVisibility(View.VISIBLE);
                tx_ping.setVisibility(View.GONE);
                RatingBar ratingbar1 = (RatingBar)findViewById(R.id.ratingbar1);
                RatingBar ratingbar2 = (RatingBar)findViewById(R.id.ratingbar2);
                RatingBar ratingbar3 = (RatingBar)findViewById(R.id.ratingbar3);
                TextView tx_comment = (TextView) findViewById(R.id.tx_comment);
                LinearLayout ll_img = (LinearLayout) findViewById(R.id.ll_img);
                ImageView addpic1  =(ImageView) findViewById(R.id.addpic1);
                ImageView addpic2  =(ImageView) findViewById(R.id.addpic2);
                ImageView addpic3  =(ImageView) findViewById(R.id.addpic3);

                // Scores arrive as strings. A null or non-numeric value makes Float.parseFloat
                // throw; the exception reaches the try in getInfologin's onSuccess, where it is
                // printed and rendering stops at this point.
                ratingbar1.setRating(Float.parseFloat(((DetailsResults)propertyListResult.getInfo().get(0)).getResponseSpeed()));
                ratingbar2.setRating(Float.parseFloat(((DetailsResults)propertyListResult.getInfo().get(0)).getServiceAttitude()));
                ratingbar3.setRating(Float.parseFloat(((DetailsResults)propertyListResult.getInfo().get(0)).getServiceQuality()));

                // Indicator mode makes the bars display-only, so the user cannot change a saved
                // score.
                ratingbar1.setIsIndicator(true);
                ratingbar2.setIsIndicator(true);
                ratingbar3.setIsIndicator(true);

                tx_comment.setText(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentcontent());

                // 有返回图片的路径，无返回 图片的路径字段为空
                ArrayList<String> list = new ArrayList<String>();
                // Null and empty URLs are skipped, so the list holds zero to three URLs in order.
                // For example, with only pic1 and pic3 set the size is 2, and they go to addpic1
                // and addpic2.
                if(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl1() != null && !"".equals(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl1())) {
                    list.add(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl1());
                }
                if(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl2() != null && !"".equals(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl2())) {
                    list.add(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl2());
                }
                if(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl3() != null && !"".equals(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl3())) {
                    list.add(((DetailsResults)propertyListResult.getInfo().get(0)).getCommentpicurl3());
                }

                if (list.size() > 0) {
                    ll_img .setVisibility(View.VISIBLE);
                    // Image views are filled from the left; slots beyond the list size are not
                    // touched.
                    switch (list.size()) {
                        case 1:
                            finalBitmap.display(addpic1,list.get(0));
                            break;
                        case 2:
                            finalBitmap.display(addpic1,list.get(0));
                            finalBitmap.display(addpic2,list.get(1));
                            break;
                        case 3:
                            finalBitmap.display(addpic1,list.get(0));
                            finalBitmap.display(addpic2,list.get(1));
                            finalBitmap.display(addpic3,list.get(2));
                            break;
                    }
                }else {
                    ll_img .setVisibility(View.GONE);
                }

            }
        }else if ("5".equals(state)) {//  已取消
            string = "已取消";
            tx_no.setVisibility(View.GONE);
            tx_ok.setVisibility(View.GONE);
            lin_ping.setVisibility(View.GONE);
        }
        tx_stast.setText(string);
        // Progress rows are built last, from jinduresult, which getInfologin stored before calling
        // initData.
        jindu();
    }

    /**
     * Inflates one infoitem row per map from getData and appends them to lin_jindu in that order.
     */
    private void jindu ( ) {
        LayoutInflater minflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);//加载布局管理器
        List<Map<String, Object>> list = getData();
        for (int i = 0; i < list.size(); i++) {
            // Inflated with a null parent, so the row root's layout_* attributes are not applied
            // when it is added to lin_jindu.
            View v = minflater.inflate(R.layout.infoitem, null);
            ViewHolder viewHolder=new ViewHolder();
            // The "nickname" value is the log time that getData already cut at its first dot.
            String str[] = list.get(i).get("nickname").toString().split("\\.");
            viewHolder.ll_img  = (LinearLayout) v.findViewById(R.id.ll_img);
            viewHolder.nickname = (TextView)v.findViewById(R.id.nickname);
            viewHolder.type =(TextView)v.findViewById(R.id.type);
            viewHolder.nickname.setText(str[0]);
            viewHolder.type.setText(list.get(i).get("type").toString());


            viewHolder.addpic1  =(ImageView) v.findViewById(R.id.addpic1);
            viewHolder.addpic2  =(ImageView) v.findViewById(R.id.addpic2);
            viewHolder.addpic3  =(ImageView) v.findViewById(R.id.addpic3);
            List<String> s = new ArrayList<String>();
            // getData always puts "Y" under "start", so this branch handles every row it produces.
            if ("Y".equals(list.get(i).get("start").toString())) {
                JinduResult cla = (JinduResult) list.get(i).get("cla");
                // Only empty strings are skipped; the remaining URLs fill addpic1 to addpic3 from
                // the left, as in the comment panel.
                if (!"".equals(cla.getPicurl1()))s.add(cla.getPicurl1());
                if (!"".equals(cla.getPicurl2()))s.add(cla.getPicurl2());
                if (!"".equals(cla.getPicurl3()))s.add(cla.getPicurl3());
                if (s.size() > 0) {
                    viewHolder.ll_img.setVisibility(View.VISIBLE);
                    switch (s.size()) {
                        case 1:
                            finalBitmap.display(viewHolder.addpic1,s.get(0));
                            break;
                        case 2:
                            finalBitmap.display(viewHolder.addpic1,s.get(0));
                            finalBitmap.display(viewHolder.addpic2,s.get(1));
                            break;
                        case 3:
                            finalBitmap.display(viewHolder.addpic1,s.get(0));
                            finalBitmap.display(viewHolder.addpic2,s.get(1));
                            finalBitmap.display(viewHolder.addpic3,s.get(2));
                            break;
                    }
                }else {
                    viewHolder.ll_img.setVisibility(View.GONE);
                }
            }else {
                viewHolder.ll_img.setVisibility(View.GONE);
            }

            v.setTag(viewHolder);

            lin_jindu.addView(v);
        }
    }

    /**
     * Holds the views of one progress row.
     */
    class ViewHolder {
        public TextView nickname;
        public TextView type;
        public View ll_img;
        public ImageView addpic1;
        public ImageView addpic2;
        public ImageView addpic3;

    }

    /**
     * Maps each progress entry: "nickname" holds the log time before its first dot, "type" the
     * content, "cla" the entry itself so jindu can read its picture URLs, and "start" the fixed
     * "Y".
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>>list=new ArrayList<Map<String, Object>>();
        Map<String, Object> map=new HashMap<String, Object>();
        List<JinduResult> li = jinduresult.getInfo();
        for (int i = 0; i < li.size(); i++) {
            JinduResult jr = li.get(i);
            map=new HashMap<String, Object>();
            final String str[] = jr.getLogtime().split("\\.");
            map.put("nickname",str[0]);
            map.put("type", jr.getContent());
            map.put("cla",jr);
            map.put("start","Y");
            list.add(map);
        }
        return list;
    }
    /**
     * Joins each Servicequery's name, unit, phone and info with spaces, one string per element, in
     * list order.
     */
    public String[] gettitle() {
        String s[] = new String[list.size()];
        for (int i = 0;i< list.size();i++ ) {
            Servicequery s1 = list.get(i);
            String w = s1.getName() + "   " + s1.getUnit() + "  " +s1.getPhone()+ "  " +s1.getPinfo();
            s[i] = w;
        }
        return s;



    }

    /**
     * 留言
     *
     * @param ActionType
     */
    public void gainMsg(final String ActionType) {
        final EditText inputServer = new EditText(this);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        // The cancel button has no listener, so it only closes the dialog.
        builder.setTitle("留言").setIcon(android.R.drawable.ic_dialog_info).setView(inputServer).setNegativeButton("取消", null);
        builder.setPositiveButton("提交", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The typed text is sent as-is, empty or not, together with the action chosen when
                // the dialog was opened.
                submit(ActionType,inputServer.getText().toString());
            }
        });
        builder.show();
    }




    /**
     * 提交
     */
    public void  submit(String ActionType,String msg ) {
        // initParams receives key/value pairs: the action letter, the request id from the static
        // propertyResult, and the message.
        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
                new String[][] {
                        {"ActionType", ActionType},
                        {"UserRepairId", propertyResult.getUserRepairId()},
                        {"content",msg}
                });
        HttpHelper.getInstances(this).send(
                "http://203.0.113.10:8080/zhxq/zhxq_UpdateUserRepair.flow", norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        // Each request shows the loading dialog when it starts and hides it on
                        // success or failure.
                        LoadingDailog.showLoading(InfoActivity.this, "玩命加载中...");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {
                        LoadingDailog.hideLoading();
                        try {
                            //提交成功，重新请求处理当前订单页面
                            getpropertyInfo();//服务进度信息

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        // On network failure the screen keeps its previous content and only a
                        // message is shown.
                        showCrouton(getResources().getString(R.string.app_net_error));

                    }

                });

    }





    /***
     * 请求获取物业服务信息的接口 详情
     */
    public void getpropertyInfo() {
        // The request id is the only parameter; the response is parsed into PropertyList1Result.
        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
                new String[][] {
                        {"UserRepairId", propertyResult.getUserRepairId()},
                });
        HttpHelper.getInstances(this).send(
                "http://203.0.113.10:8080/zhxq/zhxq_GetUserRepairDetail.flow", norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        LoadingDailog.showLoading(InfoActivity.this, "玩命加载中...");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {
                        LoadingDailog.hideLoading();
                        try {
                            // The parse runs inside the try, so a malformed body is printed and
                            // nothing is rendered.
                            propertyListResult = result.read(PropertyList1Result.class, NorriRaAjaxResult.ParseType.GSON);
                            // A non-"Y" ret shows the server's message and stops the chain.
                            if (!"Y".equals(propertyListResult.getRet())) {
                                showCrouton(propertyListResult.getRetMsg());
                            } else {
                                // With an empty info list the chain stops silently, which keeps
                                // initData from reading element 0 of an empty list.
                                if (propertyListResult.getInfo().size() >0) {
                                    // The progress request starts only after the details are
                                    // stored, because initData needs both responses.
                                    getInfologin();
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        showCrouton(getResources().getString(R.string.app_net_error));

                    }

                });
    }

    /***
     * 报修进度的登陆
     */
    public void getInfologin() {
        // Sends the same request id to the progress endpoint; the reply lists the entries that
        // jindu draws.
        NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
                new String[][] {
                        {"UserRepairId", propertyResult.getUserRepairId()},
                });
        HttpHelper.getInstances(this).send(
                "http://203.0.113.10:8080/zhxq/zhxq_GetUserRepairInfo.flow", norriRaAjaxParams,
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        LoadingDailog.showLoading(InfoActivity.this, "玩命加载中...");
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult result) {
                        LoadingDailog.hideLoading();
                        try {
                            // Replaces any earlier progress list, so a refetch shows only the
                            // latest entries.
                            jinduresult = result.read(JinduListResult.class, NorriRaAjaxResult.ParseType.GSON);
                            if (!"Y".equals(jinduresult.getRet())) {
                                showCrouton(jinduresult.getRetMsg());
                            } else {
                                // The only caller of initData, reached only after both responses
                                // report "Y".
                                initData();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        LoadingDailog.hideLoading();
                        showCrouton(getResources().getString(R.string.app_net_error));

                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches for any request or result code, including a cancelled comment screen.
        getpropertyInfo();
    }
}
