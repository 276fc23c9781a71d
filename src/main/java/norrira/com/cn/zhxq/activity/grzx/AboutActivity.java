/*
 * Shows an about screen whose version label is filled from the first element returned by
 * ContextUtil.getAppVersionName, and whose rows open the terms screen, a phone dialer pre-filled
 * with a hotline number, or a mail composer addressed to a service mailbox. onCreate must attach
 * the layout through AppendMainBody before initView looks up views, and initView must run before
 * initListener, because the listeners are set on the fields that initView fills.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.login.RegisterFwxyActivity;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

/**关于
 */
public class AboutActivity extends ActivityFrame{
	private FButton btn_tk;//条款
	private TextView tv_version;//版本
	private TextView tv_phone;//电话
	private TextView tv_weixin;//微信
	private TextView tv_email;//邮箱
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_grzx_about);  
        AppendTitleBody1();
        SetTopBarTitle("关于");
        initView();
        initListener();
	}
	private void initView(){
		tv_version=(TextView) findViewById(R.id.tv_version);
		// Only element 0 of the returned array is shown, prefixed with the version label.
		tv_version.setText("版本 ： "+ContextUtil.getAppVersionName(this)[0]);
		btn_tk=(FButton) findViewById(R.id.btn_tk);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_weixin=(TextView) findViewById(R.id.tv_weixin);
		tv_email=(TextView) findViewById(R.id.tv_email);
	}
	private void initListener(){
		//条款
		btn_tk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(RegisterFwxyActivity.class);
			}
		});
		//热线
		tv_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number already entered but does not place
				// the call, so the user still confirms it.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-55501234"));
				// The flag starts the dialer in its own task rather than on top of this activity's
				// task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		//微信
		tv_weixin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		//邮箱
		tv_email.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_SENDTO with a mailto: URI limits the handlers to apps that send messages
				// to an address, and the empty extras leave the subject and body blank.
				Intent data=new Intent(Intent.ACTION_SENDTO);
		        data.setData(Uri.parse("mailto:service@mail.example"));
		        data.putExtra(Intent.EXTRA_SUBJECT, "");
		        data.putExtra(Intent.EXTRA_TEXT, "");
		        startActivity(data);
			}
		});
	}
}
