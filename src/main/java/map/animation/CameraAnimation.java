/*
 * Animates the camera on a GLMapState by tweening up to four channels together: zoom, pan,
 * rotation and tilt. Setters arm a channel and its end value. prepare, run on the first update,
 * reads start values from the state, turns off channels that would not move, and stamps the start
 * time. Each later update turns elapsed time into one progress fraction shared by all active
 * channels and writes the tweened values back to the state.
 */
package map.animation;

import android.graphics.PointF;
import android.os.SystemClock;

import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.FPoint;
import com.autonavi.amap.mapcore.IPoint;

public class CameraAnimation extends MapAnimation {
	ScalarTween zoomFirst = null;
	ScalarTween zoomSecond = null;

	PointTween panAnim = null;

	/**
	 * 是否需要平移动画
	 */
	public boolean panning;

	ScalarTween rotateAnim = null;
	ScalarTween tiltAnim = null;

	/**
	 * 正在缩放
	 */
	boolean zooming;

	/**
	 * 准备方法执行完毕
	 */
	boolean prepared;

	/**
	 * 正在旋转
	 */
	boolean rotating;

	/**
	 * 动画是两部分 false 表示内部会缩放一次 true 表示一次不能完成 需要分两次进行
	 */
	boolean twoStage;

	/**
	 * 两次缩放之间的停顿时间
	 */
	int holdDuration;

	/**
	 * 第一次缩放时间
	 */
	int firstDuration;

	/**
	 * 第二次缩放时间
	 */
	int secondDuration;

	/**
	 * 正在改变倾斜角度
	 */
	boolean tilting;

	public CameraAnimation(int duration) {
		// reset sets duration to zero, so the argument must be assigned after it.
		reset();
		this.duration = duration;
	}

	public void reset() {
		finished = false;
		prepared = false;
		zooming = false;
		tilting = false;

		panning = false;
		panAnim = null;

		rotating = false;
		rotateAnim = null;

		twoStage = false;
		duration = 0;

		if (rotateAnim != null) {
			rotateAnim.isFinished();
		}
		if (panAnim != null) {
			panAnim.isFinished();
		}

		if (zoomFirst != null) {
			zoomFirst.isFinished();
		}
		if (zoomSecond != null) {
			zoomSecond.isFinished();
		}

		if (tiltAnim != null) {
			tiltAnim.isFinished();
		}

	}

	@Override
	public boolean isAnimating() {
		return tilting || rotating || panning || zooming;
	}

	/**
	 * 设置角度动画的数据
	 * 
	 * @param degree
	 * @param interpolator
	 */
	public void setRotation(float degree, int interpolator) {
		// The remainder keeps the sign, so -30 stays -30 and 370 becomes 10; prepare later unwraps
		// the angle against the start angle.
		float fDiv = degree % 360.f;
		rotating = true;
		if (rotateAnim == null) {
			rotateAnim = new ScalarTween();
		}
		// isFinished() returns the tween to linear with no start or end, so it must come before
		// setInterpolator and setEnd or those would be lost.
		rotateAnim.isFinished();
		rotateAnim.setInterpolator(interpolator, 1.f);
		rotateAnim.setEnd(fDiv);

	}

	/**
	 * 设置平移动画的数据
	 * 
	 * @param x
	 * @param y
	 * @param interpolator
	 */
	public void setPan(int x, int y, int interpolator) {
		// Pan is armed only when both coordinates are positive; any other call leaves the pan
		// channel as it was.
		if (x > 0 && y > 0) {
			panning = true;
			if (panAnim == null) {
				panAnim = new PointTween();
			}
			panAnim.isFinished();
			panAnim.setInterpolator(interpolator, 1.f);
			panAnim.setEnd(x, y);
		}
	}

	/**
	 * 设置缩放动画的所需的数据
	 * 
	 * @param zoomLevel
	 * @param interpolator
	 */
	public void setZoom(float zoomLevel, int interpolator) {

		zooming = true;
		holdDuration = 0;
		twoStage = false;
		if (isValidZoom(zoomLevel)) {
			// 合规的缩放级别
			startZoom(zoomLevel, interpolator);
		} else {
			zooming = false;
		}
	}

