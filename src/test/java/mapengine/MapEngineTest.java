/*
 * Unit tests for the map engine packages, one nested class per package under the Enclosed runner,
 * so each group picks its own runner: plain JUnit for code that takes its time as an argument,
 * Robolectric where SystemClock or drawing is used. Marker animations get the time from the test,
 * and camera animations read Robolectric's clock, which SystemClock.sleep moves, so values at half
 * and full duration are exact. linear fixes the interpolator, so those values are plain fractions
 * of the distance.
 */
package mapengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;
import android.view.animation.LinearInterpolator;

import animation.AlphaAnimation2;
import animation.AnimationSet;
import animation.AnimationValues;
import animation.BaseAnimation;
import animation.LatLngAnimation;
import animation.RotateAnimation;
import animation.ScaleAnimation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.animation.Animation;
import com.autonavi.ae.gmap.GLMapState;
import com.autonavi.amap.mapcore.IPoint;
import map.animation.AnimationQueue;
import map.animation.CameraAnimation;
import map.animation.ScalarTween;
import map.animation.ScrollAnimation;
import mapcore.ByteArrayUtils;
import mapcore.Md5Utils;
import mapcore.OverlayItem;
import mapcore.TextGlyphRenderer;
import mapstyle.StyleElement;
import mapstyle.StyleType;
import mapstyle.VmapResourceTask;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The map engine packages through their public calls, one group per job. */
@RunWith(Enclosed.class)
public class MapEngineTest {

