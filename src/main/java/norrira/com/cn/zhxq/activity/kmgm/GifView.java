package norrira.com.cn.zhxq.activity.kmgm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * 播放 raw 目录下的 gif 动画（摇一摇开门动画），setStop 停止.
 */
public class GifView extends View {

	private Movie movie;
	private long movieStart;
	private boolean playing;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovieResource(int rawId) {
		movie = Movie.decodeStream(getResources().openRawResource(rawId));
		movieStart = 0;
		playing = true;
		invalidate();
	}

	public void setStop() {
		playing = false;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (movie == null) {
			return;
		}
		int duration = movie.duration() > 0 ? movie.duration() : 1000;
		long now = SystemClock.uptimeMillis();
		if (movieStart == 0) {
			movieStart = now;
		}
		movie.setTime(playing ? (int) ((now - movieStart) % duration) : 0);
		movie.draw(canvas, 0, 0);
		if (playing) {
			invalidate();
		}
	}
}
