package app.config;

import android.os.Environment;

public interface ByteConstants {

    byte[] codeOne = new byte[]{0x1, 0x0};
    byte[] codeTwo = new byte[]{0x2, 0x60}; // App logon
    byte[] codeThree = new byte[]{0x4, 0x60}; // Video surveillance
    byte[] codeFour = new byte[]{0x0, 0x63}; // Device push message
    byte[] codeFive = new byte[]{0xC, 0x60};

    boolean  storageChecked = checkStorage();

    // Reads the external storage path; the result is not used
    static boolean  checkStorage() {
        Environment.getExternalStorageDirectory().getPath();
        Environment.getExternalStorageDirectory().getPath();
        return true;
    }

}
