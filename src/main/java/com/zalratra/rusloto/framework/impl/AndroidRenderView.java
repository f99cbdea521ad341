package com.zalratra.rusloto.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

/**
 * Every draw of this view is one frame: the current screen is updated and presented, the frame
 * buffer is drawn scaled to the view, and the view asks to be drawn again.
 */
public class AndroidRenderView extends View {
    private final AndroidGame game;
    private final Bitmap frameBuffer;
    private final Rect dstRect = new Rect();
    private long startTime;
    private boolean running = false;

    public AndroidRenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
    }

    /**
     * The clock starts afresh, so time spent paused is not handed to the screen.
     */
    public void resume() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        requestFocus();
        invalidate();
    }

    public void pause() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (running) {
            long now = SystemClock.uptimeMillis();
            float deltaTime = (now - startTime) / 1000.0f;
            startTime = now;
            game.getCurrentScreen().update(deltaTime);
            game.getCurrentScreen().present(deltaTime);
            invalidate();
        }
        dstRect.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(frameBuffer, null, dstRect, null);
    }
}
