package com.syroto.yihome.activity.openclose.tool.hred.meteorshower;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.syroto.yihome.activity.openclose.activity.IndexHRedY;

/**
 * 红包雨：start() 之后红包从屏幕上方不断落下，点中一个红包就通知页面去领取（OnIndexHRedY.onSetVG）
 */
public class MeteorShowerSurface extends SurfaceView implements Runnable {
	private static final int COUNT = 5;
	private static IndexHRedY.OnIndexHRedY onIndexHRedY;

	private final List<RectF> packets = new ArrayList<RectF>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	private volatile boolean running;

	public MeteorShowerSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		paint.setColor(Color.rgb(0xE5, 0x32, 0x2D));
	}

	public static void setOnIndexHRedY(IndexHRedY.OnIndexHRedY listener) {
		onIndexHRedY = listener;
	}

	/** 开始下红包雨 */
	public void start() {
		if (running) {
			return;
		}
		synchronized (packets) {
			packets.clear();
			for (int i = 0; i < COUNT; i++) {
				packets.add(drop(new RectF(), -random.nextInt(Math.max(getHeight(), 1))));
			}
		}
		running = true;
		new Thread(this).start();
	}

	/** 停止红包雨 */
	public void stop() {
		running = false;
	}

	@Override
	protected void onDetachedFromWindow() {
		stop();
		super.onDetachedFromWindow();
	}

	/** 把红包放在 top 之上的随机横向位置 */
	private RectF drop(RectF packet, float top) {
		float w = getWidth() / 6f;
		float left = random.nextFloat() * (getWidth() - w);
		packet.set(left, top - w * 1.3f, left + w, top);
		return packet;
	}

	@Override
	public void run() {
		while (running) {
			synchronized (packets) {
				for (RectF p : packets) {
					p.offset(0, getHeight() / 100f);
					if (p.top > getHeight()) {
						drop(p, 0);
					}
				}
			}
			Canvas canvas = getHolder().lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				synchronized (packets) {
					for (RectF p : packets) {
						canvas.drawRoundRect(p, 8, 8, paint);
					}
				}
				getHolder().unlockCanvasAndPost(canvas);
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}

	/** 点中一个红包：停下并回调 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (running && event.getAction() == MotionEvent.ACTION_DOWN) {
			synchronized (packets) {
				for (RectF p : packets) {
					if (p.contains(event.getX(), event.getY())) {
						running = false;
						if (onIndexHRedY != null) {
							onIndexHRedY.onSetVG();
						}
						return true;
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
