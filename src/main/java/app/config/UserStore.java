/*
 * Saves the current user in SharedPreferences under the key USER, either as a Java-serialized
 * UserBean in Base64 text or as an empty string. The static prefsEditor must be assigned before
 * saveUser is called.
 */
package app.config;

import android.content.SharedPreferences;

import com.telvozo.cloud.intercom.entity.UserBean;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

public class UserStore {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    public static void saveUser(UserBean user) {
        if (user == null) {
            // A null user is saved as an empty string rather than removing the key, and commit
            // writes synchronously.
            prefsEditor.putString("USER", "").commit();
        } else {
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(user);
                // Base64.DEFAULT inserts line breaks into the text. Serialization or write
                // failures are only logged, and the stored value stays as it was.
                String userBase64 = new String(android.util.Base64.encode(baos
                        .toByteArray(), android.util.Base64.DEFAULT));
                prefsEditor.putString("USER", userBase64).commit();
            } catch (Exception e) {
                IntercomLogUtils.e("SharedPreferencesModel", "saveUser Exception:" + e.getMessage());
            }
        }
    }
}
