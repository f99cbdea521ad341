/*
 * Touch listener for an Android View that exposes per-pointer down state and coordinates, plus a
 * list of Input.TouchEvent objects.
 */
package com.zalratra.rusloto.framework.impl;

import android.view.View;

import com.zalratra.rusloto.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
    
	public boolean isTouchDown(int pointer);
    
	public int getTouchX(int pointer);
    
	public int getTouchY(int pointer);
    
	public List<Input.TouchEvent> getTouchEvents();
}
