/*
 * Shows one month's driving evaluation taken from the launching intent. onCreate binds the views,
 * reads the serialized result, and then fills the screen. initData starts a background thread that
 * animates the round progress bar up to the score, writes a summary sentence, and adds one row per
 * metric to the list layout. Each row is colored green, yellow or red by comparing its value with
 * two thresholds. setTag and delTag keep the push-service tags in step with the remembered account
 * stored in shared preferences.
 */
package norrira.com.cn.zhxq.activity.cxwy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CxwyMonthDrivingTestInfoResult;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

public class EvaluateSectionActivity extends ActivityFrame implements
		ActionSheet.OnActionSheetSelected {

	private RoundProgressBar score_section_bar;
	private TextView score_section_des;
	/**
	 * Set only when the intent carries the "CxwyMonthDrivingTestInfoResult" extra; initData reads
	 * it without a null check.
	 */
	private CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult;
	/**
	 * Container that getlist appends metric rows to, in the order initData calls it.
	 */
	private LinearLayout scroe_section_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.act_detect_evaluate_section);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_cxwy_dypfxq));

		// Views must be bound and the intent data read before initData, which uses both.
		initView();
		initListener();
		receiveIntentData();
		initData();
	}

	private void receiveIntentData() {

		if (getIntent().getSerializableExtra("CxwyMonthDrivingTestInfoResult") != null) {

			cxwyMonthDrivingTestInfoResult = (CxwyMonthDrivingTestInfoResult) getIntent()
					.getSerializableExtra("CxwyMonthDrivingTestInfoResult");
		}
	}

	private void initView() {

		score_section_bar = (RoundProgressBar) findViewById(R.id.score_section_bar);
		score_section_des = (TextView) findViewById(R.id.score_section_des);
		scroe_section_layout= (LinearLayout) findViewById(R.id.scroe_section_layout);
	}

	private void initData() {
		// The score string must parse as an int; the bar animates from 0 up to that value.
		setRoundProgressBar(score_section_bar,
				Integer.parseInt(cxwyMonthDrivingTestInfoResult.getApprScore()));
		score_section_des.setText("您当月驾驶测评分数为"
				+ cxwyMonthDrivingTestInfoResult.getApprScore()
				+ "分，超越了全国"
				+ cxwyMonthDrivingTestInfoResult.getGradeRank()
				+ "%的车主，正在养成良好的驾驶习惯的路上，请继续努力哦!");
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		getlist(inflater,"最大速度",cxwyMonthDrivingTestInfoResult.getMaxspeed(),"km/h","80","120");

		getlist(inflater,"平均速度",cxwyMonthDrivingTestInfoResult.getAvgspeed(),"km/h","80","120");

		getlist(inflater,"超速时长",cxwyMonthDrivingTestInfoResult.getExceedtime(),"s","0","0");
		
		getlist(inflater,"疲劳驾驶时长",cxwyMonthDrivingTestInfoResult.getFatiguetime(),"min","0","0");

		getlist(inflater,"急刹车",cxwyMonthDrivingTestInfoResult.getBrakecount(),"次","0","5");
		
		getlist(inflater,"紧急刹车",cxwyMonthDrivingTestInfoResult.getCrashbrakecount(),"次","0","5");
		
		getlist(inflater,"急加速",cxwyMonthDrivingTestInfoResult.getQuickencount(),"次","0","5");
		
		getlist(inflater,"紧急加速",cxwyMonthDrivingTestInfoResult.getCrashquickencount(),"次","0","5");

	}

	/**
	 * 适配评分列表
	 */
	public void getlist(LayoutInflater inflater, String key, String value, String unit, String min, String max) {
		
		// Inflated with a null parent, so the row only joins the screen through the addView call
		// at the end.
		View itemView = inflater.inflate(R.layout.act_item_score_section, null);

		TextView content_key = (TextView) (itemView.findViewById(R.id.content_key));
		TextView content_value = (TextView) itemView.findViewById(R.id.content_value);
		ImageView content_icon = (ImageView) itemView.findViewById(R.id.content_icon);

		content_key.setText(key);
		content_value.setText(value + unit);
		// Value, min and max must be integer strings, or parseInt throws NumberFormatException.
		// With min 0 and max 5, a brake count of 0 is green, 3 is yellow and 6 is red. When min
		// and max are both 0, as for speeding time, any positive value goes straight to red.
		if (Integer.parseInt(value) <= Integer.parseInt(min)) {
			content_icon.setImageResource(R.drawable.green);
			content_value.setTextColor(getResources().getColor(R.color.cxwy_green));
		} else if (Integer.parseInt(value) > Integer.parseInt(min)
				&& Integer.parseInt(value) <= Integer.parseInt(max)) {
			content_icon.setImageResource(R.drawable.yellow);
			content_value.setTextColor(getResources().getColor(R.color.yellow));
		} else if (Integer.parseInt(value) > Integer.parseInt(max)) {
			content_icon.setImageResource(R.drawable.red);
			content_value.setTextColor(getResources().getColor(R.color.red));
		}
		scroe_section_layout.addView(itemView);
	}

	private void initListener() {

	}

	public void setRoundProgressBar(final RoundProgressBar progressBar,
			final int target) {
		// Runs off the calling thread so the 50 ms sleeps do not block onCreate.
		new Thread(new Runnable() {

			@Override
			public void run() {
				int progress = 0;
				while (progress < target) {
					// Steps by 3 and clamps the last step to the target. For a target of 10, the
					// bar shows 3, 6, 9 and 10, about 200 ms in all. A target of 0 or below makes
					// no updates.
					progress += 3;
					if (progress > target) {
						progress = target;
					}
					try {
						progressBar.setProgress(progress);
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Required by ActionSheet.OnActionSheetSelected; any selection is ignored on this screen.
	 */
	@Override
	public void onClick(int whichButton) {
	}

	// 设置标签
	private void setTag() {
		String memberid = SharepreferenceUtil.getDate(
				EvaluateSectionActivity.this, "remember_account", "zhxq");
		SharepreferenceUtil.getDate(EvaluateSectionActivity.this,
				"gid", "zhxq");

		// If the saved tag differs from the account id, ignoring case, the old tags are removed
		// from the push service before the new one is saved.
		if ((!ContextUtil.getTag(EvaluateSectionActivity.this).equalsIgnoreCase(
				memberid))) {
			delTag();
		}
		ContextUtil.saveTag(EvaluateSectionActivity.this, memberid);
		List<String> tags = ContextUtil
				.getTags(EvaluateSectionActivity.this);

		// Tags are sent to PushManager only when at least one is stored locally.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"
					+ tags.get(0));
			PushManager.setTags(EvaluateSectionActivity.this
					.getApplicationContext(), ContextUtil
					.getTags(EvaluateSectionActivity.this));
		}
	}

	// 删除标签
	private void delTag() {
		List<String> tags = ContextUtil.getTags(EvaluateSectionActivity.this);
		// Does nothing when no tags are stored; otherwise it asks PushManager to delete the whole
		// stored tag list.
		if (tags.size() > 0) {

			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(EvaluateSectionActivity.this
					.getApplicationContext(), ContextUtil
					.getTags(EvaluateSectionActivity.this));

		}
	}
}
