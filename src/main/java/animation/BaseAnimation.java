package animation;

import android.graphics.RectF;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.amap.api.maps.model.animation.Animation;

/**
 * Time-based animation that maps elapsed time to a fraction, eases it through the interpolator,
 * and hands it to applyFrame().
 */
public class BaseAnimation implements Cloneable {

  Interpolator interpolator;

  Animation.AnimationListener listener;
  private Handler handler;
  private Runnable startRunnable;
  private Runnable endRunnable;

  boolean ended = false;
  boolean started = false;
  boolean reverse = false;
  boolean ready = false;

  /**
   * Flag to indicate whether the animation values should be applied before the
   * animation starts.
   */
  boolean fillBefore = true;

  /**
   * Flag to indicate whether the animation values should be applied after the
   * animation finishes.
   */
  boolean fillAfter = false;

  /**
   * Start time in milliseconds, or -1 to take the time of the next update.
   */
  long startTime = -1L;

  /**
   * The animation duration (in milliseconds)
   */
  long duration = 500L;

  /**
   * Long value specifying the animation start offset.
   */
  long startOffset;

  /**
   * Int value specifying the repeat count.
   */
  int repeatCount = 0;

  /**
   * Int value specifying the current repeated run.
   */
  int repeatedCount = 0;

  /**
   * 1 restarts on repeat, 2 reverses the direction on repeat.
   */
  int repeatMode = 1;
  
  boolean clampFraction = false;

  /**
   * Whether the animation is still running.
   */
  private boolean active = true;
  
  /**
   * Cleared once the first inactive frame has been reported.
   */
  private boolean firstFrame = true;

  RectF fromRect = new RectF();

  RectF toRect = new RectF();
  
  AnimationValues fromValues = new AnimationValues();
  AnimationValues toValues = new AnimationValues();
    

  private float scaleFactor = 1.0f;

  private boolean paused = false;

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates so that subclasses can deep-copy their own state.
    return cloneAnimation();
  }

  public BaseAnimation cloneAnimation() throws CloneNotSupportedException {

    // The rects and value holders are replaced so the clone does not share mutable state with the
    // original. The interpolator and listener are still shared.
    BaseAnimation ret = (BaseAnimation) super.clone();
    ret.fromRect = new RectF();    
    ret.toRect = new RectF();
    ret.fromValues = new AnimationValues();
    ret.toValues = new AnimationValues();
    
    return ret;

  }


  public BaseAnimation() {
    initInterpolator();
  }

  /**
   * Fires the end notification only if the animation started and has not already ended. After it,
   * update() applies no frame and returns false until the next start().
   */
  public void finish() {
    if (started && !ended) {
      notifyEnd();
      ended = true;
    }
    startTime = Long.MIN_VALUE;
    firstFrame = false;
    active = false;

  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }


  public void setDuration(long durationMS) {

    // Negative durations are clamped to 0, which makes update() jump straight to the end.
    if (durationMS < 0) {
      duration = 0;
    } else {
      duration = durationMS;
    }
  }

  /**
   * Resets the run state. A time of -1 defers the start until the first update() call.
   */
  public void start(long time) {
    startTime = time;
    ended = false;
    started = false;
    reverse = false;
    repeatedCount = 0;
    active = true;
    firstFrame = true;
    
  }

  public void startOnNextFrame() {
    start(-1L);
  }

  public void startNow() {
    start(AnimationUtils.currentAnimationTimeMillis());
  }

  protected float getScaleFactor() {
    return scaleFactor;
  }

  public long getDuration() {
    return duration;
  }

  public long getStartOffset() {
    return startOffset;
  }

  public boolean fillsBefore() {
    return true;
  }

  public boolean fillsAfter() {
    return true;
  }

  public void setListener(Animation.AnimationListener listener) {
    this.listener = listener;
  }

  protected void initInterpolator() {
    if (interpolator == null) {
      interpolator = new AccelerateDecelerateInterpolator();
    }

  }

  /**
   * Returns true while the animation is running, and also for exactly one frame after it expires,
   * so the final frame still gets drawn.
   */
  public boolean update(long currentTimeMS, AnimationValues value) {
    
    if (startTime == Long.MIN_VALUE) {
      return false;
    }
    if (startTime == -1L) {
      startTime = currentTimeMS;
    }

    final long startOffset = getStartOffset();
    final long duration = this.duration;
    float normalizedTime;
    // Example: with a 500 ms duration and no offset, 250 ms after the start the fraction is 0.5.
    if (duration != 0) {
      normalizedTime = (float) (currentTimeMS
          - (startTime + startOffset)) / (float) duration;
    } else {
      // A zero duration completes on the first update at or after the start time.
      normalizedTime = (currentTimeMS < startTime) ? 0.0f : 1.0f;
    }

    // Expiry is decided before clamping, so it reflects real elapsed time.
    final boolean expired = normalizedTime >= 1.0f;
    active = !expired;
    
    if (!clampFraction) {
      normalizedTime = Math.max(Math.min(normalizedTime, 1.0f), 0.0f); 
    }
    

    if (normalizedTime >= 0.0f || fillBefore) {
      if ((normalizedTime <= 1.0f) || fillAfter) {

        if (!started) {
          notifyStart();
          started = true;
        }

        if (clampFraction) {
          // clamp it..
          normalizedTime = Math.max(Math.min(normalizedTime, 1.0f), 0.0f);
        }



        // In reverse mode the fraction runs from 1 down to 0.
        float interpolatedTime = reverse ? (1.0f - normalizedTime)
            : normalizedTime;
        applyFrame(interpolator.getInterpolation(interpolatedTime), value);

      }
    }

    if (expired) {
      // With the default repeat count of 0, the first expiry ends the animation. A negative repeat
      // count never matches the repeated count, so it repeats forever.
      if (repeatCount == repeatedCount) {
        // Time to stop
        if (!ended) {
          ended = true;
          notifyEnd();

        }
      } else {
        if (repeatCount > 0) {
          repeatedCount++;
        }

        if (repeatMode == 2) {
          reverse = !reverse;
        }
        
        // Setting the start time to -1 makes the next cycle begin at the next update time. active
        // is forced back to true so the repeat counts as running.
        startTime = -1L;
        active = true;
        onRepeat();
      }
    }

    
    boolean isNew = false;
    if (!active && firstFrame) {
      isNew = true;
      firstFrame = false;
    }

    // the first inactive frame is still reported as in progress
    return isNew || active;
  }

  /**
   * Notification that a new repeat cycle is starting.
   */
  private void onRepeat() {

  }

  private void notifyEnd() {
    if (listener != null){
      if (handler == null){
        listener.onAnimationEnd();
      } else{
        // With a handler set, the listener is called on that handler's thread, ahead of other
        // queued work.
        handler.postAtFrontOfQueue(endRunnable);
      }
    }
  }

  /**
   * Update animation with scale.
   * 
   * @param scale The scale factor being applied to overlay requesting the
   *          animation.
   * @return Whether the animation is in progress.
   */
  public boolean updateScaled(long currentTimeMS, AnimationValues value,
      float scale) {
    // The scale is stored before update() so that applyFrame() can read it through
    // getScaleFactor().
    scaleFactor = scale;
    return update(currentTimeMS, value);
  }

  protected boolean hasStarted() {
    return started;
  }

  public boolean hasEnded() {
    return ended;
  }

  private void notifyStart() {
    if (listener != null){
      if (handler == null){
        listener.onAnimationStart();
      } else{
        handler.postAtFrontOfQueue(startRunnable);
      }
    } 
    
  }

  protected void applyFrame(float normalizedTime, AnimationValues values){
  }
}
