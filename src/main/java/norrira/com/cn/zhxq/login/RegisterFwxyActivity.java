/*
 * Displays the service agreement screen by placing its layout into the base frame's body and
 * titling the top bar.
 */
package norrira.com.cn.zhxq.login;

import android.os.Bundle;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 功能:服务协议 <br>
 *
 */
public class RegisterFwxyActivity extends ActivityFrame {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_register_fwxy);
        // The title bar is added before its title text is set.
        AppendTitleBody1();
        SetTopBarTitle("服务协议");

    }

}