	public void setTilt(float degree, int interpolator) {
		tilting = false;
		// Angles outside 0 to 60 degrees clear tilting and return, so a rejected tilt also cancels
		// an earlier one.
		if (degree > 60.0f || degree < 0.0f) {
			return;
		}
		tilting = true;
		if (tiltAnim == null) {
			tiltAnim = new ScalarTween();
		}
		tiltAnim.isFinished();
		tiltAnim.setInterpolator(interpolator, 1.f);
		tiltAnim.setEnd(degree);
	}

	/**
	 * 在合理的缩放级别范围内
	 * 
	 * @param level
	 */
	public static boolean isValidZoom(float level) {
		return (level >= 3.0f && level <= 20.0f);
	}

	/**
	 * 设置缩放的第一次数据
	 * 
	 * @param zoomLevel
	 * @param interpolator
	 */
	private void startZoom(float zoomLevel, int interpolator) {
		if (zoomFirst == null) {
			zoomFirst = new ScalarTween();
		}
		zoomFirst.isFinished();
		zoomFirst.setInterpolator(interpolator, 1.f);
		zoomFirst.setEnd(zoomLevel);
	}

	public void prepare(Object object) {
		// finished stays true unless at least one channel survives the checks below; a null state
		// returns with prepared still false.
		this.finished = true;
		this.prepared = false;
		GLMapState state = (GLMapState) object;
		if (state == null) return;

		if (zooming) {
			// 如果不需要直接返回
			if (zoomFirst == null) {
				prepared = true;
				return;
			}
			float startZoomLevel = state.i();
			// 设置开始缩放级别
			zoomFirst.setStart(startZoomLevel);

			// If either stage would not move, the two stages collapse into one tween that runs
			// from the start value straight to the second stage's end.
			if (twoStage) {
				// 缩放分两次进行的动画
				final float d0 = zoomFirst.getEnd() - startZoomLevel;
				final float d1 = zoomSecond.getStart() - zoomSecond.getEnd();
				// 都是需要缩放的
				if (!(Math.abs(d0) < 0.000001 || Math.abs(d1) < 0.000001)) {
					zoomFirst.isAnimating();
					zoomSecond.isAnimating();
				} else {
					twoStage = false;
					zoomFirst.setEnd(zoomSecond.getEnd());
					zoomFirst.isAnimating();
					zoomSecond = null;
				}
			}
			// 如果直接俩个相等直接不需要缩放了
			if (!twoStage) {
				if (Math.abs(zoomFirst.getStart() - zoomFirst.getEnd()) < 0.000001) {
					zooming = false;
				}
			}

			if (zooming) {
				if (twoStage) {
					// Shift binds looser than minus, so each stage gets (duration - holdDuration)
					// / 2; for example, 1000 and 200 give 400 ms each.
					firstDuration = duration - holdDuration >> 1;
					secondDuration = firstDuration;
				} else {
					firstDuration = duration;
				}
			}
		}

		// 平移计算
		if (panning && panAnim != null) {
			IPoint point = IPoint.obtain();
			state.a(point);
			int x = point.x, y = point.y;
			point.recycle();
			panAnim.setStart(x, y);
			panning = panAnim.isAnimating();
		}

		// 转镜头计算
		if (rotating && rotateAnim != null) {
			float start = state.h();
			float end = rotateAnim.getEnd();

			// Picks the shorter way round. With start 350 and end 10, nDiv is -340, so end becomes
			// 370 and the turn is 20 degrees instead of 340. An end of 0 with a start above 180 is
			// first treated as 360.
			if (start > 180 && end == 0) end = 360;

			int nDiv = (int) end - (int) start;
			if (nDiv > 180) {
				end -= 360;
			} else if (nDiv < -180) {
				end += 360;
			}
			// 角度安全数据
			rotateAnim.setStart(start);
			rotateAnim.setEnd(end);
			rotating = rotateAnim.isAnimating();
		}

		// 视角动画
		if (tilting && tiltAnim != null) {
			float start = state.k();
			tiltAnim.setStart(start);
			tilting = tiltAnim.isAnimating();
		}

		if (panning || zooming || rotating || tilting) {
			this.finished = false;
		} else {
			this.finished = true;
		}

		prepared = true;
		startTime = SystemClock.uptimeMillis();
	}

