/*
 * Shows the comment list for one police officer and lets the user add a comment. The officer id
 * comes from the launching intent and goes into both requests. The list request asks for up to 999
 * rows from offset 0, and each successful reply replaces the list adapter. A successful post shows
 * a toast, reloads the list and empties the input box. Both requests reuse the inherited mapParam,
 * clearing it first, and both report connection failures with the same toast.
 */
package com.syroto.yihome.activity.myservice;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.adapter.MyServiceCommentAdapter;
import com.syroto.yihome.activity.myservice.bean.MyServiceCommentBean;
import com.syroto.yihome.activity.openclose.bean.KmgmZYFHBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class MyServiceCommentAct extends BaseActivity {

    private TextView service_comment_btn;
    private MyServiceCommentAdapter adapter;
    private EditText service_comment_edi;
    private ListView service_comment_list;
    /**
     * Parsed reply of the last add-comment request; only its success flag and message are read.
     */
    private KmgmZYFHBean ZFHBean;
    /**
     * Parsed reply of the last list request, handed whole to the adapter.
     */
    private MyServiceCommentBean FHBean;
    /**
     * A missing policeId extra leaves this null, and putting a null value into a ConcurrentHashMap
     * throws a NullPointerException.
     */
    private String policeId;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.myserver_activity_police_comment);
        getTitleBar().setTitleText("民警评论");
        setToBack();
    }

    @Override
    protected void initView() {
        policeId=getIntent().getStringExtra("policeId");
        service_comment_list = (ListView) findViewById(R.id.service_comment_list);
        service_comment_edi = (EditText) findViewById(R.id.service_comment_edi);
        service_comment_btn = (TextView) findViewById(R.id.service_comment_btn);
    }

    @Override
    protected void setViewOper() {
        service_comment_btn.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {
        GetList();
    }

    public void GetList(){
        // Clearing first drops the userId and comment keys left by a post, so the list query
        // carries only these three.
        mapParam.clear();
        mapParam.put("policeId",policeId);
        mapParam.put("offset", "0");
        mapParam.put("limit", "999");
        getPL(mapParam);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_comment_btn:
                // Trimming blocks blank or whitespace-only input, but the text sent below keeps
                // its surrounding spaces.
                if (!service_comment_edi.getText().toString().trim().equals("")) {
                    mapParam.clear();
                    mapParam.put("userId", AppCom.getId(context));
                    mapParam.put("policeId", policeId);
                    mapParam.put("comment", service_comment_edi.getText().toString());
                    InsertPL(mapParam);
                }else {
                    YHToastUtil.YIHOMEToast(context,"评论内容不能为空。");
                }
                break;
            default:
                break;
        }
    }

    public void InsertPL(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-app.example/convenience_services/add_police_comment.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    // Any parse or field error is caught below and only printed, so the user sees
                    // no message.
                    ZFHBean = YHResponse.getResult(context, response, KmgmZYFHBean.class);
                    if (ZFHBean.isSuccess()) {
                        YHToastUtil.YIHOMEToast(context,"评论成功。");
                        // Reloading makes the new comment appear; the box is emptied after the
                        // reload request is sent.
                        GetList();
                        service_comment_edi.setText("");
                    } else {
                        YHToastUtil.YIHOMEToast(context,ZFHBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                YHToastUtil.YIHOMEToast(context,"连接服务器错误。");
            }
        });
    }

    public void getPL(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-app.example/convenience_services/query_police_comment.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    FHBean = YHResponse.getResult(context, response, MyServiceCommentBean.class);
                    if (FHBean.isSuccess()) {
                        // A null comment in the first row is taken as a failed fetch. An empty row
                        // list throws here instead and ends in the catch, so nothing is shown and
                        // no toast appears.
                        if (FHBean.getRows().get(0).getComment()!=null){
                        // A new adapter is built on every successful reply and replaces whatever
                        // the list showed before.
                        adapter = new MyServiceCommentAdapter(context, FHBean);
                        service_comment_list.setAdapter(adapter);
                        }else {
                            YHToastUtil.YIHOMEToast(context,"或因网络原因导致数据无法获取，请检查网络或重启本程序。");
                        }
                    } else {
                        // On a server-side failure the server's own message is shown.
                        YHToastUtil.YIHOMEToast(context,FHBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                YHToastUtil.YIHOMEToast(context,"连接服务器错误。");
            }
        });
    }
}
