/*
 * Drawing surface plus image loader: newPixmap loads a file in one of three PixmapFormat layouts,
 * and the draw methods place pixels, lines, rectangles or pixmaps at integer coordinates with int
 * colors, while getWidth and getHeight report the surface size.
 */
package com.zalratra.rusloto.framework;

public interface Graphics {
    public static enum PixmapFormat {
        ARGB8888, ARGB4444, RGB565
    }
    
    public Pixmap newPixmap(String fileName, PixmapFormat format);
    
    public void clear(int color);
    
    public void drawPixel(int x, int y, int color);
    
    public void drawLine(int x, int y, int x2, int y2, int color);
    
    public void drawRect(int x, int y, int width, int height, int color);   
    
    public void drawPixmap(Pixmap pixmap, int x, int y);

    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY, 
                    int srcWidth, int srcHeight);
    
    public int getWidth();
    
    public int getHeight();
    
}
