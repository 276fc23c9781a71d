package norrira.video;

/**
 * 字节环形缓冲队列：录音线程写入，发送线程按包读出
 */
public class BufferQueue {
	private byte[] mBuf;
	private int mHead = 0;
	private int mCount = 0;

	public BufferQueue(int size) {
		mBuf = new byte[size];
	}

	// 写入数据，队列满时丢弃最旧的数据
	public synchronized void append(byte[] data, int offset, int len) {
		for (int i = 0; i < len; i++) {
			mBuf[(mHead + mCount) % mBuf.length] = data[offset + i];
			if (mCount < mBuf.length) {
				mCount++;
			} else {
				mHead = (mHead + 1) % mBuf.length;
			}
		}
	}

	// 读出最多 len 个字节，返回实际读出的字节数
	public synchronized int read(byte[] out, int offset, int len) {
		int n = Math.min(len, mCount);
		for (int i = 0; i < n; i++) {
			out[offset + i] = mBuf[mHead];
			mHead = (mHead + 1) % mBuf.length;
		}
		mCount -= n;
		return n;
	}

	public synchronized int getCount() {
		return mCount;
	}

	public synchronized void clear() {
		mHead = 0;
		mCount = 0;
	}
}
