/*
 * Lets the user pick a shake sensitivity level and switch a sound option, storing both in the
 * "zhxq" preferences under "yaoling" and "yaopaly". initListener first restores the saved state by
 * calling onClick on the matching level view and setting the checkbox. It attaches the listeners
 * only afterwards, so restoring the checkbox fires no callback. The three row layouts open other
 * kmgm screens with request code 1, and their results are ignored.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

public class KmgmYaoSetActivity extends ActivityFrame implements ActionSheet.OnActionSheetSelected,View.OnClickListener{
	private LinearLayout ll_kmjl,ll_yq,ll_yqjl;
	private CheckBox cb_default_car;
	/**
	 * Holds "Y" or "N" for the sound option; its starting "N" is what gets saved when no value is
	 * stored yet.
	 */
	private String ifdefault = "N";
	private TextView tx_gao,tx_zhong,tx_di;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_kmgm_yao_set);
		SetTopBarTitle("摇一摇设置");

		initView();
		initListener();
	}

	private void initView(){
		ll_kmjl = (LinearLayout) findViewById(R.id.ll_kmjl);
		cb_default_car = (CheckBox) findViewById(R.id.cb_default_car);
		tx_gao = (TextView) findViewById(R.id.tx_gao);
		tx_zhong = (TextView) findViewById(R.id.tx_zhong);
		tx_di = (TextView) findViewById(R.id.tx_di);
		ll_yq = (LinearLayout) findViewById(R.id.ll_yq);
		ll_yqjl = (LinearLayout) findViewById(R.id.ll_yqjl);
	}

	private void initListener(){
		// Restores the level: "1", "2" and "3" highlight tx_gao, tx_zhong and tx_di, and an empty
		// value falls back to tx_zhong. Because onClick also saves the level, a first run stores
		// "2". Any other stored value highlights nothing and saves nothing.
		if(!SharepreferenceUtil.getDate(this,"yaoling","zhxq").equals("")){
			if(SharepreferenceUtil.getDate(this,"yaoling","zhxq").equals("1")){
				onClick(tx_gao);
			}else if(SharepreferenceUtil.getDate(this,"yaoling","zhxq").equals("2")){
				onClick(tx_zhong);
			}else if(SharepreferenceUtil.getDate(this,"yaoling","zhxq").equals("3")){
				onClick(tx_di);
			}
		}else{
			onClick(tx_zhong);
		}

		if (!SharepreferenceUtil.getDate(this,"yaopaly","zhxq").equals("")) {
			ifdefault = SharepreferenceUtil.getDate(KmgmYaoSetActivity.this,"yaopaly","zhxq");
			// Any stored value other than "Y" counts as off. FlowConsts.miaodoushengyin is set
			// from the stored choice here, when the screen starts.
			if ("Y".equals(ifdefault)) {
				cb_default_car.setChecked(true);
				FlowConsts.miaodoushengyin = true;
			} else {
				cb_default_car.setChecked(false);
				FlowConsts.miaodoushengyin = false;
			}
		} else {
			cb_default_car.setChecked(false);
			FlowConsts.miaodoushengyin = false;
			SharepreferenceUtil.saveData(KmgmYaoSetActivity.this, new String[][]{
					new String[]{"yaopaly",ifdefault}
			},"zhxq");
		}
		tx_gao.setOnClickListener(this);
		tx_zhong.setOnClickListener(this);
		tx_di.setOnClickListener(this);
		ll_kmjl.setOnClickListener(this);
		ll_yq.setOnClickListener(this);
		ll_yqjl.setOnClickListener(this);
		// Toggling saves "Y" or "N" at once but leaves FlowConsts.miaodoushengyin as it is; that
		// flag is set from the stored value the next time this screen opens.
		cb_default_car.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					ifdefault = "Y";
				} else {
					ifdefault = "N";
				}
				SharepreferenceUtil.saveData(KmgmYaoSetActivity.this, new String[][]{
						new String[]{"yaopaly",ifdefault}
				},"zhxq");
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Handles the three level views and the three rows. Each level case highlights its own
		// view with zhxq_yao_cheng1 and white text, resets the other two to zhxq_yao_cheng with
		// cheng text, and saves its level number "1", "2" or "3".
		switch(v.getId()){
			case R.id.ll_yq:
				Intent intent = new Intent(KmgmYaoSetActivity.this,KmgmYaoYQActivity.class);
				startActivityForResult(intent,1);
				break;
			case R.id.ll_kmjl:
				Intent intent1 = new Intent(KmgmYaoSetActivity.this,KmjlActivity.class);
				startActivityForResult(intent1,1);
				break;
			case R.id.tx_gao:
				tx_gao.setBackgroundResource(R.color.zhxq_yao_cheng1);
				tx_gao.setTextColor(getResources().getColor(R.color.WHITE));
				tx_zhong.setBackgroundResource(R.color.zhxq_yao_cheng);
				tx_zhong.setTextColor(getResources().getColor(R.color.cheng));
				tx_di.setBackgroundResource(R.color.zhxq_yao_cheng);
				tx_di.setTextColor(getResources().getColor(R.color.cheng));
				SharepreferenceUtil.saveData(this, new String[][]{
						new String[]{"yaoling","1"}
				},"zhxq");
				break;
			case R.id.tx_zhong:
				tx_gao.setBackgroundResource(R.color.zhxq_yao_cheng);
				tx_gao.setTextColor(getResources().getColor(R.color.cheng));
				tx_zhong.setBackgroundResource(R.color.zhxq_yao_cheng1);
				tx_zhong.setTextColor(getResources().getColor(R.color.WHITE));
				tx_di.setBackgroundResource(R.color.zhxq_yao_cheng);
				tx_di.setTextColor(getResources().getColor(R.color.cheng));
				SharepreferenceUtil.saveData(this, new String[][]{
						new String[]{"yaoling","2"}
				},"zhxq");
				break;
			case R.id.tx_di:
				tx_gao.setBackgroundResource(R.color.zhxq_yao_cheng);
				tx_gao.setTextColor(getResources().getColor(R.color.cheng));
				tx_zhong.setBackgroundResource(R.color.zhxq_yao_cheng);
				tx_zhong.setTextColor(getResources().getColor(R.color.cheng));
				tx_di.setBackgroundResource(R.color.zhxq_yao_cheng1);
				tx_di.setTextColor(getResources().getColor(R.color.WHITE));
				SharepreferenceUtil.saveData(this, new String[][]{
						new String[]{"yaoling","3"}
				},"zhxq");
				break;
			case R.id.ll_yqjl:
				Intent intent2 = new Intent(KmgmYaoSetActivity.this,YqjlActivity.class);
				startActivityForResult(intent2,1);
				break;
            default:
                break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Same push-tag resync as in KmgmMkActivity. The old tags are removed when the saved tag no
	 * longer matches the remembered account, ignoring case. The account is then saved, and a
	 * non-empty tag list is sent to PushManager.
	 */
	private void setTag(){
		String tag = SharepreferenceUtil.getDate(this, "remember_account","zhxq");
		String gid = SharepreferenceUtil.getDate(this, "gid","zhxq");

		String btag = tag;
		if(!ContextUtil.getTag(KmgmYaoSetActivity.this).equalsIgnoreCase(btag)){
			delTag();
		}
		ContextUtil.saveTag(KmgmYaoSetActivity.this, btag);
		List<String> tags = ContextUtil.getTags(KmgmYaoSetActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(KmgmYaoSetActivity.this));
		}
	}
	/**
	 * Removes the current tag list from the push service; an empty list makes no call.
	 */
	private void delTag(){
		List<String> tags = ContextUtil.getTags(KmgmYaoSetActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(KmgmYaoSetActivity.this));
		}
	}
	@Override
	public void onClick(int whichButton) {
		
	}
}