    /**
     * Sets the duration and a linear interpolator and returns the same object, so a test can build
     * an animation in one expression.
     */
    static <T extends BaseAnimation> T linear(T anim, long duration) {
        anim.setDuration(duration);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    /** animation/: marker animation values at given times (the host passes the time). */
    public static class MarkerAnimations {

        @Test
        public void fadeRunsToItsEndAndReportsOneLastFrame() {
            AlphaAnimation2 fade = linear(new AlphaAnimation2(0, 1), 500);
            AnimationValues v = new AnimationValues();
            fade.start(1000);
            // 125 of 500 ms have passed since the start at 1000, which gives alpha 0.25.
            assertTrue(fade.update(1125, v));
            assertEquals(0.25, v.alpha, 1e-6);
            // Reaching the end still returns true once, with the final value; the next update
            // returns false.
            assertTrue(fade.update(1500, v));
            assertEquals(1.0, v.alpha, 1e-6);
            assertTrue(fade.hasEnded());
            assertFalse(fade.update(1600, v));
        }

        @Test
        public void finishedAnimationStopsUpdating() {
            AlphaAnimation2 fade = linear(new AlphaAnimation2(0, 1), 500);
            AnimationValues v = new AnimationValues();
            fade.start(0);
            fade.update(100, v);
            fade.finish();
            // reset makes alpha NaN, so a NaN afterwards proves the finished animation wrote
            // nothing.
            v.reset();
            assertFalse(fade.update(200, v));
            assertTrue(Double.isNaN(v.alpha));
        }

        @Test
        public void eachKindAtHalfTime() {
            AnimationValues v = new AnimationValues();
            // Three kinds share one AnimationValues, and each writes only its own fields, so all
            // results are read after the loop; at 50 of 100 ms, scale 1→2 gives 1.5, 1→3 gives 2
            // and rotation 0→90 gives 45.
            BaseAnimation[] anims = { linear(new ScaleAnimation(1, 2, 1, 3), 100),
                    linear(new RotateAnimation(0, 90, 0, 0, 0), 100),
                    linear(new LatLngAnimation(new LatLng(10, 20)), 100) };
            for (BaseAnimation a : anims) {
                a.start(0);
                a.update(50, v);
            }
            assertEquals(1.5, v.scaleX, 1e-6);
            assertEquals(2.0, v.scaleY, 1e-6);
            assertEquals(45, v.rotation, 1e-6);
            assertEquals(10, v.x, 1e-6);
            assertEquals(5, v.y, 1e-6);
        }

        @Test
        public void setRunsChildrenTogetherFirstAddedWins() throws Exception {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(wrap(linear(new AlphaAnimation2(0, 1), 500)));
            set.addAnimation(wrap(linear(new AlphaAnimation2(1, 0), 1000)));
            // The set lasts as long as its longest child.
            assertEquals(1000, set.getDuration());
            AnimationValues v = new AnimationValues();
            set.start(0);
            assertTrue(set.update(250, v));
            // At 250 ms the first child gives 0.5 while the second would give 0.75; the first one
            // added wins.
            assertEquals(0.5, v.alpha, 1e-6);
            set.update(600, v);
            // At 600 ms the first child has ended at 1.0 and still wins over the second's 0.4.
            assertEquals(1.0, v.alpha, 1e-6);
            AnimationSet copy = (AnimationSet) set.clone();
            // clone gives the copy its own child objects.
            assertNotSame(set.getAnimations().get(0), copy.getAnimations().get(0));
        }

        static Animation wrap(BaseAnimation engine) {
            // An empty anonymous subclass of Animation, so its glAnimation field can be set
            // directly.
            Animation a = new Animation() {
            };
            a.glAnimation = engine;
            return a;
        }
    }

    /** map/animation/: easing, camera and fling animations over a GLMapState, and the queue. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class CameraAnimations {

        @Test
        public void tweenEasesBetweenItsEnds() {
            ScalarTween tween = new ScalarTween();
            tween.setStart(10);
            tween.setEnd(20);
            // Expected values at progress 0.5 between 10 and 20 for interpolator types 0 to 6,
            // each set with a second argument of 1; type 0 gives the plain midpoint, 15.
            float[] atHalf = { 15, 12.5f, 17.5f, 15, 17.016f, 21.25f, 10 };
            for (int type = 0; type <= 6; type++) {
                tween.setInterpolator(type, 1);
                tween.setProgress(0.5f);
                assertEquals("type " + type, atHalf[type], tween.getCurrentValue(), 1e-3);
            }
        }

        @Test
        public void cameraZoomsAndTurnsTheShortWayRound() {
            GLMapState state = new GLMapState(1000, 1000);
            state.c(10);
            state.b(350);
            CameraAnimation anim = new CameraAnimation(1000);
            anim.setZoom(14, 0);
            anim.setRotation(10, 0);
            // The first update, before any time passes, still reads the starting 10.
            anim.update(state);
            assertEquals(10, state.i(), 1e-4);
            SystemClock.sleep(500);
            anim.update(state);
            // At 500 of 1000 ms, i() reads 12, halfway from 10 to 14, and h() reads 360, halfway
            // from 350 to 370: the turn to 10 goes +20 through 360 rather than -340, and the value
            // is not wrapped back to 0.
            assertEquals(12, state.i(), 1e-4);
            assertEquals(360, state.h(), 1e-4);
            SystemClock.sleep(600);
            anim.update(state);
            assertEquals(14, state.i(), 1e-4);
            assertEquals(370, state.h(), 1e-4);
            assertTrue(anim.isFinished());
        }

        @Test
        public void cameraTiltsInWholeDegreesAndResetClearsTilt() {
            GLMapState state = new GLMapState(1000, 1000);
            CameraAnimation anim = new CameraAnimation(1000);
            anim.setTilt(45.7f, 0);
            anim.update(state);
            SystemClock.sleep(500);
            anim.update(state);
            // The tilt target of 45.7 ends at 45 and reads 22 halfway: whole numbers both times.
            assertEquals(22, state.k(), 1e-4);
            SystemClock.sleep(600);
            anim.update(state);
            assertEquals(45, state.k(), 1e-4);
            anim.reset();
            // After reset the animation is no longer running.
            assertFalse(anim.isAnimating());
        }

        @Test
        public void cameraPansTheCentre() {
            GLMapState state = new GLMapState(1000, 1000);
            state.a(1000, 1000);
            CameraAnimation anim = new CameraAnimation(1000);
            anim.setPan(2000, 3000, 0);
            anim.update(state);
            SystemClock.sleep(500);
            anim.update(state);
            IPoint centre = IPoint.obtain();
            state.a(centre);
            // At 500 of 1000 ms the centre is midway: x = (1000+2000)/2 = 1500 and y =
            // (1000+3000)/2 = 2000.
            assertEquals(1500, centre.x);
            assertEquals(2000, centre.y);
        }

        @Test
        public void flingAlongOneAxisMovesTheMap() {
            GLMapState state = new GLMapState(1000, 1000);
            state.c(20); // one GL unit per screen pixel
            ScrollAnimation fling = new ScrollAnimation(300, 500, 500);
            fling.setVelocity(1000, 0);
            fling.update(state);
            SystemClock.sleep(400);
            // 400 ms is enough for this fling to finish; the centre moves only on x, since the
            // velocity has no y part.
            fling.update(state);
            assertTrue(fling.isFinished());
            IPoint centre = IPoint.obtain();
            state.a(centre);
            assertEquals(-150, centre.x);
            assertEquals(0, centre.y);
        }

        @Test
        public void queueMergesLikeCameraMovesAndDropsFinishedHead() {
            AnimationQueue queue = new AnimationQueue();
            // Two zoom moves merge into one queue entry, and the later target, 14, is where the
            // state ends.
            queue.add(zoomTo(12));
            queue.add(zoomTo(14));
            assertEquals(1, queue.size());
            CameraAnimation turn = new CameraAnimation(300);
            turn.setRotation(90, 0);
            // A rotation doesn't merge with a zoom, so the queue now holds two entries.
            queue.add(turn);
            assertEquals(2, queue.size());

            GLMapState state = new GLMapState(1000, 1000);
            queue.updateFirst(state);
            SystemClock.sleep(400);
            // 400 ms is past the 300 ms duration, so the head reaches its end.
            queue.updateFirst(state);
            assertEquals(14, state.i(), 1e-4);
            // The next call drops the finished head and leaves the rotation.
            queue.updateFirst(state);
            assertEquals(1, queue.size());
        }

        static CameraAnimation zoomTo(float level) {
            CameraAnimation anim = new CameraAnimation(300);
            anim.setZoom(level, 0);
            return anim;
        }
    }

    /** mapcore/: byte readers, MD5, overlay items. */
    public static class MapCore {

        @Test
        public void byteReadersAndOverlappingCopy() {
            // The big-endian read at offset 1 sees 0,0,0,1; shorts are signed, so 0xFFFF is -1 and
            // 0x8000 is -32768.
            assertEquals(1, ByteArrayUtils.readIntLittleEndian(new byte[] { 1, 0, 0, 0 }, 0));
            assertEquals(1, ByteArrayUtils.readIntBigEndian(new byte[] { 9, 0, 0, 0, 1 }, 1));
            assertEquals(-1, ByteArrayUtils.readShortLittleEndian(new byte[] { -1, -1 }, 0));
            assertEquals(-32768, ByteArrayUtils.readShortBigEndian(new byte[] { (byte) 0x80, 0 }, 0));
            byte[] data = { 1, 2, 3, 4, 5 };
            // Source and destination overlap by one byte; the result matches a copy through a
            // temporary buffer, whereas a forward byte-by-byte copy would give all 1s.
            ByteArrayUtils.copyBytes(data, 0, data, 1, 4);
            assertArrayEquals(new byte[] { 1, 1, 2, 3, 4 }, data);
        }

        @Test
        public void md5AndOverlayItem() {
            // Digests come back as lowercase hex.
            assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5(""));
            assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Utils.md5("abc"));
            // The second constructor argument comes back as the timestamp, and bundle starts null.
            OverlayItem item = new OverlayItem(3, 42);
            assertEquals(42, item.getTimestamp());
            assertNull(item.bundle);
        }
    }

    /** mapcore/TextGlyphRenderer draws, so it runs on Robolectric's native graphics. */
    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Glyphs {

        @Test
        public void wideGlyphIsShrunkAndCentredInItsCell() {
            // One byte per pixel of a 32×32 cell, so 1024 bytes.
            byte[] pixels = new TextGlyphRenderer().renderGlyph(WIDE_GLYPH);
            assertEquals(1024, pixels.length);
            int left = 32;
            int right = -1;
            // Finds the leftmost and rightmost columns with any ink; the index mod 32 is the
            // column.
            for (int i = 0; i < pixels.length; i++) {
                if (pixels[i] != 0) {
                    left = Math.min(left, i % 32);
                    right = Math.max(right, i % 32);
                }
            }
            assertTrue("left edge clipped at " + left, left > 0);
            // The ink's centre, (left+right+1)/2, must lie within 2.5 px of the cell centre 16 and
            // its left edge past column 0, so the glyph was scaled down rather than cut off.
            assertEquals(16, (left + right + 1) / 2.0, 2.5);
        }

        static final int WIDE_GLYPH = 0x2E3A; // two-em dash: 44 px wide at size 30
    }

    /** mapstyle/: the style table and the resource folder task. */
    public static class MapStyle {

        @Test
        public void styleTableKeepsOneElementPerId() {
            StyleType type = new StyleType(7);
            assertFalse(type.hasElements());
            StyleElement first = new StyleElement();
            StyleElement second = new StyleElement();
            type.putElement(1, first);
            type.putElement(1, second);
            // A second element under id 1 replaces the first, and an id never put gives null.
            assertEquals(second, type.getElement(1));
            assertNull(type.getElement(2));
            assertEquals("styleTypeId:7\nstyleElements.size :1", type.toString());
        }

        @Test
        public void resourceTaskMakesItsFolderInSixTries() throws Exception {
            File root = Files.createTempDirectory("vmap").toFile();
            // With a writable root, the task makes the vmap4res folder under it.
            new VmapResourceTask(null, root.getPath()).execute();
            assertTrue(new File(root, "vmap4res").isDirectory());

            // Under a plain file the folder can't be made: count the mkdir attempts.
            File blocked = new File(File.createTempFile("vmap", ".file"), "root");
            final int[] attempts = { 0 };
            // checkPermission allows everything, including setting the manager back to null;
            // checkWrite counts the write checks on the vmap4res path, which File.mkdir and mkdirs
            // make before each try.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkWrite(String file) {
                    if (file.endsWith("vmap4res")) {
                        attempts[0]++;
                    }
                }
            });
            try {
                new VmapResourceTask(null, blocked.getPath()).execute();
            } finally {
                // Removed in finally so that later tests don't run under this manager.
                System.setSecurityManager(null);
            }
            // Six write checks on the folder path, one per creation attempt.
            assertEquals(6, attempts[0]);
        }
    }
}
