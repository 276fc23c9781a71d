package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对讲SDK线程池：本地任务（如 TCP 接收）在此执行
 */
public class IntercomThreadPools {

    private final ExecutorService localExecutor = Executors.newCachedThreadPool();

    private static class InstanceHolder {
        public static final IntercomThreadPools instance = new IntercomThreadPools();
    }

    public static IntercomThreadPools getInstance() {
        return InstanceHolder.instance;
    }

    public void localExecute(Runnable runnable) {
        localExecutor.execute(runnable);
    }
}
