/*
 * Fling scroll: setVelocity arms an ease-out PointTween, prepare turns velocity into a pixel
 * distance from the given start, and each update moves the map by the change in eased position
 * since the previous frame. setVelocity must be called before the first update, because prepare
 * uses the tween whenever the velocity gives a nonzero distance.
 */
package map.animation;

import android.os.SystemClock;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

public class ScrollAnimation extends MapAnimation {

	// 速度
	private float velocityX;
	private float velocityY;

	// 插值器
	private PointTween interpolator;

	// 动画开始位置
	private int startX;
	private int startY;
	// 上次插值位置
	private int lastX;
	private int lastY;

	// 动画的位置点
	private IPoint point;

	// 动画执行的结果 是否有效 prepare方法 影响
	private boolean valid;
	// 动画的所有数据计算完毕
	private boolean prepared;

	public ScrollAnimation(int duration, int startX, int startY) {
		this.startX = startX;
		this.startY = startY;
		this.lastX = startX;
		this.lastY = startY;
		this.interpolator = null;
		this.reset();
		this.duration = duration;
	}

	public void reset() {
		if (interpolator != null) {
			interpolator.isFinished();
		}
		velocityX = velocityY = 0;
		valid = false;
		prepared = false;
	}

	public void setVelocity(float vx, float vy) {
		interpolator = null;
		velocityX = vx;
		velocityY = vy;
		interpolator = new PointTween();
		// Type 2 is easeOut, and factor 1.2 makes the exponent 2.4, so motion slows more sharply
		// than the plain quadratic.
		interpolator.setInterpolator(2, 1.2f);
		valid = false;
		prepared = false;
	}

	/**
	 * 计算 动画的数据
	 * 
	 * @param obj GLMapState
	 */
	public void prepare(Object obj) {
		GLMapState state = (GLMapState) obj;
		if (state == null) return;

		prepared = false;
		this.finished = true;

		// Distance is velocity times half the duration in seconds; for example, vx 1000 and
		// duration 400 give 200. The int cast drops fractions, so a small velocity can give zero
		// and leave the animation finished.
		int dx = (int) (velocityX * duration / 2000.0f);
		int dy = (int) (velocityY * duration / 2000.0f);

		// A move along either axis is enough, as PointTween counts it; no move leaves the
		// animation finished.
		if (Math.abs(dx) != 0 || Math.abs(dy) != 0) {
			if (point == null) {
				point = IPoint.obtain();
			}
			state.a(point);
			this.finished = false;
			interpolator.setStart(startX, startY);
			// The end lies opposite the velocity: the start minus the distance.
			interpolator.setEnd(startX - dx, startY - dy);
			valid = interpolator.isAnimating();
		}

		if (valid) {

		}
		prepared = true;
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	public void update(Object object) {
		GLMapState state = (GLMapState) object;
		if (state != null) {
			if (!prepared) prepare(object);

			if (!finished) {
				elapsedTime = SystemClock.uptimeMillis() - startTime;
				float progress = ((float) elapsedTime) / duration;
				if (progress > 1.0f) {
					finished = true;
					progress = 1.0f;
				}
				if (progress >= 0.0f && progress <= 1.0f && valid) {
					interpolator.setProgress(progress);

					int interpolatedX = (int) interpolator.getCurrentX();
					int interpolatedY = (int) interpolator.getCurrentY();

					FPoint screenxy = FPoint.obtain();
					// geox,geoy是绝对差值量，所以要把上一次的plus差值量减去
					state.a(startX + interpolatedX - lastX, startY
							+ interpolatedY - lastY, screenxy);
					state.a(screenxy.x, screenxy.y);

					lastX = interpolatedX;
					lastY = interpolatedY;
					screenxy.recycle();
				}
			}
		}
	}
}