	@Override
	public void update(Object object) {
		GLMapState state = (GLMapState) object;
		if (state == null) return;
		// The first update runs prepare, so start values are read from the state at that moment,
		// not when the animation was built or queued.
		if (!prepared) {
			prepare(object);
		}
		if (!finished) {
			elapsedTime = SystemClock.uptimeMillis() - startTime;
			if (duration == 0) {
				finished = true;
			} else {
				float progress = ((float) elapsedTime) / duration;
				// Progress is clamped: with duration 300 and 450 ms elapsed, 1.5 becomes 1 and the
				// channels land on their end values in this same call. A negative progress
				// finishes without writing anything.
				if (progress > 1.0f) {
					finished = true;
					progress = 1.0f;
				} else {
					if (progress < 0.0f) {
						finished = true;
						return;
					}
				}

				if (zooming) {
					float newValue = 0.f;
					state.i();

					if (twoStage) {
						if (elapsedTime <= this.firstDuration) {
							float stageProgress = ((float) elapsedTime)
									/ this.firstDuration;
							zoomFirst.setProgress(stageProgress);
							newValue = zoomFirst.getCurrentValue();
						} else if (elapsedTime <= this.firstDuration
								+ this.holdDuration) {
							newValue = zoomFirst.getEnd();
						} else {
							float stageProgress = ((float) (elapsedTime
									- this.firstDuration - this.holdDuration))
									/ this.secondDuration;
							zoomSecond.setProgress(stageProgress);
							newValue = zoomSecond.getCurrentValue();
						}
						// On the last frame the value is pinned to the second stage's end,
						// whatever stage progress the elapsed time produced.
						if (finished) {
							newValue = zoomSecond.getEnd();
						}
					} else {
						zoomFirst.setProgress(progress);
						newValue = zoomFirst.getCurrentValue();
					}
					state.c(newValue);
				}

				// 移动值计算和设置
				if (panAnim != null && panning) {
					panAnim.setProgress(progress);
					// 移动前的坐标
					int startX = (int) panAnim.getStartX();
					int startY = (int) panAnim.getStartY();
					// 移动后的坐标
					int endX = (int) panAnim.getEndX();
					int endY = (int) panAnim.getEndY();
					// 缓动值
					float value = panAnim.getValue();
					// 移动源地图中心点
					state.a(startX, startY);
					// 获取中心点
					PointF fCenter = state.f();
					float cx = fCenter.x;
					float cy = fCenter.y;

					FPoint gCoord = FPoint.obtain();
					state.b(endX, endY, gCoord);
					// 插值
					cx = cx + value * (gCoord.x - cx);
					cy = cy + value * (gCoord.y - cy);
					state.a(cx, cy);
					gCoord.recycle();
				}

				// 转角度
				if (rotateAnim != null && rotating) {
					rotateAnim.setProgress(progress);
					// Casting truncates, so 12.7 degrees is written as 12; tilt below does the
					// same.
					int angle = (int) rotateAnim.getCurrentValue();
					state.b((float) angle);
				}

				if (tiltAnim != null && tilting) {
					tiltAnim.setProgress(progress);
					int tiltAngle = (int) tiltAnim.getCurrentValue();
					state.a((float) tiltAngle);
				}
			}
		}
	}

	/**
	 * 判断能否与另一个动画合并
	 * @param camAnim
	 */
	public boolean canMergeWith(CameraAnimation camAnim) {
		// Two camera animations merge only when they arm exactly the same channels; their end
		// values are not compared.
		boolean mergable = (tilting == camAnim.tilting
				&& rotating == camAnim.rotating
				&& zooming == camAnim.zooming && panning == camAnim.panning);
		return mergable;
	}

};
