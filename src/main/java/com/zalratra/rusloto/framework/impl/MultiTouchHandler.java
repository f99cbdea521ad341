/*
 * Listens for touches on the view and turns each MotionEvent into TouchEvents in frame-buffer
 * coordinates. It adds them to a buffer and records each pointer's last position and whether it is
 * down. getTouchEvents swaps the buffer out, and isTouchDown, getTouchX and getTouchY read the
 * recorded state. All methods hold the handler's lock, because they share the buffer and the
 * arrays.
 */
package com.zalratra.rusloto.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.zalratra.rusloto.framework.Input.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows every pointer. Touches arrive in the view's pixels and are scaled to the frame buffer.
 */
public class MultiTouchHandler implements TouchHandler {
    /**
     * Pointer ids of 10 or more are dropped by onTouch and read as not touched by the getters.
     */
    private static final int MAX_TOUCHPOINTS = 10;

    private final boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
    private final int[] touchX = new int[MAX_TOUCHPOINTS];
    private final int[] touchY = new int[MAX_TOUCHPOINTS];
    private final int frameBufferWidth;
    private final int frameBufferHeight;
    private List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public MultiTouchHandler(View view, int frameBufferWidth, int frameBufferHeight) {
        this.frameBufferWidth = frameBufferWidth;
        this.frameBufferHeight = frameBufferHeight;
        view.setOnTouchListener(this);
    }

    @Override
    public synchronized boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        int actionIndex = event.getActionIndex();
        // The factors are taken from each event's view size, so a resize is picked up. A view 480
        // wide gives 960 / 480 = 2.
        float scaleX = (float) frameBufferWidth / v.getWidth();
        float scaleY = (float) frameBufferHeight / v.getHeight();

        for (int i = 0; i < event.getPointerCount(); i++) {
            int pointer = event.getPointerId(i);
            // A move or a cancel concerns every pointer; down and up only the action's own pointer.
            if (pointer >= MAX_TOUCHPOINTS || (action != MotionEvent.ACTION_MOVE
                    && action != MotionEvent.ACTION_CANCEL && i != actionIndex))
                continue;
            TouchEvent touchEvent = new TouchEvent();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                    isTouched[pointer] = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    touchEvent.type = TouchEvent.TOUCH_UP;
                    isTouched[pointer] = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                    isTouched[pointer] = true;
                    break;
                default:
                    // A cancelled gesture lifts the finger without a release that could tap.
                    isTouched[pointer] = false;
                    // No event is added for a cancel, and the pointer's last position stays as it
                    // was.
                    continue;
            }
            touchEvent.pointer = pointer;
            // The cast truncates: 100.7 view pixels times 2 becomes 201.
            touchEvent.x = touchX[pointer] = (int) (event.getX(i) * scaleX);
            touchEvent.y = touchY[pointer] = (int) (event.getY(i) * scaleY);
            touchEventsBuffer.add(touchEvent);
        }
        // Returning true claims the gesture, so the view keeps sending its moves and its up.
        return true;
    }

    @Override
    public synchronized boolean isTouchDown(int pointer) {
        // Ids outside 0 to 9 read as not touched instead of throwing.
        return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
    }

    @Override
    public synchronized int getTouchX(int pointer) {
        return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchX[pointer] : 0;
    }

    @Override
    public synchronized int getTouchY(int pointer) {
        return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchY[pointer] : 0;
    }

    @Override
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> touchEvents = touchEventsBuffer;
        // The filled list goes to the caller uncopied and belongs to it from now on, and later
        // events go into the fresh list, so each event is returned once.
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}
