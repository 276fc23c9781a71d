/*
 * Lets the user rate a repair with one to five stars, pick comment labels loaded from the server
 * and add free text, then submits the rating. setOtherOper posts the repair id read in initView,
 * and postList stores the parsed label list in FHBean and adds one tappable item per row to
 * myViewGroup. Tapping an item flips that row's bool flag, and the submit button later reads these
 * flags to build a comma-separated label id string. That string is posted with the star value and
 * the text, and a successful reply closes the screen.
 */
package com.syroto.yihome.activity.personal;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalRepairCommentAct extends BaseActivity {

	/**
	 * Label list from the last fetch. It stays null until a response parses, and its rows' bool
	 * flags are the selection state read on submit.
	 */
	private PersonalComment FHBean;
	/**
	 * Index order matters: the button at index i stands for star i+1, because operateStart fills a
	 * prefix of this list.
	 */
	private int[] startId = {R.id.commentStart01,R.id.commentStart02,R.id.commentStart03,R.id.commentStart04,R.id.commentStart05};
	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	/**
	 * Stays 0 until a star is tapped, so a submit without a tap sends "0.0".
	 */
	private double star = 0;
	private String userRepairId;
	
	private MyViewGroup myViewGroup;
	private EditText ed_text;
	protected ConcurrentHashMap<String, String> mapParam2;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_comment);
		
		getTitleBar().setTitleText("评价");
		setToBack();
	}
	
	@Override
	protected void initView() {
		// ConcurrentHashMap rejects null values, so both setOtherOper and the submit click need
		// this extra to be present.
		userRepairId = getIntent().getStringExtra("userRepairId");
		myViewGroup = (MyViewGroup) findViewById(R.id.myviewgroup);
		for (int i = 0; i < startId.length; i++) {
			RadioButton radioButton = (RadioButton) findViewById(startId[i]);
			radioButton.setOnClickListener(this);
			radioButtons.add(radioButton);
		}
	}
	
	@Override
	protected void setViewOper() {
		this.findViewById(R.id.service_declare_btn).setOnClickListener(this);
		ed_text = (EditText) findViewById(R.id.ed_text);
	}
	
	@Override
	protected void setOtherOper() {
		// mapParam is shared with the submit click, so it is cleared to keep leftover keys out of
		// this request.
		mapParam.clear();
		mapParam.put("userRepairId", userRepairId);
		postList(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.commentStart01:
			operateStart(1);
			break;
		case R.id.commentStart02:
			operateStart(2);
			break;
		case R.id.commentStart03:
			operateStart(3);
			break;
		case R.id.commentStart04:
			operateStart(4);
			break;
		case R.id.commentStart05:
			operateStart(5);
			break;
		case R.id.service_declare_btn:
			// comma-separated ids of the selected labels
			String commentLableId = "";
			// The guards leave the id string empty when no list was fetched. Example: rows with
			// ids a, b and c where only b and c are selected give "b,c".
			for (int i=0;FHBean != null && FHBean.getRows() != null && i<FHBean.getRows().size();i++) {
				if (FHBean.getRows().get(i).isBool()) {
					if (commentLableId.length() == 0) {
						commentLableId += FHBean.getRows().get(i).getCommentLableId();
					}else {
						commentLableId += ","+FHBean.getRows().get(i).getCommentLableId();
					}
				}
			}
			mapParam.clear();
			mapParam.put("userRepairId", userRepairId);
			// Concatenating a double gives one decimal place, so four stars are sent as "4.0".
			mapParam.put("star", star+"");
			// The typed text is sent as is and may be empty.
			mapParam.put("commentContent", ed_text.getEditableText().toString());
			mapParam.put("commentLableId", commentLableId);
			post(mapParam);
			break;
		}
	}
	
	/**
	 * Sets star to end, which must be 1 to 5 here. For end 3, indices 0 to 2 get the full drawable
	 * and are checked, and indices 4 and 3 are reset.
	 */
	private void operateStart(int end) {
		star = end;
		for(int i=0;i<end;i++) {
			radioButtons.get(i).setBackgroundResource(R.drawable.merchant_startall);
			radioButtons.get(i).setChecked(true);
		}
		for(int i=(radioButtons.size()-1);i>=end;i--) {
			radioButtons.get(i).setBackgroundResource(R.drawable.merchant_startno);
			radioButtons.get(i).setChecked(false);
		}
	}
	
	public void postList (ConcurrentHashMap<String, String> mapParam) {
		String url = "https://www.repair-service.example/repair/user/query_comment_list.htm";
		YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context){
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					// Any exception here, for example a parse failure, only prints the stack trace
					// and leaves the current items on screen.
					FHBean = (PersonalComment) YHResponse.getResult(context,  response, PersonalComment.class);
					if (FHBean.isSuccess()) {
						if (FHBean.getRows() != null) {
							// Clearing first keeps a repeated fetch from adding duplicate items.
							myViewGroup.removeAllViews();
							for (int i=0;i<FHBean.getRows().size();i++) {
								// A final copy of i is needed so the click listener can find its
								// row.
								final int x = i;
								LayoutInflater inflater = (LayoutInflater) PersonalRepairCommentAct.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View v = inflater.inflate(R.layout.activity_personal_comment_item, null);
								LinearLayout ll_comment = (LinearLayout) v.findViewById(R.id.ll_comment);
								final TextView tv_comment = (TextView) v.findViewById(R.id.tv_comment);
								final ImageView img_comment = (ImageView) v.findViewById(R.id.img_comment);
								tv_comment.setText(FHBean.getRows().get(i).getCommentLableName());
								// The initial style follows the server-provided flag, so labels
								// already marked as selected render orange with the icon shown.
								if (FHBean.getRows().get(i).isBool()) {
									tv_comment.setTextColor(getResources().getColor(R.color.orage_common));
									img_comment.setVisibility(View.VISIBLE);
									ll_comment.setBackgroundResource(R.drawable.zhxq_view_bg_shape8);
								}else {
									tv_comment.setTextColor(getResources().getColor(R.color.gray));
									img_comment.setVisibility(View.INVISIBLE);
									ll_comment.setBackgroundResource(R.drawable.zhxq_view_bg_shape9);
								}
								// toggle the label's selection and restyle it
								v.setOnClickListener(new View.OnClickListener() {			
									@Override
									public void onClick(View v) {
										// The model flag is the source of truth for submit, and
										// the styling below only mirrors it.
										FHBean.getRows().get(x).setBool(!FHBean.getRows().get(x).isBool());
										if (FHBean.getRows().get(x).isBool()) {
											tv_comment.setTextColor(getResources().getColor(R.color.orage_common));
											img_comment.setVisibility(View.VISIBLE);
											ll_comment.setBackgroundResource(R.drawable.zhxq_view_bg_shape8);
										}else {
											tv_comment.setTextColor(getResources().getColor(R.color.gray));
											img_comment.setVisibility(View.INVISIBLE);
											ll_comment.setBackgroundResource(R.drawable.zhxq_view_bg_shape9);
										}
									}
								});
								myViewGroup.addView(v);
							}
						}else {
							// A successful reply without rows shows a generic data error toast.
							YHToastUtil.YIHOMEToast(context, "服务器返回数据错误");
						}
					}else {
						// An unsuccessful reply shows the server's message.
						YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}
			
		});
	}
	
	public void post (ConcurrentHashMap<String, String> mapParam) {
		String url = "https://www.repair-service.example/repair/user/add_user_repair_comment.htm";
		YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context){
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					// Parsed into a local variable, so a submit reply never replaces FHBean or the
					// label selection.
					PersonalComment result = (PersonalComment) YHResponse.getResult(context,  response, PersonalComment.class);
					if (result.isSuccess()) {
						YHToastUtil.YIHOMEToast(context, "评价成功");
						// The screen closes only on success; on failure the entered stars, labels
						// and text stay for another try.
						closeAct();
					}else {
						YHToastUtil.YIHOMEToast(context, result.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}
			
		});
	}
	
	/**
	 * Response model for both requests. rows starts as an empty list, so a reply without rows
	 * still yields a usable object unless the parser sets it to null.
	 */
	class PersonalComment extends BaseInfo {

		private List<RowsEntity> rows = new ArrayList<PersonalRepairCommentAct.PersonalComment.RowsEntity>();

		public void setRows(List<RowsEntity> rows) {
		  this.rows = rows;
		}

		public List<RowsEntity> getRows() {
		  return rows;
		}
		

		/**
		 * One comment label. Its bool is true when the label is selected, starting from the
		 * server's value and then toggled by taps.
		 */
		public class RowsEntity {
			private String commentLableId = "";
			private String commentLableName = "";
			private boolean bool = false;
		
			  public String getCommentLableId() {
			  return commentLableId;
			}
	
			public void setCommentLableId(String commentLableId) {
			  this.commentLableId = commentLableId;
			}
	
			public String getCommentLableName() {
				return commentLableName;
			}
	
			public void setCommentLableName(String commentLableName) {
				this.commentLableName = commentLableName;
			}

			public boolean isBool() {
				return bool;
			}

			public void setBool(boolean bool) {
				this.bool = bool;
			}
		}
	}
}
