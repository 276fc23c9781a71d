/*
 * Lets the user report a post by picking a report category from a server-supplied list. initView
 * first wires up the list and the submit button, then requests the categories. The response fills
 * the list through ReportTypeAdt. Tapping a row highlights it and stores its category id in
 * catego, which the submit handler checks before it posts blogId and catego. The shared mapParam
 * is cleared before each request, so the two requests never mix their parameters.
 */
package com.syroto.yihome.activity.neighbour;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainShopReportTypeInfo;
import com.syroto.yihome.activity.neighbour.adapter.ReportTypeAdt;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**邻里举报
 *
 */
public class NeighbourReportAct extends BaseActivity{
	
	/**
	 * Read from the "blogId" intent extra in setLayoutAndInit and sent with the report so the
	 * server knows which post is being reported.
	 */
	private String blogId;
	/**
	 * Category id of the most recently tapped row; it stays null until a row is tapped, and submit
	 * refuses to send while it is null or empty.
	 */
	private String catego;
	private ListView listView;
	private Button btnSubmit;
	private ReportTypeAdt adapter;
	/**
	 * Row currently painted orange, so the next tap can turn it back to white.
	 */
	private View preView;
	/**
	 * Becomes true on the first tap and is never reset, so every later tap takes the "repaint
	 * previous row" branch.
	 */
	private boolean isSelected = false;
	
	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_neighbour_report);
		getTitleBar().setTitleText("举报");
		setToBack();
		blogId = getIntent().getStringExtra("blogId");
	}

	@Override
	protected void initView() {
		listView = (ListView) findViewById(R.id.lv_report_type);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps exactly one row highlighted: for example, tapping row 2 then row 5 turns
				// row 2 white and row 5 orange, and catego becomes row 5's id.
				if (!isSelected) {
					view.setBackgroundColor(context.getResources().getColor(R.color.orage_common));
					preView = view;
					isSelected = true;
				} else {
					preView.setBackgroundColor(context.getResources().getColor(R.color.white));
					view.setBackgroundColor(context.getResources().getColor(R.color.orage_common));
					preView = view;
					isSelected = true;
				}
				
				// The adapter's item at the tapped position supplies the category id, so catego
				// always matches the highlighted row.
				MerchantMainShopReportTypeInfo type = (MerchantMainShopReportTypeInfo) parent.getAdapter().getItem(position);
				catego = type.getCategoId();
			}
		});
		
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (catego==null||"".equals(catego)) {
					YHToastUtil.YIHOMEToast(context, "请选择举报类型");
					return;
				}
				// Clearing first drops the "funId" entry left by the category query, so only
				// blogId and catego are posted.
				mapParam.clear();
				mapParam.put("blogId", blogId);
				mapParam.put("catego", catego);
				querySubmitReport(mapParam);
			}
		});
		
		// The category request starts once the listeners are in place; its only parameter is funId
		// "BlogInform".
		mapParam.clear();
		mapParam.put("funId", "BlogInform");
		queryReportType(mapParam);
	}

	@Override
	protected void setViewOper() {
		
	}

	@Override
	protected void setOtherOper() {
		
	}
	
	/**查询举报类型*/
	public void queryReportType(ConcurrentHashMap<String, String> mapParam){		
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.community-service.example/catego/query_list.htm",mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String response) {
				try {
					// The response is parsed into ReportType so that its rows can feed the
					// adapter; a parse exception is only printed, and the list stays empty.
					ReportType info = (ReportType)YHResponse.getResult(context,response, ReportType.class);
					if (info.isSuccess()) {
						adapter = new ReportTypeAdt(NeighbourReportAct.this,info.getRows());
						listView.setAdapter(adapter);
					} else {
						info.toastShow(context, "获取数据失败！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}
		});
	}
	
	/**提交举报*/
	public void querySubmitReport(ConcurrentHashMap<String, String> mapParam){		
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.community-service.example/blog/inform/add.htm",mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);

			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					BaseInfo info = (BaseInfo)YHResponse.getResult(context,response, BaseInfo.class);
					if (info.isSuccess()) {
						YHToastUtil.YIHOMEToast(context, "您的举报已受理！");
						// After the acceptance toast the screen closes, which leaves no chance to
						// submit the same report twice.
						closeAct();
					} else {
						info.toastShow(context, "获取数据失败！");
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
	
	/**
	 * Response shape for the category query: the status fields inherited from BaseInfo plus the
	 * list of categories in rows.
	 */
	public class ReportType extends BaseInfo {
		 private List<MerchantMainShopReportTypeInfo> rows;

		public List<MerchantMainShopReportTypeInfo> getRows() {
			return rows;
		}

		public void setRows(List<MerchantMainShopReportTypeInfo> rows) {
			this.rows = rows;
		}
	}
}
