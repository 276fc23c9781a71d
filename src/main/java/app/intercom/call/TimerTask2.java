/*
 * A Runnable task whose run method does nothing when executed.
 */
package app.intercom.call;

public class TimerTask2 implements Runnable {

    @Override
    public void run() {
    }

}
