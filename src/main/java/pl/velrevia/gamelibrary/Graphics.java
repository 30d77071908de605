/*
 * Wraps a Canvas over the frame buffer so screens draw in buffer pixels, and loads asset images as
 * Pixmaps.
 */
package pl.velrevia.gamelibrary;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws into the frame buffer, in its pixels.
 */
public class Graphics {
    private final AssetManager assets;
    private final Canvas canvas;
    private final Paint paint = new Paint();

    public Graphics(AssetManager assets, Bitmap frameBuffer) {
        this.assets = assets;
        this.canvas = new Canvas(frameBuffer);
    }

    /**
     * Reads an image from the app's assets.
     */
    public Pixmap newPixmap(String fileName) {
        try (InputStream in = assets.open(fileName)) {
            return new Pixmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing or unreadable asset fails with its name instead of returning nothing; the
            // stream is closed either way.
            throw new RuntimeException("Couldn't load asset '" + fileName + "'", e);
        }
    }

    public void drawPixmap(Pixmap pixmap, int x, int y) {
        // A null paint draws the image unscaled at its own size, with its top-left corner at x, y.
        canvas.drawBitmap(pixmap.bitmap, x, y, null);
    }

    public void drawLine(int x, int y, int x2, int y2, int color) {
        paint.setColor(color);
        canvas.drawLine(x, y, x2, y2, paint);
    }
}
