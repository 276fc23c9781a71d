/*
 * Deduplicates push messages by pid and can optionally reject expired ones. A pid minus its last
 * four characters is read as a send time in epoch milliseconds. That time is compared against an
 * estimate of now made from elapsedRealtime plus an offset fixed at construction, so later changes
 * to the system clock do not move it. Handled pids are remembered together with their expiry.
 * Timed entries are pruned once they expire, and the list is trimmed to ten oldest-first before
 * untimed pids are added.
 */
package app.net;

import android.os.SystemClock;

import app.push.model.TimedText;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;

import java.util.ArrayList;
import java.util.List;

public class PushPidValidator {

    public final String TAG = PushPidValidator.class.getSimpleName();
    public List<TimedText> handledPushes;
    /**
     * Wall-clock time minus boot-relative time, taken once; adding it to elapsedRealtime yields an
     * estimated current epoch time.
     */
    public long clockOffset;

    public static class SingletonHolder {
        public static final PushPidValidator instance = new PushPidValidator();
    }

    public static class Holder {
        public static final PushPidValidator INSTANCE = SingletonHolder.instance;
    }

    public PushPidValidator() {
        handledPushes = new ArrayList<TimedText>(11);
        long elapsedRealTime = SystemClock.elapsedRealtime();
        long currentTimeMillis = System.currentTimeMillis();
        clockOffset = currentTimeMillis - elapsedRealTime;
    }

    /**
     * 判断是否处理这条push消息
     *
     * @param pid       消息推送id
     * @param validTime 取值0代表不判断时效性
     * @return true:表示消息需要处理,false:表示消息不需要处理
     */
    public boolean shouldHandlePush(String pid, int validTime) {
        try {
            IntercomLogUtils.i(TAG, "pid:" + pid);
            IntercomLogUtils.i(TAG, "validTime:" + validTime);
            // Example: pid "17000000000001234" gives pidTime 1700000000000. A pid shorter than
            // four characters or with non-digits throws and ends in false.
            long pidTime = Long.parseLong(pid.substring(0, pid.length() - 4));
            IntercomLogUtils.i(TAG, "pidTime:" + pidTime);
            // The product is computed in int, so it wraps for validTime above 2147483.
            long expiryTime = pidTime + validTime * 1000;
            IntercomLogUtils.i(TAG, "expiryTime:" + expiryTime);
            long elapsedRealTime = SystemClock.elapsedRealtime();
            IntercomLogUtils.i(TAG, "elapsedRealtime:" + elapsedRealTime);
            elapsedRealTime += clockOffset;
            IntercomLogUtils.i(TAG, "nowTime:" + elapsedRealTime);
            // Accepts when no validity check is asked for or expiry is still ahead. For example,
            // validTime 30 and a pidTime 10 s old leaves 20 s.
            if (validTime <= 0 || expiryTime > elapsedRealTime) {
                if (validTime > 0) {
                    for (int i = handledPushes.size() - 1; i >= 0; i--) {
                        // Drops every entry whose stored expiry has passed; untimed entries stored
                        // pidTime as expiry, so old ones go here too.
                        if (handledPushes.get(i).time < elapsedRealTime) {
                            handledPushes.remove(i);
                        }
                    }
                } else {
                    // Trims oldest first to ten before the new pid is added, so the list can then
                    // hold eleven.
                    for (; handledPushes.size() > 10; ) {
                        handledPushes.remove(0);
                    }
                }
                boolean isExsited = false;
                for (TimedText timedText : handledPushes) {
                    if (timedText.text.equals(pid)) {
                        isExsited = true;
                    }
                }
                // A duplicate pid returns false without refreshing its stored expiry.
                if (!isExsited) {
                    TimedText timedText = new TimedText();
                    timedText.text = pid;
                    timedText.time = expiryTime;
                    handledPushes.add(timedText);
                    IntercomLogUtils.i(TAG, "HandlePush pid:" + pid);
                    return true;
                }
            }
        } catch (Exception e) {
            IntercomLogUtils.e(TAG, "isHandlePush Exception:" + e.getMessage());
        }
        IntercomLogUtils.i(TAG, "noHandlePush pid:" + pid);
        return false;
    }

}
