/*
 * Static helpers for building strings, wrapping errors and logging. logInfo also stops a
 * CallManager timer.
 */
package intercom.text;

import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import app.intercom.call.CallManager;

public class IntercomStrings {
    public static String concat(String str1, String str2) {
        StringBuffer sb = new StringBuffer();
        sb.append(str1);
        sb.append(str2);
        return sb.toString();
    }

    public static StringBuffer newStringBuffer(String str) {
        return new StringBuffer().append(str);
    }

    public static StringBuilder appendAll(StringBuilder builder, String str, char mch, String str2) {
        builder.append(str);
        builder.append(mch);
        builder.append(str2);
        return builder;
    }

    /**
     * The first two arguments are changed in place, while the returned builder holds only msg.
     */
    public static StringBuilder appendAndSplit(StringBuilder mStringBuilder, String msgFlag, StringBuffer mStringBuffer, String split, String msg) {
        mStringBuilder.append(msgFlag);
        mStringBuffer.append(mStringBuilder.toString());
        mStringBuffer.append(split);
        return new StringBuilder().append(msg);
    }

    public static Throwable wrapError(Throwable t) {
        // Returns a new NoClassDefFoundError whose cause is the given throwable.
        return new NoClassDefFoundError().initCause(t);
    }

    public static void logInfo(String tip, Object value, String classTag) {
        String msg = tip + value;
        IntercomLogUtils.i(classTag, msg);
        // Every call, besides logging, also stops timer A2 on the CallManager singleton.
        CallManager.getInstance().stopTimerA2();
    }

    public static StringBuilder newStringBuilder( String string) {
        return new StringBuilder().append(string);
    }

}
