/*
 * Shows a points ranking list. On start and on pull-to-refresh it clears the list and posts a
 * query from offset 0, and on load-more it advances the offset and posts again. The asynchronous
 * callback parses the reply and, on a first-page load, fills the current user's header and the
 * top-three slots, then inflates one row per remaining entry into ll_list. A static busy flag is
 * cleared before each request and set back in onAfter, so a refresh or load-more asked for while
 * one is pending only shows a toast. Tapping the user header scrolls toward that user's row using
 * the stored result and measured row heights.
 */
package com.syroto.yihome.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.homesecurity.business.ListSort;
import com.syroto.yihome.activity.openclose.tool.CircleImageView;
import com.syroto.yihome.activity.personal.moble.IntegralRankingInfo;
import com.syroto.yihome.activity.personal.moble.IntegralRankingResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 排行榜
 */
public class IntegnalListMainAct extends BaseActivity {
    private ImageView personal_data_FH;

    private XScrollView pull_sv;

    private LinearLayout ll_user,ll_top,ll_list;

    private TextView tx_user_ranking,tx_user_name,tx_user_integer,/**第一名*/tx_user_one_name,tx_user_one_integer,
                     /**第二名*/tx_user_two_name,tx_user_two_integer,/**第三名*/tx_user_three_name,tx_user_three_integer;

    private  CircleImageView img_user,img_user_one,img_user_two,img_user_three;   //头像

    /**
     * Page size; each load-more advances offset by this amount.
     */
    private int limit = 50;

    /**
     * Start index of the next request; reset to 0 on refresh and grown by limit on load-more.
     */
    private int offset = 0;

    /**
     * Busy flag: true means no request is pending. Being static, it is shared by every instance of
     * this activity.
     */
    private static boolean onRefreshBoolean = true;

    /**
     * Replaced by every parsed reply; onClick reads the user's rank from it and setList reads the
     * icon URL prefix from it.
     */
    private IntegralRankingResult result=new IntegralRankingResult();

