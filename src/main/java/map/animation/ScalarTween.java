/*
 * Tween over one float: compute marks it valid only when start and end differ by more than 0.0001.
 * getCurrentValue blends them by the eased value; for example, start 10, end 14 and value 0.5 give
 * 12.
 */
package map.animation;

public class ScalarTween extends Tween
{
    private float start; // 动画数值范围:start
    private float end; // 动画数值范围:end

    public ScalarTween()
    {
        super();
        this.isFinished();
    }

    @Override
    public void isFinished()
    {
        super.isFinished();
        start = end = 0;
    }

    public void setStart(float _value)
    {
        start = _value;
        hasStart = true;
        // Clearing computed forces isAnimating to recheck validity after either end changes.
        computed = false;
    }

    public void setEnd(float _value)
    {
        end = _value;
        hasEnd = true;
        computed = false;
    }

    public float getStart()
    {
        return start;
    }

    public float getEnd()
    {
        return end;
    }

    public float getCurrentValue()
    {
        return start + (end - start) * value;
    }

    @Override
    public void compute()
    {
        valid = false;
        if (hasStart && hasEnd)
        {
            if (Math.abs(end - start) > 0.0001)
            {
                valid = true;
            }
        }
        computed = true;
    }
}
