/*
 * Shows the signed-in user's orders as tabs of order states above a pull-to-refresh list. Startup
 * first fetches the state categories, turns them into tabs and selects the first one, which loads
 * the first page of orders for that state. Each response appends to the accumulated rows and
 * rebuilds the whole list from them. Refresh, load-more, confirm-receipt, cancel and the return
 * from pay or comment screens all share the static onRefreshBoolean flag, so only one order-list
 * request is started at a time. The flag is set false before every load and set back to true only
 * in the list request's onAfter. Order actions post to the server and reload from offset 0 on
 * success.
 */
package com.syroto.yihome.activity.index.merchant.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.YhStoreAct;
import com.syroto.yihome.activity.index.merchant.http.moble.Areas;
import com.syroto.yihome.activity.index.merchant.http.moble.BankOrderTypeBean;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainShopReportTypeInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantOrderFormInfo;
import com.syroto.yihome.activity.neighbour.adapter.ReportTypeAdt;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHCommonUrl;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XScrollView;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class MerchantOrderFormAct extends BaseActivity{
    //是否允许发起新的请求
    private static boolean onRefreshBoolean=true;
    /**
     * Orders accumulated over every page loaded so far for the current tab; cleared whenever
     * paging restarts at offset 0.
     */
    private List<MerchantOrderFormInfo> rows=new ArrayList<>();
    /**
     * Horizontal container holding one inflated tab view per order-state category, in category
     * order, so child index j matches bean row j.
     */
    private LinearLayout ll_item;
    /**
     * Empty-state image, shown by default and hidden only when a successful response leaves at
     * least one row.
     */
    private ImageView img_wu;
    //每次加载条数
    private int limit=30;
    //分页偏移
    private int offset=0;
    /**
     * Pull-to-refresh scroll view whose refresh and load-more callbacks drive paging.
     */
    private XScrollView pull_sv;
    /**
     * Container rebuilt in full by getlist on every successful list response.
     */
    private LinearLayout ll_list;
    /**
     * Cancel-reason dialog, replaced by a new instance each time togo runs.
     */
    private Dialog dialog;
    private PopupWindow popupWindow;
    /**
     * Screen width in pixels, replacing the 480 default in setLayoutAndInit before any tab is laid
     * out.
     */
    private int width=480;
    /**
     * Order-state categories from the type-1 category query; null until that response arrives, and
     * getList and popOnclick read it.
     */
    private BankOrderTypeBean bean;
    /**
     * Status id sent as orderStatus; "0" is sent only if a pull refresh happens before a tab has
     * been selected.
     */
    private String orderStatus="0";
    /**
     * Runs before initView in the base class flow, so width holds the real screen width before
     * getList sizes the tabs.
     */
    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_merchant_orderform);
        getTitleBar().setTitleText("我的订单");
        setToBack();
        //获取屏幕的宽度，动态计算布局内容宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
    }

    /**
     * Starts in the empty state: image visible, list hidden, until postOrderList finds rows.
     */
    @Override
    protected void initView() {
        img_wu=(ImageView) findViewById(R.id.img_wu);
        img_wu.setVisibility(View.VISIBLE);
        ll_item=(LinearLayout) findViewById(R.id.ll_item);
        ll_list=(LinearLayout)findViewById(R.id.ll_list);
        ll_list.setVisibility(View.GONE);
        pull_sv=(XScrollView) findViewById(R.id.pull_sv);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
    /**
     * Rebuilds the tab strip from bean and selects the first tab, which starts the first order
     * load. An empty category list adds no tabs and starts no load.
     */
    public void getList(){
        ll_item.removeAllViews();
        LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);/**布局中的元素加进去**/
        // The division by the row count only happens inside this loop, so an empty category list
        // never divides by zero.
        for(int i=0;i<bean.getRows().size();i++){
            final int x=i;//给内部类用，需要是final
            Areas orderTypeInfo=bean.getRows().get(i);
            LinearLayout v=(LinearLayout) inflater.inflate(R.layout.activity_index_yhstore_item, null);/**活动填充界面**/
            // Tabs share the screen width equally unless that gives less than 200 px. With a 1080
            // px screen and 4 categories each tab is 270 px; with 6 categories 1080/6 is 180, so
            // each tab gets 200 px and the strip is 1200 px wide.
            if(width/bean.getRows().size()>=200){
                v.setLayoutParams(new LinearLayout.LayoutParams(width/bean.getRows().size(), LinearLayout.LayoutParams.WRAP_CONTENT));/**设置线性布局的参数**/
            }else{
                v.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));/**设置线性布局的参数**/
            }
            TextView categoName=(TextView) v.findViewById(R.id.categoName);
            categoName.setText(orderTypeInfo.getName());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popOnclick(x);
                }
            });
            ll_item.addView(v);
        }
        // Selecting tab 0 here is what triggers the first order request after the categories
        // arrive.
        if(bean.getRows().size()>0){
            popOnclick(0);
        }
    }
    /**
     * Selects tab i: highlights it and restarts paging for its status. The index must be valid for
     * both ll_item and bean, which getList builds in step.
     */
    public void popOnclick(int i){
        for(int j=0;j<ll_item.getChildCount();j++){
            View v=ll_item.getChildAt(j);
            TextView categoName=(TextView) v.findViewById(R.id.categoName);
            View view=v.findViewById(R.id.hor_orage_bottom);
            // The selected tab gets the orange text and its bottom bar; the others are grayed with
            // the bar set INVISIBLE rather than GONE, so every tab keeps the same height.
            if(i==j){
                categoName.setTextColor(context.getResources().getColor(R.color.orage_common));
                view.setVisibility(View.VISIBLE);
            }else{
                categoName.setTextColor(context.getResources().getColor(R.color.text_color_gray_ness));
                view.setVisibility(View.INVISIBLE);
            }
        }
        // The category id of the chosen tab becomes the status filter sent by load.
        orderStatus=bean.getRows().get(i).getId();
        offset=0;
        rows.clear();
        // Sets the busy flag without checking it, so a tab tap always starts a load even if
        // another request is still running.
        onRefreshBoolean=false;
        load();
    }
    /**
     * Builds the request from the current offset and status and posts it. Callers must set offset
     * and clear rows first when restarting.
     */
    public void load(){
        mapParam.clear();
        // limit is sent as offset plus the page size, not the page size alone: the first page
        // sends limit 30 offset 0, the second limit 60 offset 30, the third limit 90 offset 60.
        mapParam.put("limit", (offset+limit)+"");
        mapParam.put("offset", offset+"");
        mapParam.put("orderStatus", orderStatus);
        postOrderList(mapParam);
    }
    //获取订单
    public void postOrderList(ConcurrentHashMap<String, String> objectObjectHashMap){
        // The response parser returns a MerchantOrderFormInfo whose rows are appended to the field
        // rows. Any parse or UI exception is printed and the list is left as it was.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/order/query_list.htm", objectObjectHashMap, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
            }
            @Override
            public void onResponse(String response) {
                try {
                    MerchantOrderFormInfo orderfromInfo=(MerchantOrderFormInfo) YHResponse.getResult(context,response,MerchantOrderFormInfo.class);
                    // Resets to the empty state first, so a failed response hides the list even
                    // when earlier pages had rows.
                    img_wu.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                    if(orderfromInfo.isSuccess()){
                        // Appends instead of replacing; callers that restart paging clear rows
                        // before load, so refreshes don't duplicate entries.
                        rows.addAll(orderfromInfo.getRows());
                        if(rows.size()>0) {
                            img_wu.setVisibility(View.GONE);
                            ll_list.setVisibility(View.VISIBLE);
                        }							getlist();//展示
                    }else{
                        orderfromInfo.toastShow(context,"操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onAfter() {
                // The only place the busy flag is set back to true; until this callback runs,
                // refresh, load-more, the action reloads and onActivityResult are blocked.
                onRefreshBoolean=true;
            }
        });
    }
    /**
     * Inflates one row per accumulated order and wires its action button according to the order
     * status. Every row is new, so state set for one status never leaks into another row.
     */
    private void getlist(){
        //按当前全部数据重新生成列表
        ll_list.removeAllViews();
        for (int i = 0; i < rows.size(); i++) {
            final MerchantOrderFormInfo orderFormInfo=rows.get(i);
            View convertView = View.inflate(context, R.layout.activity_merchant_orderform_item, null);
            TextView shopName=(TextView) convertView.findViewById(R.id.shopName);
            ImageView logoPic=(ImageView) convertView.findViewById(R.id.logoPic);
            TextView deliveryBy=(TextView) convertView.findViewById(R.id.deliveryBy);
            TextView totalAmt=(TextView) convertView.findViewById(R.id.totalAmt);
            LinearLayout toShop=(LinearLayout) convertView.findViewById(R.id.toShop);
            TextView stat=(TextView) convertView.findViewById(R.id.stat);
            TextView pay=(TextView) convertView.findViewById(R.id.pay);
            // One try covers the whole row: if a step throws, for example a non-numeric
            // createTime, the rest of that row keeps its layout defaults, but the row is still
            // added with its click listener.
            try {
                shopName.setText(orderFormInfo.getShopName());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置时间格式
                // createTime is parsed as epoch milliseconds, so it must be a plain decimal
                // string; null or text makes parseLong throw.
                Date date = new Date(Long.parseLong(orderFormInfo.getCreateTime()));
                deliveryBy.setText(sdf.format(date));
                totalAmt.setText("实付："+"￥"+orderFormInfo.getRealAmt()+"");
                if(ContextUtil.getStringBoolean(orderFormInfo.getLogoPic())){
                    YHImageLoadUtil.loadImage(orderFormInfo.getLogoPic(), logoPic);
                }else{
                    logoPic.setImageResource(R.drawable.defaultall);
                }
                // Status codes map to labels and one optional action: 1 pay, 2 cancel, 4 confirm
                // receipt, 6 comment. Codes 3, 5, -1 and -2 show only a label, and any other code
                // hides both views.
                String status=orderFormInfo.getOrderStatus();
                if ("1".equals(status)){
                    stat.setText("订单未支付");
                    pay.setVisibility(View.VISIBLE);
                    pay.setText("立即支付");
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            payItemClick(orderFormInfo);
                        }
                    });
                }else if ("2".equals(status)) {
                    stat.setText("支付已完成");
                    pay.setText("取消订单");
                    pay.setVisibility(View.VISIBLE);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            cancelItemClick(orderFormInfo);
                        }
                    });
                }else if ("3".equals(status)) {
                    stat.setText("商家已接单");
                    pay.setText("");
                    pay.setVisibility(View.GONE);
                }else if ("4".equals(status)) {
                    stat.setText("订单配送中");
                    pay.setText("确认收货");
                    pay.setVisibility(View.VISIBLE);
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          sureItemClick(orderFormInfo);
                        }
                    });
                }else if ("5".equals(status)) {
                    stat.setText("订单已发货");
                    pay.setText("");
                    pay.setVisibility(View.GONE);
                }else if ("6".equals(status)) {
                    stat.setText("订单已完成");
                    pay.setText("追加评价");
                    pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commentItemClick(orderFormInfo);
                        }
                    });
                    // Completed orders show the comment button only when isCommented is exactly
                    // "0"; any other value, including null, hides it.
                    if("0".equals(orderFormInfo.getIsCommented())){
                        pay.setVisibility(View.VISIBLE);
                    }else{
                        pay.setVisibility(View.GONE);
                    }
                }else if ("-1".equals(status)) {
                    // Both null and the literal text "null" count as no reason, so only the prefix
                    // is shown.
                    if(!"null".equals(orderFormInfo.getReason())&&orderFormInfo.getReason()!=null){
                        stat.setText("用户取消订单，原因:"+orderFormInfo.getReason());
                    }else{
                        stat.setText("用户取消订单，");
                    }
                    pay.setText("");
                    pay.setVisibility(View.GONE);
                }else if ("-2".equals(status)) {
                    if(!"null".equals(orderFormInfo.getReason())&&orderFormInfo.getReason()!=null){
                        stat.setText("商家拒绝接单，原因:"+orderFormInfo.getReason());
                    }else{
                        stat.setText("商家拒绝接单，");
                    }
                    pay.setText("");
                    pay.setVisibility(View.GONE);
                }else{
                    // An unknown status hides the status label entirely instead of showing an
                    // empty line.
                    stat.setVisibility(View.GONE);
                    stat.setText("");
                    pay.setText("");
                    pay.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
            // Tapping anywhere on the row outside the action button opens the order detail screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shopItemClick(orderFormInfo);
                }
            });
            ll_list.addView(convertView);
        }
    }
    /**
     * Attaches the pull listener. Both callbacks only start a request while the busy flag is true
     * and otherwise show a wait toast.
     */
    @Override
    protected void setViewOper() {
        pull_sv.setScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the views and rows and restarts at offset 0 with the current
                // tab's status.
                if (onRefreshBoolean) {
                    ll_list.removeAllViews();
                    rows.clear();
                    offset = 0;
                    onRefreshBoolean=false;
                    load();
                } else {
                    YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                }
            }
            @Override
            public void onLoadMore() {
                // Load-more advances offset by the page size before loading, so offset 0 becomes
                // 30, then 60.
                if (onRefreshBoolean) {
                    onRefreshBoolean = false;
                    offset += limit;
                    load();
                } else {
                    YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                }
            }
        });
    }
    /**
     * Starts the screen's first request: the order-state categories. The orderId argument "0" is
     * not read for type 1.
     */
    @Override
    protected void setOtherOper() {
        mapParam.clear();
        mapParam.put("funId", "orderStatus");
        queryReportType(mapParam, "0", 1);
    }
    /**
     * Fetches shop details for the order's shop and opens that shop's screen. The shop id from the
     * order overwrites the one in the response before routing.
     */
    public void postShop( ConcurrentHashMap< String, String > objectObjectHashMap,final MerchantOrderFormInfo orderfromInfo){
        YHHttpFrameExtend.okHttpPostAsyn(context,  "https://www.shop-service.example/shop/query_detail.htm", objectObjectHashMap,new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    MerchantMainInfo yhStoreInfo=(MerchantMainInfo) YHResponse.getResult(context,response,MerchantMainInfo.class);
                    if(yhStoreInfo.isSuccess()){
                        MerchantMainInfo mainInfo=yhStoreInfo.getData();
                        mainInfo.setShopId(orderfromInfo.getShopId());
                        //设置跳转界面
                        Intent intent=null;
                        // The shop id equal to YHCommonUrl.SHOPID opens YhStoreAct; every other
                        // shop opens MerchantMainShopAct, which gets the id through the shared
                        // YHAppConfig.hashMap instead of the intent.
                        if(YHCommonUrl.SHOPID.equals(mainInfo.getShopId())){
                            intent=new Intent(context,YhStoreAct.class);
                        }else{
                            YHAppConfig.hashMap.put("shopId",  mainInfo.getShopId());
                            intent = new Intent(context,MerchantMainShopAct.class);
                        }
                        startActivity(intent);
                    }else{
                        yhStoreInfo.toastShow(context, "操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
    //确认收货接单
    public void postSureReceiving( ConcurrentHashMap< String, String> objectObjectHashMap){
        // Posts the receipt confirmation for one order; the caller must put orderId into the map
        // first.
        YHHttpFrameExtend.okHttpPostAsyn(context,  "https://www.shop-service.example/order/affirm_order_goods.htm", objectObjectHashMap,new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baInfo=(BaseInfo) YHResponse.getResult(context,response,BaseInfo.class);
                    if(baInfo.isSuccess()){
                        // After a successful confirm the list reloads from the first page only if
                        // no list request is running; otherwise the user is told to refresh later
                        // and nothing reloads.
                        if(onRefreshBoolean){
                            rows.clear();
                            offset = 0;
                            onRefreshBoolean = false;
                            load();
                        }else{
                            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后再刷新界面...");

                        }
                    }else{
                        baInfo.toastShow(context,"操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
    //查看订单详情
    public void shopItemClick(MerchantOrderFormInfo orderFormInfo){
        // Passes the order to the detail screen through the shared YHAppConfig.hashMap under
        // "formInfo", not through the intent, so it must be stored before the screen starts.
        YHAppConfig.hashMap.put("formInfo",orderFormInfo);//保存订单信息
        // Only status "6" counts as finished and opens the history screen; every other status,
        // including cancelled ones, opens the in-progress screen.
        if (!"6".equals(orderFormInfo.getOrderStatus())) {//未完成
            startAct(MerchantOrderFormDesContinueAct.class);
        }else{
            startAct(MerchantOrderFormDesHistoryAct.class);
        }
    }
    //立即支付,跳转到支付界面
    public void payItemClick(MerchantOrderFormInfo orderFormInfo){
        // Sends the order's display data and id to the pay screen as extras; request code 10001
        // makes onActivityResult reload the list when it returns.
        Intent intent= new Intent(context, MerchantMainShopFormPayAct.class);
        intent.putExtra("logoPic", orderFormInfo.getLogoPic());
        intent.putExtra("realPayAmountStr", orderFormInfo.getRealAmt());
        intent.putExtra("shopName", orderFormInfo.getShopName());
        intent.putExtra("orderId", orderFormInfo.getOrderId());
        intent.putExtra("totalAmt", orderFormInfo.getTotalAmt());
        intent.putExtra("type","10001");
        startActivityForResult(intent, 10001);
        // The shop id for payment goes into the shared hashMap under "payShopId", not into the
        // intent extras.
        YHAppConfig.hashMap.put("payShopId",  orderFormInfo.getShopId());
    }
    /**
     * Confirms receipt for an order in status 4; clearing mapParam first keeps earlier request
     * parameters out of the post.
     */
    public void sureItemClick(MerchantOrderFormInfo orderFormInfo){
        mapParam.clear();
        mapParam.put("orderId", orderFormInfo.getOrderId());
        postSureReceiving(mapParam);
    }
    //取消订单
    public void cancelItemClick(MerchantOrderFormInfo orderFormInfo){
        // Fetches the cancel-reason categories (funId OrderCancel) as a type-2 query and carries
        // the order id so the chosen reason can be posted for that order.
        mapParam.clear();
        mapParam.put("funId", "OrderCancel");
        queryReportType(mapParam,orderFormInfo.getOrderId(),2);
    }
    //评价
    public void commentItemClick(MerchantOrderFormInfo orderFormInfo){
        // Reuses request code 10001, so returning from the comment screen reloads the list just as
        // returning from payment does.
        Intent intent = new Intent(MerchantOrderFormAct.this,MerchantOrderFormDesHistoryCommentAct.class);
        intent.putExtra("orderId",orderFormInfo.getOrderId()+"");
        startActivityForResult(intent, 10001);
    }
    //查询类别：type 1 订单状态类别，type 2 取消订单原因
    public void queryReportType(ConcurrentHashMap< String, String> objectObjectHashMap,final String orderId,final int type){
        // Fetches categories for the funId already in the map. Type 1 builds the state tabs; type
        // 2 opens the cancel-reason dialog for orderId. Any other type does nothing on success.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/catego/query_list.htm", objectObjectHashMap, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    MerchantMainShopReportTypeInfo	 info=(MerchantMainShopReportTypeInfo) YHResponse.getResult(context,response,MerchantMainShopReportTypeInfo.class);
                    if(info.isSuccess()){
                        if (type == 1) {//订单类型数据获取
                            bean  = new BankOrderTypeBean();
                            // This local rows shadows the order-list field; only the category
                            // copies go into it.
                            List<Areas> rows = new ArrayList<Areas>();
                            // Each category becomes an Areas entry with categoName as its name and
                            // categoId as its id, keeping the server order so tab index matches
                            // bean index.
                            for (int i = 0; i < info.getRows().size(); i++) {
                                Areas area = new Areas();
                                area.setName(info.getRows().get(i).getCategoName());
                                area.setId(info.getRows().get(i).getCategoId());
                                rows.add(area);
                            }
                            bean.setRows(rows);
                            getList();//展示类别
                        } else if (type == 2 && (null == myDialog3 || !myDialog3.isShowing())) {//展示取消订单类别列表
                            togo(info.getRows(), orderId);
                        }
                    }else{
                        info.toastShow(context,"获取数据失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }
    //展示取消订单类别列表
    public void togo(final List<MerchantMainShopReportTypeInfo> rows,final String orderId) {
        // Builds and shows a centered dialog listing the cancel reasons; choosing one dismisses
        // the dialog and posts the cancellation with that reason.
        dialog = new Dialog(context, R.style.loadingdialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout)inflater.inflate(R.layout.seller_dialog_order, null);
        // A very large minimum width makes the content ask for as much width as the dialog window
        // allows.
        view.setMinimumWidth(10000);
        ImageView iv_order_no = (ImageView) view.findViewById(R.id.iv_order_no);
        ListView listView = (ListView) view.findViewById(R.id.lv_report_type);
        listView.setAdapter(new ReportTypeAdt(MerchantOrderFormAct.this,rows));
        iv_order_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {
                // The item is read back through the adapter, so the reason id and text sent match
                // the row that was tapped.
                dialog.dismiss();
                MerchantMainShopReportTypeInfo type =(MerchantMainShopReportTypeInfo)parent.getAdapter().getItem(position);
                mapParam.clear();
                mapParam.put("orderId", orderId);
                mapParam.put("reasonId",type.getCategoId());
                mapParam.put("reason", type.getCategoName());
                //取消订单
                postcancelReceiving(mapParam);
            }
        });
        // Gravity is applied to the window attributes before the content is set and the dialog is
        // shown.
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity= Gravity.CENTER;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }
    //取消接单/确定取消订单
    public void postcancelReceiving( ConcurrentHashMap< String, String> objectObjectHashMap){
        // Posts the cancellation with orderId, reasonId and reason from the map. On success it
        // reloads from the first page when no list request is running, as postSureReceiving does.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/order/cancel_order.htm", objectObjectHashMap,new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baInfo=(BaseInfo) YHResponse.getResult(context,response,BaseInfo.class);
                    if(baInfo.isSuccess()){
                        if(onRefreshBoolean){
                            rows.clear();
                            offset = 0;
                            onRefreshBoolean = false;
                            load();
                        }else{
                            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后再刷新界面...");

                        }
                    }else{
                        baInfo.toastShow(context,"操作失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
    /**
     * Runs for any request and result code, including a cancelled pay or comment screen, and
     * reloads the first page of the current tab.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If a list request is still running, the reload is skipped without a toast.
        if(onRefreshBoolean){
            rows.clear();
            offset = 0;
            onRefreshBoolean = false;
            load();
        }
    }
/*********************自定义类别*************************************/
    static class Holder_order_dialog {
        /**
         * Cached name label for a recycled row, so getView skips findViewById on reuse.
         */
        TextView bank_dialog_name;
        ImageView bank_dialog_lin;
    }
    // 在类中增加一个内部类， bankdiaLogAdapter
    class BankOrderDialogAdapter extends BaseAdapter {
        /**
         * Context used to inflate the row layout; it shadows the activity's own context field.
         */
        private Context context;
        private BankOrderTypeBean typelist;
        /**
         * Keeps the bean it is given; rows are read from it on every call, so later changes to its
         * row list show up on the next redraw.
         */
        public BankOrderDialogAdapter(Context context, BankOrderTypeBean typelist) {
            this.context = context;
            this.typelist = typelist;
        }
        @Override
        public int getCount() {
            // Returns 0 when the row list is null or empty, so the list shows nothing instead of
            // failing.
            return typelist.getRows() != null&&typelist.getRows().size()>0?typelist.getRows().size():0;
        }
        @Override
        public Object getItem(int position) {
            return typelist.getRows().get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Inflates and tags a holder only for a new view; a recycled view reuses its tagged
         * holder, and either way the name is set from the row at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
/********************************当convertView已经存在，没必要创建holder************************************************/
            Holder_order_dialog holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.bank_item_dialog_order, null);
                holder = new Holder_order_dialog();
                holder.bank_dialog_name = (TextView) convertView.findViewById(R.id.bank_dialog_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder_order_dialog) convertView.getTag();
            }
            holder.bank_dialog_name.setText(typelist.getRows().get(position).getName());

            return convertView;
        }
    }
}
