/*
 * Shows one user's blog posts in a pull-to-refresh list. The "username" intent extra picks the
 * user, whose EaseUser comes from the shared YHAppConfig.imageurl cache or, on a miss, from
 * getContactList's callback, which also stores it there. Once a user is set, set() fills the
 * header and calls load(), which posts paging values and the user id to the blog query. Refresh
 * and load-more adjust offset before reloading, and each successful response replaces the list,
 * appends to it or rolls offset back.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.activity.neighbour.adapter.QueryOwnerBlogAdt;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.activity.neighbour.util.Bimp;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.XListViewUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XListView;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class QueryOwnerBlogAct extends BaseActivity {
	private QueryOwnerBlogAdt adapter;
	private BlogListBean blogList;
	private ImageView toback;
	private ImageView background;
	private ImageView headIamge;
	private TextView neighbourUserName;
	private ImageView neighbourRelease;
	private XListView xListView;
	private EaseUser user;
	/**
	 * Page size; load-more advances offset by this amount.
	 */
	private int limit = 10;
	/**
	 * Start of the requested page: 0 after a refresh, 20 after two load-mores.
	 */
	private int offset = 0;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_query_owner_blog);
	}

	@Override
	protected void initView() {
		headIamge = (ImageView) findViewById(R.id.neighbour_head);
		toback = (ImageView) findViewById(R.id.query_owner_blog_toback);
		background = (ImageView) findViewById(R.id.neighbour_background);
		neighbourUserName = (TextView) findViewById(R.id.neighbour_user_name);
		neighbourRelease = (ImageView) findViewById(R.id.img_neighbour_release);
		xListView = (XListView) findViewById(R.id.neighbour_index_list);

		XListViewUtil.initXListView(context, xListView, adapter, new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				offset = 0;
				load();
			}

			@Override
			public void onLoadMore() {
                offset += limit;
				load();
			}
		});
	}

	@Override
	protected void setViewOper() {
		toback.setOnClickListener(this);
		headIamge.setOnClickListener(this);
		neighbourRelease.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		if(getIntent().getStringExtra("username") != null){
			String userName = getIntent().getStringExtra("username");
			// A cached entry is used only when the key exists and its value is non-null.
			if (YHAppConfig.imageurl.containsKey(userName) && YHAppConfig.imageurl.get(userName) != null) {
				user = YHAppConfig.imageurl.get(userName);
				set();
			} else {
				getContactList(userName, new ONClick<EaseUser>() {

					@Override
					public void onClick(EaseUser u) {
						user = u;
						if (YHAppConfig.imageurl.containsKey(user.getUserName())) {
							YHAppConfig.imageurl.remove(user.getUserName());
						}
						YHAppConfig.imageurl.put(user.getUserName(), user);
						set();
					}
				});
			}
		}else {
			// Without the extra there is no user to query, so the screen shows an error and
			// closes.
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}

	public void set() {
		// Requires user to be set; the name shown is the alias, then the nickname, then the user
		// name, whichever is non-empty first.
		finalBitmap.display(headIamge, user.getIcon());
		if(ContextUtil.getStringBoolean(user.getAlias())){
			neighbourUserName.setText(user.getAlias());
		}else if (ContextUtil.getStringBoolean(user.getNickName())) {
			neighbourUserName.setText(user.getNickName());
		}else {
			neighbourUserName.setText(user.getUserName());
		}
		load();
	}
	
	public void load(){
		mapParam.clear();
		// The "limit" sent is offset plus page size, so offset 10 sends limit "20" and offset
		// "10".
		mapParam.put("limit", offset + limit +"");
		mapParam.put("offset", offset+"");
		mapParam.put("targetUserId", user.getUserId()+"");
		queryBlogList(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.img_neighbour_release:
				// Clears the shared Bimp picture state before opening the release screen with
				// request code 100.
				Bimp.bmp = new ArrayList<>();
				Bimp.drr = new ArrayList<>();
				Bimp.act_bool = true;
				Bimp.max = 0;
				Intent intent = new Intent(this, NeighbourReleaseAct.class);
				startActivityForResult(intent, 100);
				break;
			case R.id.query_owner_blog_toback:
				closeAct();
				break;
			default:
		}
	}
	
	public void queryBlogList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.service-host.example/blog/query_list.htm", mapParam,new YHResultCallback<String>(context) {
			@Override
			public void onBefore(Request request) {
			}

			@Override
			public void onResponse(String result) {
				try {
					BlogListBean rs = (BlogListBean) YHResponse.getResult(context,result, BlogListBean.class);
					if (rs.isSuccess()) {
						// Empty page: offset steps back one page only when above limit, so 20
						// becomes 10 while 10 stays 10.
						if (rs.getRows().size() < 1) {
							Toast.makeText(context, "没有更多了！", 1).show();
							if(offset>limit){
								offset = offset-limit;
							}
						} else if (offset > 0 && blogList != null) {
							blogList.getRows().addAll(rs.getRows());
							adapter.notifyDataSetChanged();
						} else {
							// A first page, or one with no previous list, replaces the data with a
							// new adapter.
							blogList = rs;
							adapter = new QueryOwnerBlogAdt(context,rs);
							xListView.setAdapter(adapter);
						}		
						// Both loading indicators are stopped only in the success branch.
						xListView.stopRefresh();
						xListView.stopLoadMore();
					} else {
						Toast.makeText(context, "获取数据失败", 1).show();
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
}
