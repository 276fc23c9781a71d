/*
 * Runs a three-step room picker in which one container shows, in turn, a building list, a room
 * list and an information panel, with a header row of three tabs marking the current step. The
 * building fragment starts with the FHBean extra from the intent. setFragment records the chosen
 * building and garden and moves to the room list. settabrb1 then records the room and opens the
 * information panel with all three ids. getFragment and getFragment2 expose the stored building
 * and room ids, so setFragment must run before settabrb1 for the panel to get a building and
 * garden id.
 */
package com.syroto.yihome.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.fragment.PersonalBanNoFragment;
import com.syroto.yihome.activity.personal.fragment.PersonalInformationFragment;
import com.syroto.yihome.activity.personal.fragment.PersonalRoomNoFragment;
import com.syroto.yihome.activity.personal.moble.PersonalRB_NO_Bean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.FragOperManager;

/**
 * 选房间号
 */
public class PersonalRBAct extends BaseActivity {
	/**
	 * Each step has a label, an arrow icon and a clickable row; the highlighted step uses the
	 * orange colour with the down arrow, the others gray with the right arrow.
	 */
	private TextView tabrb0,tabrb1,tabrb2;
	private ImageView img0,img1,img2;
	private LinearLayout lin0,lin1,lin2;
	private FragOperManager manager;
	private PersonalBanNoFragment fragment0;
	private PersonalRoomNoFragment fragment1;
	private PersonalInformationFragment fragment2;
	/**
	 * Read from the intent and handed unchanged to the building fragment as its arguments.
	 */
	private PersonalRB_NO_Bean FHBean;
	/**
	 * Set by setFragment and sent to the information panel under the key buildId.
	 */
	private String houseid;
	private String gardenId;
	/**
	 * Set by settabrb1 and sent to the information panel under the key houseId.
	 */
	private String houseid2;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_roomban);
		getTitleBar().setTitleText("选择房间");
		setToBack();
	}

	@Override
	protected void initView() {
		// Is null when the intent carries no FHBean extra, and the building fragment then receives
		// null.
		FHBean = (PersonalRB_NO_Bean) getIntent().getSerializableExtra("FHBean");
		fragment0=new PersonalBanNoFragment();
		fragment1=new PersonalRoomNoFragment();
		fragment2=new PersonalInformationFragment();
		tabrb0 = (TextView) findViewById(R.id.tabrb0);
		tabrb1 = (TextView) findViewById(R.id.tabrb1);
		tabrb2 = (TextView) findViewById(R.id.tabrb2);
		lin0 = (LinearLayout) findViewById(R.id.lin0);
		lin1 = (LinearLayout) findViewById(R.id.lin1);
		lin2 = (LinearLayout) findViewById(R.id.lin2);
		img0 = (ImageView) findViewById(R.id.img0);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		// All three fragments are swapped into this one container.
		manager=new FragOperManager(this, R.id.personal_rb_framelin);
	}

	@Override
	protected void setViewOper() {
		// All three rows report to onClick in this activity.
		lin0.setOnClickListener(this);
		lin1.setOnClickListener(this);
		lin2.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		Bundle bundle = new Bundle();
		bundle.putSerializable("FHBean", FHBean);
		fragment0.setArguments(bundle);
		// The building list is the first step shown when the screen opens.
		manager.chReplaceFrag(fragment0, "fragment0", false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin0:
			tabrb0.setTextColor(getResources().getColor(R.color.orage_common));
			img0.setImageResource(R.drawable.chooseview_down);
			tabrb1.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			img1.setImageResource(R.drawable.chooseview_right);
			tabrb2.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			img2.setImageResource(R.drawable.chooseview_right);
			// Going back to the building step keeps any ids already recorded.
			manager.chReplaceFrag(fragment0, "fragment0", false);
			break;
		case R.id.lin1:
			tabrb0.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			img0.setImageResource(R.drawable.chooseview_right);
			tabrb1.setTextColor(getResources().getColor(R.color.orage_common));
			img1.setImageResource(R.drawable.chooseview_down);
			tabrb2.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			img2.setImageResource(R.drawable.chooseview_right);
			// The room step can be opened by tapping even before a building is chosen, in which
			// case getFragment still returns null.
			manager.chReplaceFrag(fragment1, "fragment1", false);
			break;
		case R.id.lin2:
			// The third step cannot be opened by tapping; only settabrb1 reaches it.
			YHToastUtil.YIHOMEToast(context, "请选择房间号。");
			break;
		}

	}

	/**
	 * 查询楼栋
	 * 
	 * @param abc
	 * @param name
	 */
	public void setFragment(String abc,String name,String gardenId){
		// Both ids are stored before the room fragment is shown, so getFragment returns the new
		// building id when it is read.
		houseid=abc;
		this.gardenId=gardenId;
		tabrb0.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
		img0.setImageResource(R.drawable.chooseview_right);
		tabrb1.setTextColor(getResources().getColor(R.color.orage_common));
		img1.setImageResource(R.drawable.chooseview_down);
		tabrb2.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
		img2.setImageResource(R.drawable.chooseview_right);
		manager.chReplaceFrag(fragment1, "fragment1", false);
		// The building tab's label is replaced by the chosen building's name.
		tabrb0.setText(name);
	}

	/**
	 * 与Fragment传值
	 */
	public String getFragment() {
		return houseid;
	}

	public String getFragment2() {
		return houseid2;
	}
	
	/**
	 * @explain 查询房产
	 *
	 * @param abc
	 * @param name
	 */
	public void settabrb1(String abc,String name){
		// The room tab's label is replaced by the chosen room's name.
		tabrb1.setText(name);
		houseid2=abc;
		tabrb0.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
		img0.setImageResource(R.drawable.chooseview_right);
		tabrb1.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
		img1.setImageResource(R.drawable.chooseview_right);
		tabrb2.setTextColor(getResources().getColor(R.color.orage_common));
		img2.setImageResource(R.drawable.chooseview_down);
		// gardenId and houseid still hold the values from the last setFragment call, or null if it
		// never ran.
		Bundle args = new Bundle();
		args.putString("gardenId", gardenId);
		args.putString("buildId", houseid);
		args.putString("houseId", houseid2);
		fragment2.setArguments(args);
		manager.chReplaceFrag(fragment2, "fragment2", false);
	}
}