    /**
     * Gains every entry of every successful page, copied before ranks 1 to 3 are taken out of the
     * page list.
     */
    private List<IntegralRankingInfo> rows=new ArrayList<IntegralRankingInfo>();

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.activity_person_integral_ranking);
    }

    @Override
    protected void initView() {
        personal_data_FH = (ImageView) findViewById(R.id.personal_data_FH);

        ll_user = (LinearLayout) findViewById(R.id.ll_user);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        // Clears any children the layout supplies, so loaded entries are the only rows.
        ll_list.removeAllViews();

        pull_sv = (XScrollView) findViewById(R.id.pull_sv);

        tx_user_ranking=(TextView) findViewById(R.id.tx_user_ranking);
        tx_user_name=(TextView) findViewById(R.id.tx_user_name);
        tx_user_integer=(TextView) findViewById(R.id.tx_user_integer);
        img_user = (CircleImageView) findViewById(R.id.img_user);

        tx_user_one_name=(TextView) findViewById(R.id.tx_user_one_name);
        tx_user_one_integer=(TextView) findViewById(R.id.tx_user_one_integer);
        img_user_one = (CircleImageView) findViewById(R.id.img_user_one);

        tx_user_two_name=(TextView) findViewById(R.id.tx_user_two_name);
        tx_user_two_integer=(TextView) findViewById(R.id.tx_user_two_integer);
        img_user_two = (CircleImageView) findViewById(R.id.img_user_two);

        tx_user_three_name=(TextView) findViewById(R.id.tx_user_three_name);
        tx_user_three_integer=(TextView) findViewById(R.id.tx_user_three_integer);
        img_user_three = (CircleImageView) findViewById(R.id.img_user_three);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_data_FH:
                closeAct();
                break;

            case R.id.ll_user:
                if(result.getUserRankingInfo()==null){
                    break;
                }
                // Ranks 1 to 3 are shown in the top block, so the view goes to the top; parseInt
                // throws NumberFormatException on a non-numeric sortKey.
                if(Integer.parseInt(result.getUserRankingInfo().getSortKey()) <=3){
                    pull_sv.scrollTo(0, 0);
                }else{
                    // Row height is taken from the first row, so with no rows there is nothing to
                    // measure.
                    if (ll_list.getChildCount() == 0) {
                        break;
                    }
                    // Example: sortKey "10" gives i = 7, so the target is the top block height
                    // plus 7 times the first row's height, minus the DIMEN_80PX_DP value.
                    int i = Integer.parseInt(result.getUserRankingInfo().getSortKey())-3;    //减去前三个排序
                    int addHeight = (int) (ll_top.getHeight() + ll_list.getChildAt(0).getHeight() * i - getResources().getDimension(R.dimen.DIMEN_80PX_DP));// 每行同高（第 i 行可能还不存在）
                    pull_sv.scrollTo(0, addHeight);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void setViewOper() {
        personal_data_FH.setOnClickListener(this);

        pull_sv.setScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at offset 0 and uses mode 1, which also refills the header and
                // top three.
                if (onRefreshBoolean) {
                    ll_list.removeAllViews();
                    offset = 0;
                    onRefreshBoolean = false;
                    load(1);
                } else {
                    YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                }
            }

            @Override
            public void onLoadMore() {
                if (onRefreshBoolean) {
                    onRefreshBoolean = false;
                    // Mode 2 only appends rows; with limit 50, offset goes 50, 100, 150 on
                    // successive loads after a refresh.
                    offset += limit;
                    load(2);
                } else {
                    YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                }
            }
        });
        ll_user.setOnClickListener(this);
    }

    /**
     * num selects what the reply updates: 1 fills the header and top three, any other value only
     * appends rows.
     */
    public void load(int num) {
        // Cleared so no parameter from an earlier request is sent again.
        mapParam.clear();
        // The limit parameter is sent as offset + limit, e.g. offset 50 sends limit 100 with
        // offset 50.
        mapParam.put("limit", String.valueOf(offset + limit));
        mapParam.put("offset", String.valueOf(offset));
        postQueryGardenRankingList(mapParam, num);
    }

    @Override
    protected void setOtherOper() {
        // The first load on screen setup takes the same guarded path as pull-to-refresh.
        if (onRefreshBoolean) {
            ll_list.removeAllViews();
            offset = 0;
            onRefreshBoolean = false;
            load(1);
        } else {
            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
        }
    }

    //查询积分排行信息
    public void postQueryGardenRankingList(ConcurrentHashMap<String, String> mapParam, final int num) {
        String url="https://www.points-service.example/user/integral/query_garden_ranking_list.htm";
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String obj) {
                super.onResponse(obj);
                try {
                    // The parsed reply replaces result even when it reports failure, and onClick
                    // and setList read it later.
                    result=(IntegralRankingResult) YHResponse.getResult(context, obj, IntegralRankingResult.class);
                    if (result.isSuccess()) {
                        List<IntegralRankingInfo> list=result.getRows();
                        //排序
                        ListSort<IntegralRankingInfo> listSort=new ListSort<IntegralRankingInfo>();
                        listSort.Sort(list,"sortKey","asc");
                        // rows gets the whole page, including ranks 1 to 3, because addAll copies
                        // the elements before they are removed from list below.
                        rows.addAll(list);
                        switch (num) {
                            case 1:
                                if(result.getUserRankingInfo()!=null){
                                    tx_user_ranking.setText(result.getUserRankingInfo().getSortKey());
                                    tx_user_name.setText(result.getUserRankingInfo().getUserName());
                                    tx_user_integer.setText("积分："+result.getUserRankingInfo().getNum());
                                    YHImageLoadUtil.loadImage(result.getUserIconURLPrefix() + result.getUserRankingInfo().getIcon(),img_user);
                                }

                                // Entries ranked 1 to 3 are moved into the podium views and
                                // removed from list; i-- keeps the element that shifts into index
                                // i from being skipped. Example: sorted list [1,2,3,4] is removed
                                // at index 0 three times, leaving [4].
                                for(int i=0;i<list.size();i++){
                                    if("1".equals(list.get(i).getSortKey())){
                                        tx_user_one_name.setText(list.get(i).getUserName());
                                        tx_user_one_integer.setText("积分："+list.get(i).getNum());
                                        YHImageLoadUtil.loadImage(result.getUserIconURLPrefix() + list.get(i).getIcon(),img_user_one);
                                        list.remove(i);
                                        i--;
                                    }else if("2".equals(list.get(i).getSortKey())){
                                        tx_user_two_name.setText(list.get(i).getUserName());
                                        tx_user_two_integer.setText("积分："+list.get(i).getNum());
                                        YHImageLoadUtil.loadImage(result.getUserIconURLPrefix() + list.get(i).getIcon(),img_user_two);
                                        list.remove(i);
                                        i--;
                                    }else if("3".equals(list.get(i).getSortKey())){
                                        tx_user_three_name.setText(list.get(i).getUserName());
                                        tx_user_three_integer.setText("积分："+list.get(i).getNum());
                                        YHImageLoadUtil.loadImage(result.getUserIconURLPrefix() + list.get(i).getIcon(),img_user_three);
                                        list.remove(i);
                                        i--;
                                    }
                                }
                                break;
                        }

                        // In mode 2 the switch does nothing, so the whole page, top three
                        // included, is appended as rows.
                        setList(list);

                    }else{
                        result.toastShow(context, "操作失败");
                    }
                } catch (Exception e) {
                    // Any parse or view error is printed and otherwise ignored, leaving the views
                    // as they were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request stringCallback, Exception e) {
                super.onError(stringCallback, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Sets the busy flag back so the next refresh or load-more may start.
                onRefreshBoolean = true;
            }

        });
    }

    /**
     * Inflates one item row per entry and appends it in list order below any rows already shown;
     * icons use the prefix from the latest result.
     */
    private void setList(List<IntegralRankingInfo> row){
        LayoutInflater layoutInflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<row.size();i++){
            final IntegralRankingInfo bean=row.get(i);
            final View v =layoutInflater.inflate(R.layout.activity_person_integral_ranking_item, null);
            final TextView tx_user_ranking,tx_user_name,tx_user_integer;
            final CircleImageView img_user;

            tx_user_ranking=(TextView) v.findViewById(R.id.tx_user_ranking);
            tx_user_name=(TextView) v.findViewById(R.id.tx_user_name);
            tx_user_integer=(TextView) v.findViewById(R.id.tx_user_integer);
            img_user=(CircleImageView) v.findViewById(R.id.img_user);

            tx_user_ranking.setText(bean.getSortKey());
            tx_user_name.setText(bean.getUserName());
            tx_user_integer.setText("积分："+bean.getNum());
            YHImageLoadUtil.loadImage(result.getUserIconURLPrefix() + bean.getIcon(),img_user);

            ll_list.addView(v);
        }
    }
}
