/*
 * Runs LotoGame under Robolectric with native graphics and checks each framework part through the
 * activity it builds. The tests cover drawing into a frame buffer and showing it scaled, decoding
 * pixmaps, sound and music states, file IO, scaling touches and collecting keys, and the frame
 * loop with the screen lifecycle. launch pauses the choreographer and moves the main looper's
 * clock 33 ms forward, so the test itself decides when a frame runs and how long it was.
 */
package com.zalratra.rusloto.framework.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.zalratra.rusloto.framework.Graphics;
import com.zalratra.rusloto.framework.Graphics.PixmapFormat;
import com.zalratra.rusloto.framework.Input.TouchEvent;
import com.zalratra.rusloto.framework.Music;
import com.zalratra.rusloto.framework.Pixmap;
import com.zalratra.rusloto.framework.Screen;
import com.zalratra.rusloto.loto.LotoGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The framework as LotoGame builds it, on Robolectric's default screen, smaller than the frame
 * buffer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {
    /**
     * Opaque ARGB colours, alpha 0xff, so that getPixel returns exactly these values.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00;

    ActivityController<LotoGame> controller;
    AndroidGame game;

    @Before
    public void launch() {
        // With the choreographer paused, invalidate draws nothing by itself, and frames run only
        // through the tests' own draw calls. This keeps the deltas in the frame test exact.
        ShadowChoreographer.setPaused(true);
        // setup runs the activity up to resumed, so onResume has already started the render view's
        // clock.
        controller = Robolectric.buildActivity(LotoGame.class).setup();
        game = controller.get();
        // These 33 ms become the delta of the first frame in the last test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
    }

    @Test
    public void graphicsDrawOntoTheFrameBufferThatTheViewShowsScaled() {
        // A separate 960x1600 bitmap, so that no frame of the running game can change the pixels
        // being checked.
        Bitmap bitmap = Bitmap.createBitmap(960, 1600, Bitmap.Config.ARGB_8888);
        Graphics g = new AndroidGraphics(game.getFileIO(), bitmap);
        g.clear(BLUE);
        g.drawPixel(3, 4, RED);
        g.drawLine(0, 10, 99, 10, GREEN);
        g.drawRect(200, 200, 10, 5, RED);
        Pixmap cells = g.newPixmap("cells.jpg", PixmapFormat.ARGB8888);
        g.drawPixmap(cells, 300, 300);
        // Copies the 102x103 strip of cells.jpg that starts at x 103 to x 600.
        g.drawPixmap(cells, 600, 300, 103, 0, 102, 103);
        assertEquals(RED, bitmap.getPixel(3, 4));
        assertEquals(BLUE, bitmap.getPixel(4, 4));
        assertEquals(GREEN, bitmap.getPixel(50, 10));
        assertEquals(RED, bitmap.getPixel(209, 204));
        assertEquals(BLUE, bitmap.getPixel(210, 204));
        assertEquals(BLUE, bitmap.getPixel(209, 205));
        // Pixels 350 and 310 both come from the image's left part, at x 50 and x 10. Pixels 450
        // and 650 both come from its right part, at x 150 and x 153, and the next check expects
        // the two parts to differ.
        assertEquals(bitmap.getPixel(350, 350), bitmap.getPixel(10 + 300, 350));
        assertEquals(bitmap.getPixel(300 + 150, 350), bitmap.getPixel(600 + 50, 350));
        assertTrue(bitmap.getPixel(350, 350) != bitmap.getPixel(650, 350));
        // x 702 lies one past the 102-wide strip, so the blue clear shows there.
        assertEquals(BLUE, bitmap.getPixel(600 + 102, 350));

        // While paused, a draw only shows the frame buffer, so the current screen can't paint over
        // the rectangle below.
        controller.pause();
        game.getGraphics().clear(BLUE);
        // Paints the top-left quarter of the frame buffer red.
        game.getGraphics().drawRect(0, 0, 480, 800, RED);
        Bitmap shown = Bitmap.createBitmap(game.renderView.getWidth(), game.renderView.getHeight(),
                Bitmap.Config.ARGB_8888);
        game.renderView.draw(new Canvas(shown));
        // The view scales the whole buffer, so the red quarter ends at the view's centre on any
        // screen size: 2 pixels up and left of it are red, and 2 down and right are blue.
        assertEquals(RED, shown.getPixel(shown.getWidth() / 2 - 2, shown.getHeight() / 2 - 2));
        assertEquals(BLUE, shown.getPixel(shown.getWidth() / 2 + 2, shown.getHeight() / 2 + 2));
    }

    @Test
    public void newPixmapDecodesInEachFormatAndFailsOnAMissingAsset() {
        Graphics g = game.getGraphics();
        // A JPEG asked for as RGB565 comes back as RGB565 at 205x103.
        Pixmap rgb = g.newPixmap("cells.jpg", PixmapFormat.RGB565);
        assertEquals(PixmapFormat.RGB565, rgb.getFormat());
        assertEquals(205, rgb.getWidth());
        assertEquals(103, rgb.getHeight());
        assertEquals(PixmapFormat.ARGB8888, g.newPixmap("button.png", PixmapFormat.ARGB8888).getFormat());
        assertEquals(140, g.newPixmap("button.png", PixmapFormat.ARGB4444).getHeight());
        rgb.dispose();
        // dispose recycles the bitmap underneath.
        assertTrue(((AndroidPixmap) rgb).bitmap.isRecycled());
        try {
            // A missing asset makes readAsset throw, and newPixmap turns that into a
            // RuntimeException.
            g.newPixmap("none.png", PixmapFormat.RGB565);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void audioPlaysSoundsAndMusic() {
        // Makes each shadow player keep MediaPlayer's state rules, so that a call made in the
        // wrong state behaves as it would on a device.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        game.getAudio().newSound("click.ogg").play(1);
        // Gives each asset descriptor a media source named by its offset. The next line makes
        // every such source 100 ms long, with no preparation delay.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Music music = game.getAudio().newMusic("winsnd.ogg");
        // The constructor has already prepared the player, so it does not count as stopped.
        assertFalse(music.isStopped());
        music.setLooping(true);
        music.setVolume(0.5f);
        music.play();
        assertTrue(music.isPlaying());
        assertTrue(music.isLooping());
        music.pause();
        assertFalse(music.isPlaying());
        music.stop();
        assertTrue(music.isStopped());
        // Playing after a stop has to prepare again, which this checks.
        music.play();
        assertTrue(music.isPlaying());
        assertFalse(music.isStopped());
        music.dispose();
        Music once = game.getAudio().newMusic("losesnd.ogg");
        // This track does not loop, so it ends within the 200 ms idle. onCompletion then stops it,
        // and the second play prepares it again.
        once.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(once.isStopped());
        once.play();
        assertTrue(once.isPlaying());
        try {
            // A missing sound asset makes openFd throw, and newSound turns that into a
            // RuntimeException.
            game.getAudio().newSound("none.ogg");
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void fileIOReadsAssetsAndTheAppsOwnFiles() throws Exception {
        try (InputStream in = game.getFileIO().readAsset("cells.jpg")) {
            // A JPEG file starts with the bytes 0xFF 0xD8.
            assertEquals(0xff, in.read());
            assertEquals(0xd8, in.read());
        }
        try (OutputStream out = game.getFileIO().writeFile("f")) {
            out.write(42);
        }
        try (InputStream in = game.getFileIO().readFile("f")) {
            assertEquals(42, in.read());
        }
        try {
            // The file was never written, so opening it throws an IOException.
            game.getFileIO().readFile("none");
            fail();
        } catch (java.io.IOException expected) {
        }
    }

    @Test
    public void inputScalesTouchesToTheFrameBufferAndCollectsKeys() {
        AndroidRenderView view = game.renderView;
        // The test places touches in view pixels that scale back to the frame-buffer points
        // 480,800 and 96,160.
        float scaleX = view.getWidth() / 960f, scaleY = view.getHeight() / 1600f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 480 * scaleX, 800 * scaleY, 0));
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pointers[0].id = 0;
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 480 * scaleX;
        coords[0].y = 800 * scaleY;
        coords[1].x = 96 * scaleX;
        coords[1].y = 160 * scaleY;
        // The second finger goes down with pointer index 1 shifted into the action. Both pointers
        // are in the event, but only index 1 yields a TouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        TouchHandler touch = ((AndroidInput) game.getInput()).touchHandler;
        assertTrue(touch.isTouchDown(1));
        // The tolerances absorb truncation wherever one view pixel covers more than one
        // frame-buffer pixel.
        assertEquals(96, touch.getTouchX(1), 3);
        assertEquals(160, touch.getTouchY(1), 4);
        List<TouchEvent> events = game.getInput().getTouchEvents();
        // One event for each finger that went down.
        assertEquals(2, events.size());
        assertEquals(TouchEvent.TOUCH_DOWN, events.get(0).type);
        assertEquals(480, events.get(0).x, 3);
        assertEquals(800, events.get(0).y, 4);
        assertEquals(1, events.get(1).pointer);
        assertEquals(96, events.get(1).x, 3);
        // The cancel clears both pointers and adds no events.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 2, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertFalse(touch.isTouchDown(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 480 * scaleX, 800 * scaleY, 0));
        events = game.getInput().getTouchEvents();
        assertEquals(1, events.size());
        assertEquals(TouchEvent.TOUCH_UP, events.get(0).type);
        // The previous call took every event, so the buffer is empty again.
        assertTrue(game.getInput().getTouchEvents().isEmpty());
        assertFalse(touch.isTouchDown(0));

        // The key listener does not consume the key, so dispatch returns false and Back still
        // reaches the activity, yet the key is recorded.
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(KeyEvent.KEYCODE_BACK, game.getInput().getKeyEvents().get(0).keyCode);
        assertTrue(game.getInput().getKeyEvents().isEmpty());
    }

    @Test
    public void eachDrawOfTheViewIsAFrameAndSetScreenAndTheLifecycleReachTheScreen() {
        List<String> calls = new ArrayList<>();
        Screen recorder = new Screen(game) {
            public void update(float deltaTime) {
                calls.add("update " + Math.round(deltaTime * 1000));
            }

            public void present(float deltaTime) {
                calls.add("present");
            }

            public void pause() {
                calls.add("pause");
            }

            public void resume() {
                calls.add("resume");
            }

            public void dispose() {
                calls.add("dispose");
            }
        };
        // setScreen pauses and disposes the start screen and resumes the recorder, which is why
        // its first call is resume.
        game.setScreen(recorder);
        assertSame(recorder, game.getCurrentScreen());
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // This frame's delta is the 33 ms that launch idled.
        game.renderView.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        game.renderView.draw(canvas);
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // The 60 s spent paused bring no update, and on resume the clock restarts, so the next
        // frame reports 0.
        game.renderView.draw(canvas);
        controller.resume();
        game.renderView.draw(canvas);
        game.finish();
        // finish makes isFinishing true, so this pause also disposes the screen.
        controller.pause();
        assertEquals(List.of("resume", "update 33", "present", "update 100", "present", "pause", "resume",
                "update 0", "present", "pause", "dispose"), calls);
    }
}
