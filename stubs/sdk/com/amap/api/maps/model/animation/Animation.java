// Stand-in for the AMap map SDK's marker Animation: a wrapper whose work is done by the engine
// animation it holds (glAnimation, the project's animation.BaseAnimation); AnimationListener is
// the start/end listener that engine animation reports to.
package com.amap.api.maps.model.animation;

import animation.BaseAnimation;

public abstract class Animation {

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }

    public BaseAnimation glAnimation;
}
