/*
 * Tween over a 2D point: compute marks it valid when start and end differ on either axis by more
 * than 0.0001. getCurrentX and getCurrentY blend start toward end by the eased value from the last
 * setProgress.
 */
package map.animation;

public class PointTween extends Tween {

    public float startX; // 动画数值范围:startX&startY
    public float endX; // 动画数值范围:endX&endY
    public float startY; // 动画数值范围:startX&startY
    public float endY; // 动画数值范围:endX&endY

    public PointTween() {
        this.isFinished();
    }

    @Override
    public void isFinished() {
        super.isFinished();
        // Besides the base reset, this zeroes both points, so a reused tween keeps no old
        // coordinates.
        startX = endX = 0;
        startY = endY = 0;
    }

    public void setStart(float sx, float sy) {
        startX = sx;
        startY = sy;
        hasStart = true;
        // Clearing computed makes the next isAnimating recheck validity against the new point.
        computed = false;
    }

    public void setEnd(float ex, float ey) {
        endX = ex;
        endY = ey;
        hasEnd = true;
        computed = false;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

    public float getEndX() {
        return endX;
    }

    public float getEndY() {
        return endY;
    }

    public float getCurrentX() {
        return startX + (endX - startX) * value;
    }

    public float getCurrentY() {
        return startY + (endY - startY) * value;
    }

    @Override
    public void compute() {
        this.valid = false;
        if (hasStart && hasEnd) {
            float offsetX = endX - startX;
            float offsetY = endY - startY;
            if (Math.abs(offsetX) > 0.0001 || Math.abs(offsetY) > 0.0001) {
                this.valid = true;
            }
        }
        this.computed = true;
    }
}
