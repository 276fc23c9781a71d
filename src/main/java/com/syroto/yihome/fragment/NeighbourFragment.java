package com.syroto.yihome.fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.neighbour.NeighbourChatAct;
import com.syroto.yihome.activity.neighbour.NeighbourJoinGroupAct;
import com.syroto.yihome.activity.neighbour.NeighbourReportAct;
import com.syroto.yihome.activity.neighbour.NeighbourSignConfirmAct;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.base.BaseFragment;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import norrira.com.cn.zhxq.activity.R;

/**
 * 邻里：邻居私聊和群组、加入群组入口；小区动态列表，可评论（由 MainAct 的评论栏发送）、举报、报名活动
 */
public class NeighbourFragment extends BaseFragment {
	/** 有新的好友/群组邀请 */
	public static boolean bool = false;

	private ListView listView;
	private View tv_neighbour_chat, tv_neighbour_group;
	private List<BlogListBean.RowsEntity> rows = new ArrayList<BlogListBean.RowsEntity>();
	private int offset = 0;
	private int limit = 10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.neighbour_fragment, container, false);
	}

	@Override
	protected void initView(View view) {
		listView = (ListView) view.findViewById(R.id.neighbour_blog_list);
		tv_neighbour_chat = view.findViewById(R.id.tv_neighbour_chat);
		tv_neighbour_group = view.findViewById(R.id.tv_neighbour_group);
		listView.setAdapter(new BlogAdapter());
	}

	@Override
	protected void setViewOper() {
		tv_neighbour_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, NeighbourChatAct.class));
			}
		});
		tv_neighbour_group.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, NeighbourJoinGroupAct.class));
			}
		});
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		mapParam.put("limit", offset + limit + "");
		mapParam.put("offset", offset + "");
		queryBlogList(mapParam);
	}

	/** 查询小区动态 */
	public void queryBlogList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-host.example/blog/query_list.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onResponse(String result) {
						super.onResponse(result);
						try {
							BlogListBean rs = YHResponse.getResult(context, result, BlogListBean.class);
							if (rs.isSuccess()) {
								rows = rs.getRows();
								((BlogAdapter) listView.getAdapter()).notifyDataSetChanged();
							} else {
								rs.toastShow(context, "获取数据失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private class BlogAdapter extends CommonAdapter {

		BlogAdapter() {
			super(NeighbourFragment.this.getActivity());
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.neighbour_item_blog, null);
			}
			final BlogListBean.RowsEntity blog = rows.get(position);
			((TextView) convertView.findViewById(R.id.item_content)).setText(blog.getContent());
			convertView.findViewById(R.id.neighbour_blog_comment).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 评论：由 MainAct 显示评论栏并发送
					YHAppConfig.hashMap.put("BlogEntity", blog);
					context.sendBroadcast(new Intent("com.syroto.yihome.neighbour.add.blog.comment.UPDATE_UI"));
				}
			});
			convertView.findViewById(R.id.neighbour_blog_report).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, NeighbourReportAct.class).putExtra("blogId", String.valueOf(blog.getId())));
				}
			});
			convertView.findViewById(R.id.neighbour_blog_sign).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(context, NeighbourSignConfirmAct.class).putExtra("blogId", String.valueOf(blog.getId())));
				}
			});
			return convertView;
		}
	}
}
