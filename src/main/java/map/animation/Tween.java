/*
 * Base easing for tweens: setProgress maps a 0..1 input through the selected curve into value,
 * which subclasses blend between their start and end. Validity is computed lazily: setters clear
 * computed, and isAnimating runs compute once before reporting valid. isFinished() resets to
 * linear with no ends, so it must precede setInterpolator.
 */
package map.animation;

public abstract class Tween {

    protected boolean computed = false; // 是否对缓动动画数值进行过预算
    protected boolean valid = false; // 缓动动画是否有效（是否能进行缓动）

    protected int interpolatorType = 0; // 插值类型（0=linear, 1=in, 2=out, 3=inOut, 4=bounce, 5=easeOutBack, 6=triangle wave）
    protected float interpolatorFactor = 1.0f; // 插值曲线的幂因子
    protected boolean hasStart; // 是否设置过动画开始位置
    protected boolean hasEnd; // 是否设置过动画结束位置
    protected float value; // 插值动画进度值（0-1.0）
    protected float input; // 插值动画进度（0-1.0）

    static float bounceSegment(float progress) {
        // Each bounce arc is the parabola 8*x^2, shifted by the caller so its low point sits at
        // the given floor.
        return progress * progress * 8.f;
    }

    public void isFinished() {
        this.computed = false;
        this.valid = false;
        this.interpolatorType = 0;
        this.interpolatorFactor = 1.f;
        this.computed = false;
        this.valid = false;
        this.hasStart = false;
        this.hasEnd = false;
    }

    public boolean isAnimating() {
        if (!computed) compute();
        return computed && valid;
    }

    public float getValue() {
        return value;
    }

    public void setProgress(float in) {
        this.input = in;
        float value = 0;
        switch (interpolatorType) {
            case 0: // linear
                value = in;
                break;

            case 1: // easeIn
                value = (float) Math.pow(in, interpolatorFactor * 2);
                break;

            case 2: // easeOut
                if (interpolatorFactor == 1.0f) {
                    // Factor 1 gives the quadratic form; in 0.5 gives 0.75.
                    value = 1.f - ((1.f - in) * (1.f - in));
                } else {
                    value = (float) (1.f - Math.pow(1.f - in, interpolatorFactor * 2));
                }
                break;

            case 3: // easeInOut
                // Cosine ease: in 0 gives 0, 0.5 gives 0.5, and 1 gives 1.
                value = (float) (0.5f + Math.cos((in + 1) * Math.PI) / 2);
                break;
            case 4: // bounce
                // Input is stretched by 1.1226 so the last arc ends near 1: in 1 gives s 1.1226,
                // and 8 times 0.0791 squared plus 0.95 is about 1.0.
                float s = in * 1.1226f;
                if (s < 0.3535f) value = bounceSegment(s);
                else if (s < 0.7408f) value = bounceSegment(s - 0.54719f) + 0.7f;
                else if (s < 0.9644f) value = bounceSegment(s - 0.8526f) + 0.9f;
                else value = bounceSegment(s - 1.0435f) + 0.95f;
                break;
            // backOut
            case 5:
                in -= 1;
                // The curve overshoots, then settles: in 0 gives 0, 0.5 gives 1.125, and 1 gives
                // 1.
                value = 1 * (in * (in) * (((2 + 1) * in) + 2) + 1);
                break;
            case 6: // triangle wave
                // The value rises to 1 at 0.25 and 0.75 and falls to 0 at 0.5 and 1; input outside
                // 0..1 gives 0.
                if (in < 0) value = 0;
                else if (in < 0.25f) value = in * 4;
                else if (in < 0.5f) value = 2 - in * 4;
                else if (in < 0.75f) value = in * 4 - 2;
                else if (in <= 1.0f) value = 4 - in * 4;
                else value = 0;
                break;
            default:
                // Unknown types hold value at 0, so the tween stays at its start.
                value = 0;
                break;
        }
        this.value = value;
    }

    public void setInterpolator(int type, float factor) {
        interpolatorType = type;
        interpolatorFactor = factor;
    }

    abstract public void compute();

    public Tween() {
        this.computed = false;
        this.valid = false;
        this.hasStart = false;
        this.hasEnd = false;
    }
}
