/*
 * Loaded image that reports its size and PixmapFormat; dispose releases it.
 */
package com.zalratra.rusloto.framework;

public interface Pixmap {
    
	public int getWidth();

    public int getHeight();

    public Graphics.PixmapFormat getFormat();

    public void dispose();    
}
