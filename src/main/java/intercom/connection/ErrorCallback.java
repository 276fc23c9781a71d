/*
 * Single-method callback through which an integer error code is reported to implementers.
 */
package intercom.connection;

/**
 * 构建数据包错误回调
 *
 */

public interface ErrorCallback {
    public abstract void onError(int error);
}
