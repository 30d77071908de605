/*
 * Holds a Bitmap for Graphics to draw; only this package can create one.
 */
package pl.velrevia.gamelibrary;

import android.graphics.Bitmap;

/**
 * A decoded image, made by Graphics.newPixmap.
 */
public class Pixmap {
    final Bitmap bitmap;

    Pixmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
