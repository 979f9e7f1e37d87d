/*
 * Groups child animations and drives them on one clock. start passes its time to every child, and
 * update steps each child into one shared values object. Adding a child updates the set's duration
 * and end time and can turn on the fill flags, until an explicit setDuration stops that
 * derivation. The set's listener hears start once any child has started, and end when the combined
 * ended state changes.
 */
package animation;

import com.amap.api.maps.model.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class AnimationSet extends BaseAnimation {

  private static final int PROPERTY_FILL_BEFORE_MASK = 0x40;
  private static final int PROPERTY_FILL_AFTER_MASK = 0x80;

  private static final int PROPERTY_HAS_DURATION_MASK = 0x20;
  private static final int PROPERTY_SHARE_INTERPOLATOR_MASK = 0x10;

  private int flags = 0;
  private boolean dirty;

  private long endTime;
  private ArrayList<BaseAnimation> children = new ArrayList<BaseAnimation>();

  private AnimationValues groupValues = new AnimationValues(); 
  
  @Override
  public Object clone() throws CloneNotSupportedException {

    return cloneAnimationSet();
  }

  @Override
  public BaseAnimation cloneAnimation() throws CloneNotSupportedException {
    return cloneAnimationSet();
  }

  /**
   * @param shareInterpolator Value of the share-interpolator flag.
   */
  public AnimationSet(boolean shareInterpolator) {

    setFlag(PROPERTY_SHARE_INTERPOLATOR_MASK, shareInterpolator);
    // Puts startTime at 0 instead of the base default of -1, so an update before start() measures
    // time from 0 rather than adopting the first update's time.
    resetStartTime();
  }


  
  public AnimationSet cloneAnimationSet() throws CloneNotSupportedException {

    // The base clone is shallow, so the copy would share the child list and values object; both
    // are replaced, then each child is cloned on its own.
    AnimationSet ret = (AnimationSet) super.cloneAnimation();

    ret.groupValues = new AnimationValues();
    ret.children = new ArrayList<BaseAnimation>();
    int count = children.size();
    ArrayList<BaseAnimation> childAnims = children;
    for (int i = 0; i < count; i++) {
      ret.children.add(childAnims.get(i).cloneAnimation());
    }

    return ret;
  }
  
  

  private void setFlag(int mask, boolean value) {
    if (value) {
      flags |= mask;
    } else {
      flags &= ~mask;
    }
  }

  private void resetStartTime() {
    startTime = 0L;
  }

  @Override
  public void setDuration(long durationMillis) {
    // Once this bit is set, addAnimation keeps endTime at startOffset + duration, and getDuration
    // returns this value instead of one taken from the children.
    flags |= PROPERTY_HAS_DURATION_MASK;
    super.setDuration(durationMillis);
    endTime = startOffset + duration;
  }

  /**
   * Add a child animation to this animation set.
   * 
   * @param animation Animation to add.
   */
  public void addAnimation(Animation animation) {
    children.add(animation.glAnimation);

    // Fill flags are only ever turned on here: once any child fills before or after, later
    // children cannot clear it.
    final boolean firstToFillBefore =
      (flags & PROPERTY_FILL_BEFORE_MASK) == 0 && animation.glAnimation.fillsBefore();
    if (firstToFillBefore) {
      flags |= PROPERTY_FILL_BEFORE_MASK;
    }

    final boolean firstToFillAfter =
      (flags & PROPERTY_FILL_AFTER_MASK) == 0 && animation.glAnimation.fillsAfter();
    if (firstToFillAfter) {
      flags |= PROPERTY_FILL_AFTER_MASK;
    }

    if ((flags & PROPERTY_HAS_DURATION_MASK) == PROPERTY_HAS_DURATION_MASK) {
      endTime = startOffset + duration;
    } else if (children.size() == 1) {
      duration = animation.glAnimation.getStartOffset() + animation.glAnimation.getDuration();
      endTime = startOffset + duration;
    } else {
      endTime = Math.max(endTime, animation.glAnimation.getStartOffset() +
          animation.glAnimation.getDuration());
      duration = endTime - startOffset;
    }

    dirty = true;
  }

  @Override
  public void start(long currentTimeMillis){
    // Children get the same start time, so their own offsets count from the set's start.
    super.start(currentTimeMillis);
    
    final int count = children.size();
    final ArrayList<BaseAnimation> children = this.children;
    
    for (int i = 0; i < count; i++) {
      children.get(i).start(currentTimeMillis);
    }
  
  }


  @Override
  public long getDuration() {
    final ArrayList<BaseAnimation> children = this.children;
    final int count = children.size();
    long duration = 0;

    // Without an explicit duration this is the longest child duration, not counting the children's
    // start offsets.
    if ((flags & PROPERTY_HAS_DURATION_MASK) ==
        PROPERTY_HAS_DURATION_MASK) {
      duration = this.duration;
    } else {
      for (int i = 0; i < count; i++) {
        duration = Math.max(duration, children.get(i).getDuration());
      }
    }

    return duration;
  }

  @Override
  public boolean update(long currentTimeMS, AnimationValues value) {

    final int count = children.size();
    final ArrayList<BaseAnimation> children = this.children;
    

    final AnimationValues groupValues = this.groupValues;
    final AnimationValues values = value;
    
    // Fields that no child writes this frame stay NaN.
    values.reset();
        
    final float scaleFactor = getScaleFactor();

    boolean more = false;
    boolean started = false;
    boolean ended = true;

    // Children run from last to first, so when several write the same field, the earliest-added
    // child's value is the one left.
    for (int i = count - 1; i >= 0; --i) {
      final BaseAnimation t = children.get(i);

      groupValues.reset();
      final boolean morePending =
        t.updateScaled( currentTimeMS,
          values, scaleFactor);
      more = more || morePending;
      started = started || t.hasStarted();
      // ended stays true only if every child has ended; an empty set counts as ended, never
      // started, and returns false.
      ended = t.hasEnded() && ended;

    }

    if (started && !this.started) {
      if (listener != null) {
        listener.onAnimationStart();
      }
      this.started = true;
    }

    // Fires onAnimationEnd on any change of the combined ended state, then stores the new state.
    if (ended != this.ended) {
      if (listener != null) {
        listener.onAnimationEnd();
      }
      this.ended = ended;
    }

    return  more;
  }

  public List<BaseAnimation> getAnimations() {
    
    // Returns the live list, so changes to it change the set's children.
    return children;
    
  }

  @Override
  public boolean fillsBefore() {
    return (flags & PROPERTY_FILL_BEFORE_MASK) == PROPERTY_FILL_BEFORE_MASK;
  }

  @Override
  public boolean fillsAfter() {
    return (flags & PROPERTY_FILL_AFTER_MASK) == PROPERTY_FILL_AFTER_MASK;
  }

  public void clearAnimations() {
    children.clear();

  }
}
