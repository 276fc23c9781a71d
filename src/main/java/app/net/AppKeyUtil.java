package app.net;

import app.intercom.sdk.core.net.PasswordHasher;

/**
 * 由应用包名生成应用key
 */
public class AppKeyUtil {

    public static String getPackageKey(String packageName) throws Exception {
        if (packageName == null || packageName.length() == 0) {
            throw new Exception("packageName is empty");
        }
        return PasswordHasher.hash(packageName);
    }
}
