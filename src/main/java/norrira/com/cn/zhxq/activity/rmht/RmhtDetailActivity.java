package norrira.com.cn.zhxq.activity.rmht;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.RmhtCommentAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.RmhtCommentInfo;
import norrira.com.cn.zhxq.bean.RmhtCommentInfoResult;
import norrira.com.cn.zhxq.bean.RmhtInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;

import net.tsz.afinal.FinalBitmap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情及评论
 */
public class RmhtDetailActivity extends ActivityFrame {
	/** 话题评论列表接口 */
	public static final String zhxq_getreply = FlowConsts.BASE + "zhxq_getreply.flow";

	public List<RmhtCommentInfo> commentlist = new ArrayList<RmhtCommentInfo>();
	public int startNumber = 1;
	private RmhtInfo rmhtInfo;
	private RmhtCommentAdapter adapter;
	private TextView tv_name, tv_time, tv_content;
	private ImageView iv_pic1, iv_pic2, iv_pic3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_rmht_detail);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_rmht_detail));
		rmhtInfo = (RmhtInfo) getIntent().getSerializableExtra("rmhtinfobean");
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_content = (TextView) findViewById(R.id.tv_content);
		iv_pic1 = (ImageView) findViewById(R.id.iv_pic1);
		iv_pic2 = (ImageView) findViewById(R.id.iv_pic2);
		iv_pic3 = (ImageView) findViewById(R.id.iv_pic3);
		ListView listview = (ListView) findViewById(R.id.listview);
		adapter = new RmhtCommentAdapter(this, commentlist);
		listview.setAdapter(adapter);
		((LinearLayout) findViewById(R.id.ll_comment)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RmhtDetailActivity.this, LlqzSendCommentActivity.class);
				intent.putExtra("rmhtinfobean", rmhtInfo);
				startActivityForResult(intent, 1);
			}
		});
		showTopic();
		getComment();
	}

	private void showTopic() {
		tv_name.setText(rmhtInfo.getUsername());
		tv_time.setText(ContextUtil.formateTime(rmhtInfo.getSubmitdate()));
		try {
			tv_content.setText(URLDecoder.decode(rmhtInfo.getContent(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		FinalBitmap finalBitmap = FinalBitmap.create(this);
		String[] pics = { rmhtInfo.getPicurl1(), rmhtInfo.getPicurl2(), rmhtInfo.getPicurl3() };
		ImageView[] views = { iv_pic1, iv_pic2, iv_pic3 };
		for (int i = 0; i < pics.length; i++) {
			if (pics[i] != null && !pics[i].trim().equals("")) {
				views[i].setVisibility(View.VISIBLE);
				finalBitmap.display(views[i], pics[i]);
			} else {
				views[i].setVisibility(View.GONE);
			}
		}
	}

	/** 获取评论列表 */
	public void getComment() {
		HttpHelper.getInstances(this).send(zhxq_getreply, HttpHelper.initParams(this, new String[][] {
				{ "tid", rmhtInfo.getTid() }, { "pageid", startNumber + "" }, { "pagenum", "100" } }),
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						RmhtCommentInfoResult result = ajaxResult.read(RmhtCommentInfoResult.class,
								NorriRaAjaxResult.ParseType.GSON);
						if (result != null && "0".equals(result.getState())) {
							commentlist.addAll(result.getInfo());
							adapter.notifyDataSetChanged();
						} else {
							showCrouton(result == null ? "获取评论失败！" : result.getMsg());
						}
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			// 发表评论后刷新评论，返回时列表也要刷新
			setResult(RESULT_OK);
			commentlist.clear();
			startNumber = 1;
			getComment();
		}
	}
}
