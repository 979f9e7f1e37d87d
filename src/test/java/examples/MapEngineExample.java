/*
 * Prints a 500 ms marker fade in 125 ms steps and a 1 s camera zoom from level 10 to 14 in 250 ms
 * steps, run through JUnit under Robolectric.
 */
package examples;

import android.app.Application;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import animation.AlphaAnimation2;
import animation.AnimationValues;
import com.autonavi.ae.gmap.GLMapState;
import map.animation.CameraAnimation;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The map engine packages in use: a marker fade (AlphaAnimation2) and a camera zoom
 * (CameraAnimation over a GLMapState), printing their values. CameraAnimation reads SystemClock,
 * so the example runs under Robolectric, whose clock SystemClock.sleep moves on; main() runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapEngineExample {

    public static void main(String[] args) {
        // The exit code is 0 only when the test passed, so a shell can check the result.
        System.exit(JUnitCore.runClasses(MapEngineExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() {
        // A marker fading in over 500 ms; the host gives the frame times.
        AlphaAnimation2 fade = new AlphaAnimation2(0f, 1f);
        fade.setDuration(500);
        fade.setInterpolator(new LinearInterpolator());
        AnimationValues values = new AnimationValues();
        // Starting at 0 makes each t the elapsed time; with the linear interpolator, alpha reads
        // 0, 0.25, 0.5, 0.75 and 1.
        fade.start(0);
        for (long t = 0; t <= 500; t += 125) {
            boolean more = fade.update(t, values);
            System.out.println("fade  t=" + t + "ms alpha=" + values.alpha + " more=" + more);
        }

        // The camera zooming from level 10 to 14 in 1 s; the host calls update once a frame.
        GLMapState state = new GLMapState(1080, 1920);
        state.c(10);
        CameraAnimation zoom = new CameraAnimation(1000);
        zoom.setZoom(14, 0);
        zoom.prepare(state);
        // Six frames, the later ones at or past the 1000 ms duration, so the output shows the
        // final level and finished turning true.
        for (int t = 0; t <= 1250; t += 250) {
            zoom.update(state);
            System.out.println("zoom  t=" + t + "ms level=" + state.i() + " finished=" + zoom.isFinished());
            // Moves Robolectric's clock, which CameraAnimation reads, by 250 ms; the t=0 frame is
            // printed before any time passes.
            SystemClock.sleep(250);
        }
    }
}
