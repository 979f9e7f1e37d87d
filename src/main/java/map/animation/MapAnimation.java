/*
 * Base for queued map animations: subclasses set finished and implement update, which the queue
 * calls each step; isAnimating defaults to true.
 */
package map.animation;

/**
 * Animation支持接口定义
 *
 */

public abstract class MapAnimation {

    // 动画时长
    protected int duration = 300;
    // 动画是否完成
    protected boolean finished = false;
    // 动画开始时间
    protected long startTime = -1;
    // 流逝时间
    protected long elapsedTime = 0;

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isAnimating() {
        return true;
    }

    // 动画进展回调
    public abstract void update(Object target);
}
