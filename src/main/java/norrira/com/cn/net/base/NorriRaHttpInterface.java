package norrira.com.cn.net.base;

/**
 * 网络请求的回调接口，回调都在主线程中执行
 */
public interface NorriRaHttpInterface {

	public static class NetCallBack<T> {

		/** 请求开始 */
		public void onStart() {
		}

		/** 下载进度：count 总长度，current 已完成长度 */
		public void onLoading(long count, long current) {
		}

		/** 请求成功 */
		public void onSuccess(T t) {
		}

		/** 请求失败 */
		public void onFailure(Throwable t, String strMsg) {
		}
	}
}
