/*
 * Runs LotoGame under Robolectric as a scripted session rather than a check. The activity is built
 * step by step, and the game view is drawn into a bitmap with the main looper idled 33 ms per
 * frame. The -Dplay script then turns each step into touches, frames or lifecycle calls.
 * Afterwards the last frame is written as a PNG, and the intents the game started are printed from
 * the shadow's queue.
 */
package com.zalratra.rusloto.loto;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: Robolectric plays Android's part. It creates LotoGame, hands its view frames, taps
 * and the clock, and follows the script in -Dplay, steps split by ';': "tap X,Y" (960x1600 game
 * coordinates), "wait S" (seconds of frames), "pause", "resume". The last frame is saved as a PNG
 * (-Dshot, else target/loto.png), and each activity that the game asked the host to start is
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayLoto {
    /**
     * One frame's length in looper time, close to 30 frames a second.
     */
    static final long FRAME_MS = 33;

    ActivityController<LotoGame> controller;
    View view;
    Canvas canvas;

    @Test
    public void play() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Builds the lifecycle one step at a time, ending with visible so the decor view is
        // attached and can hold focus.
        controller = Robolectric.buildActivity(LotoGame.class).create().start().resume().visible();
        LotoGame game = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        view = game.getWindow().getDecorView().findFocus();
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(shot);
        frame();

        // The default script waits, taps the menu's start spot, waits, taps play and then watches
        // 10 s of the round.
        String script = System.getProperty("play", "wait 1; tap 480,600; wait 1; tap 480,700; wait 10");
        for (String step : script.split(";")) {
            // Splitting on spaces and commas turns "tap 480,600" into tap, 480 and 600. An empty
            // step, as after a trailing ';', leaves an empty first word and reaches the exception
            // in default.
            String[] words = step.trim().split("[ ,]+");
            switch (words[0]) {
                case "tap":
                    touch(MotionEvent.ACTION_DOWN, words);
                    touch(MotionEvent.ACTION_UP, words);
                    frame();
                    break;
                case "wait":
                    // The limit is parsed again on each pass; "wait 1" runs frames at t = 0, 33,
                    // ... 990, which is 31 frames.
                    for (long t = 0; t < Float.parseFloat(words[1]) * 1000; t += FRAME_MS)
                        frame();
                    break;
                case "pause":
                    controller.pause();
                    break;
                case "resume":
                    controller.resume();
                    frame();
                    break;
                default:
                    throw new IllegalArgumentException("Unknown step: " + step);
            }
        }

        String file = System.getProperty("shot", "target/loto.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the last frame to " + file);
        // Drains every recorded intent. A chooser carries its real intent in EXTRA_INTENT, so that
        // inner intent is printed, or the intent itself when there is none.
        for (Intent intent; (intent = shadowOf(game).getNextStartedActivity()) != null; ) {
            Intent shown = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
            if (shown == null)
                shown = intent;
            System.out.println("Started: " + intent.getAction() + " " + shown.getAction() + " "
                    + shown.getData() + " " + shown.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    void touch(int action, String[] words) {
        long now = SystemClock.uptimeMillis();
        // Scales 960x1600 game coordinates to the view's real size; at 960 px wide, x 480 stays
        // 480.
        float x = Float.parseFloat(words[1]) * view.getWidth() / 960;
        float y = Float.parseFloat(words[2]) * view.getHeight() / 1600;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    void frame() {
        view.draw(canvas);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
    }
}
