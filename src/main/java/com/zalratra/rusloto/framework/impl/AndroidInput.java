package com.zalratra.rusloto.framework.impl;

import android.view.View;

import com.zalratra.rusloto.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a touch handler and itself as key listener on the view, which takes the focus when it
 * resumes. Keys are collected and not consumed, so Back still reaches the activity.
 */
public class AndroidInput implements Input, View.OnKeyListener {
    final TouchHandler touchHandler;
    private List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

    public AndroidInput(View view, int frameBufferWidth, int frameBufferHeight) {
        touchHandler = new MultiTouchHandler(view, frameBufferWidth, frameBufferHeight);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
    }

    @Override
    public synchronized boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
            return false;
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.keyCode = keyCode;
        keyEvent.keyChar = (char) event.getUnicodeChar();
        keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_DOWN
                ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
        keyEventsBuffer.add(keyEvent);
        return false;
    }

    @Override
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> keyEvents = keyEventsBuffer;
        keyEventsBuffer = new ArrayList<KeyEvent>();
        return keyEvents;
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }
}
