/*
 * Stand-in for the Ezviz (videogo) SDK's camera list screen (com.videogo.ui.cameralist.CameraListActivity): the Ezviz
 * cloud and its cameras cannot be had here, so the screen shows its title and an empty list.
 */
package com.videogo.ui.cameralist;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CameraListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView title = new TextView(this);
		title.setText("我的摄像头");
		setContentView(title);
	}
}
