/*
 * Builds the logon body for the intercom server from the public appUser and appPwd byte arrays.
 * Both must be set on the shared singleton before clearBody runs. deviceId is fixed to
 * ByteConstants.codeTwo in the constructor.
 */
package app.protocol;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.nio.ByteBuffer;

import app.config.ByteConstants;
import intercom.connection.BaseProtocol;

/**
 * Description: APP登录对讲服务器
 */
public class AppLogonProtocol extends BaseProtocol {

    public byte[] appUser; // 用户UID
    public byte[] appPwd; // 用户密码

    public static synchronized AppLogonProtocol getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        public static final AppLogonProtocol instance = new AppLogonProtocol();
    }

    private AppLogonProtocol() {
        this.deviceId = ByteConstants.codeTwo;
    }


    @Override
    public boolean clearBody() {
        // Lengths must be exact, 20 bytes for appUser and 32 for appPwd. On any mismatch, false is
        // returned and body keeps its previous value.
        if (appUser == null || appUser.length != 20) {
            IntercomLogUtils.e("AppLogonProtocol", "field 'appUser' invalid.");
            return false;
        }
        if (appPwd == null || appPwd.length != 32) {
            IntercomLogUtils.e("AppLogonProtocol", "field 'appPwd' invalid.");
            return false;
        }
        // The body is 52 bytes: the user at offsets 0 to 19 and the password at 20 to 51.
        ByteBuffer buffer = ByteBuffer.allocate(20 + 32);
        buffer.put(appUser);
        buffer.put(appPwd);
        body = buffer.array();
        return true;
    }
}
