/*
 * Holds map animations in insertion order and advances only the head. updateFirst either drops a
 * finished head or updates it with the map state, so each call does one step of one animation. add
 * may replace the last queued camera animation with the new one when both arm the same channels.
 */
package map.animation;

import com.autonavi.ae.gmap.GLMapState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationQueue {

	private List<MapAnimation> animations;

	public AnimationQueue() {
		animations = Collections
				.synchronizedList(new ArrayList<MapAnimation>());
	}

	public synchronized void clear() {
		animations.clear();
	}

	public synchronized int size() {
		return animations.size();
	}

	public synchronized void updateFirst(GLMapState state) {
		if (state == null)
			return;
		if (animations.size() > 0) {
			MapAnimation anim = animations.get(0);
			if (anim != null) {
				if (anim.isFinished()) {
					// A finished head is removed without updating the next one; that one starts on
					// the following call.
					animations.remove(anim);
				} else {
					anim.update(state);
				}
			}
		}
	}

	public void add(MapAnimation anim) {
		if (anim == null) {
			return;
		}
		synchronized (animations) {
			// 判断是否可以合并
			if (!anim.isFinished() && animations.size() > 0) {
				MapAnimation last = animations.get(animations.size() - 1);
				if (last != null) {
					if (anim instanceof CameraAnimation
							&& last instanceof CameraAnimation) {
						if (((CameraAnimation) anim)
								.canMergeWith(((CameraAnimation) last))
								&& !((CameraAnimation) anim).panning) {
							animations.remove(last);
						}
					}
				}
			}
			// 尝试合并动画完毕,增加新动画进入动画队列
			animations.add(anim);
		}
	}
}
