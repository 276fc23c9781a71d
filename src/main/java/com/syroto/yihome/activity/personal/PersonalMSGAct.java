/*
 * Shows the message categories in a list and opens PersonalMsgBranchAct for the tapped category.
 * setOtherOper calls postQueryPersonalMSG, which posts mapParamNo to the category query endpoint
 * and stores the parsed reply in Bean. The item click handler reads the tapped row back out of
 * Bean to fill the intent's name and categoId extras.
 */
package com.syroto.yihome.activity.personal;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.adapter.PersonalMsgAdapter;
import com.syroto.yihome.activity.personal.moble.PersonalMsgMainBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import okhttp3.Request;

/**
 * 消息中心
 */

public class PersonalMSGAct extends BaseActivity {

    private ListView personal_msg_list; //列表
    /**
     * Parsed category reply. The click handler indexes its rows by list position, so it must be
     * the same object the adapter was built from.
     */
    private PersonalMsgMainBean Bean;
    private PersonalMsgAdapter adapter;

    @Override
    protected void setLayoutAndInit() {
        //设置内容视图
        setAbContentView(R.layout.activity_personal_msg_main);
        //设置Title
        getTitleBar().setTitleText("消息中心");
        //设置返回键
        setToBack();
    }

    @Override
    protected void initView() {
        personal_msg_list = (ListView) findViewById(R.id.personal_msg_list);
    }

    @Override
    protected void setViewOper() {
        personal_msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Bean is already set when any row can be clicked, since the adapter exists only
                // after a successful reply with rows. A null category name blocks navigation and
                // shows a failure toast instead.
                if (Bean.getRows().get(position).getCategoName() != null) {
                    Intent intent = new Intent(context, PersonalMsgBranchAct.class);
                    intent.putExtra("name", Bean.getRows().get(position).getCategoName());
                    intent.putExtra("categoId", Bean.getRows().get(position).getCategoId());
                    startActivity(intent);
                } else {
                    YHToastUtil.YIHOMEToast(context, "获取数据失败");
                }
            }
        });
    }

    @Override
    protected void setOtherOper() {
        postQueryPersonalMSG();
    }

    @Override
    protected void onResume() {
        // Only calls super. The list is loaded from setOtherOper, so coming back from a branch
        // screen does not refetch it here.
        super.onResume();
    }

    /**
     * 获取消息分类列表
     */
    public void postQueryPersonalMSG() {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://app-server.example/message/type/query_list.htm", mapParamNo, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    Bean = (PersonalMsgMainBean) YHResponse.getResult(context, response, PersonalMsgMainBean.class);

                    if (Bean.isSuccess()) {
                        // With no rows the list is left without an adapter, so it shows nothing
                        // and the user gets no message.
                        if (Bean.getRows() != null && Bean.getRows().size() > 0) {
                            adapter = new PersonalMsgAdapter(context, Bean);
                            personal_msg_list.setAdapter(adapter);
                        }
                    } else {
                        // A fixed failure text is shown rather than the server's message.
                        YHToastUtil.YIHOMEToast(context, "获取数据失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                e.printStackTrace();
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

}
