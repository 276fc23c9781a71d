/*
 * Shows the convenience-service menu as two icon grids built from arrays of drawable ids and opens
 * a screen for the tapped icon. Each grid position equals its index in the array, so the first
 * grid's six icons map to the six cases in onItemClick and the second grid's two icons map to the
 * anonymous listener. Reordering an array changes which screen each icon opens.
 */
package com.syroto.yihome.activity.myservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.paymentlife.adapter.LifeMainAdapter02;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.util.YHToastUtil;

/**
 * @功能:便民服务
 */
public class MyServiceMainAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private int[] list;
    private int[] list01;
    private LifeMainAdapter02 adapter;
    private LifeMainAdapter02 adapter01;

    private GridView service_main_grid, service_main_grid01;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.myserver_activity_main);
        getTitleBar().setTitleText("便民服务");
        setToBack();
    }

    @Override
    protected void initView() {
        // The first array backs service_main_grid and the second backs service_main_grid01. Their
        // lengths set how many cells each grid shows and which positions the listeners must
        // handle.
        list = new int[]{R.drawable.myservice_wxsb, R.drawable.myservice_wytz, R.drawable.myservice_wyfc, R.drawable.myservice_yzxz, R.drawable.myservice_fwdh, R.drawable.myservice_jyfk};
        list01 = new int[]{R.drawable.myservice_ybfzs, R.drawable.myservice_sqmj};
        service_main_grid = (GridView) findViewById(R.id.service_main_grid);
        service_main_grid01 = (GridView) findViewById(R.id.service_main_grid01);
    }

    @Override
    protected void setViewOper() {
        adapter = new LifeMainAdapter02(context, list);
        service_main_grid.setAdapter(adapter);
        adapter01 = new LifeMainAdapter02(context, list01);
        service_main_grid01.setAdapter(adapter01);
        // The activity itself handles taps on the first grid, while the second grid gets its own
        // listener, so position 0 or 1 opens a different screen depending on the grid.
        service_main_grid.setOnItemClickListener(this);
        service_main_grid01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startAct(MyServiceHousesAct.class);
                        break;
                    case 1:
                        startAct(MyServicePoliceAct.class);
                        break;
                }
            }
        });
    }

    @Override
    protected void setOtherOper() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0://维修申报
                // Repair reports need a bound room id. If it is null or empty, a toast is shown
                // and the screen is not opened.
                if (AppCom.getHid(context) == null || AppCom.getHid(context).equals("")) {
                    YHToastUtil.YIHOMEToast(context, "您未绑定房间，无法提交维修申报。");
                } else {
                    startAct(MyServiceDeclareNewAct.class);
                }
                break;
            case 1://通知公告
                startAct(MyServiceNoticeAct.class);
                break;
            case 2://房屋风格
                startAct(MyServiceStyleAct.class);
                break;
            case 3://业主须知
                startAct(MyServiceOwner.class);
                break;
            case 4://服务电话
                startAct(MyServicePhoneAct.class);
                break;
            case 5://建议反馈
                startAct(MyServiceProposalAct.class);
                break;
        }
    }
}
