/*
 * Implements Graphics with one Canvas bound to the frame buffer, so every draw call writes
 * straight into the bitmap that the render view later shows scaled. The draw calls share one Paint
 * and two reusable Rects, and each call sets the paint's colour before it draws. newPixmap reads
 * image assets through the FileIO it is given and reports the format the decoder actually
 * produced.
 */
package com.zalratra.rusloto.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zalratra.rusloto.framework.FileIO;
import com.zalratra.rusloto.framework.Graphics;
import com.zalratra.rusloto.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws onto the frame buffer, which the render view then shows scaled.
 */
public class AndroidGraphics implements Graphics {
    private final FileIO fileIO;
    private final Bitmap frameBuffer;
    /**
     * The canvas writes into the frame buffer itself, so nothing has to be copied or flushed after
     * drawing.
     */
    private final Canvas canvas;
    private final Paint paint = new Paint();
    private final Rect srcRect = new Rect();
    private final Rect dstRect = new Rect();

    public AndroidGraphics(FileIO fileIO, Bitmap frameBuffer) {
        this.fileIO = fileIO;
        this.frameBuffer = frameBuffer;
        this.canvas = new Canvas(frameBuffer);
        // Pixels and lines land on whole frame-buffer pixels.
        paint.setAntiAlias(false);
    }

    @Override
    public Pixmap newPixmap(String fileName, PixmapFormat format) {
        // Only the two smaller formats are mapped; any other value, null included, asks for
        // ARGB_8888.
        Config config;
        if (format == PixmapFormat.RGB565)
            config = Config.RGB_565;
        else if (format == PixmapFormat.ARGB4444)
            config = Config.ARGB_4444;
        else
            config = Config.ARGB_8888;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;

        Bitmap bitmap;
        // The asset stream is closed once decoding ends, whether it succeeded or not.
        try (InputStream in = fileIO.readAsset(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
        }
        // decodeStream returns null instead of throwing when the bytes are not an image it can
        // read.
        if (bitmap == null)
            throw new RuntimeException("Couldn't decode bitmap from asset '" + fileName + "'");

        // The decoder may pick another config than the one asked for, so the format reports what
        // it gave.
        if (bitmap.getConfig() == Config.RGB_565)
            format = PixmapFormat.RGB565;
        else if (bitmap.getConfig() == Config.ARGB_4444)
            format = PixmapFormat.ARGB4444;
        else
            format = PixmapFormat.ARGB8888;

        return new AndroidPixmap(bitmap, format);
    }

    @Override
    public void clear(int color) {
        // Alpha is dropped and the fill is opaque: 0x80FF8000 becomes r 255, g 128, b 0.
        canvas.drawRGB((color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff);
    }

    @Override
    public void drawPixel(int x, int y, int color) {
        // The colour is a full ARGB int as Color.convert packs it, so here alpha does count,
        // unlike in clear.
        paint.setColor(color);
        canvas.drawPoint(x, y, paint);
    }

    @Override
    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }

    @Override
    public void drawRect(int x, int y, int width, int height, int color) {
        paint.setColor(color);
        // Right and bottom are exclusive: width 10 and height 5 at 200,200 fill x 200 to 209 and y
        // 200 to 204.
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // No scaling takes place, and the cast means only pixmaps made by newPixmap can be drawn.
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, int x, int y, int srcX, int srcY,
            int srcWidth, int srcHeight) {
        // Rect takes right and bottom edges, so the sizes are added to the origins. Source x 103
        // with width 102 reads columns 103 to 204.
        srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
        // The destination is the same size as the source, so the part is copied without scaling.
        dstRect.set(x, y, x + srcWidth, y + srcHeight);
        canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, srcRect, dstRect, null);
    }

    @Override
    public int getWidth() {
        // This is the frame buffer's size, 960x1600 as AndroidGame makes it, not the size of the
        // device screen.
        return frameBuffer.getWidth();
    }

    @Override
    public int getHeight() {
        return frameBuffer.getHeight();
    }
}
