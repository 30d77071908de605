/*
 * Is the activity's content view and owns the render thread: resume starts a thread running run,
 * pause clears the volatile flag and joins it. Each pass measures the frame time, lets the current
 * screen update and present into the frame buffer, then copies the buffer onto the surface.
 */
package pl.velrevia.gamelibrary;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Runs the render loop on its own thread: each frame the current screen is updated and presented
 * into the frame buffer, which is then drawn scaled onto the view. Without a surface yet the frame
 * is still updated and presented; only the copy to the screen is skipped.
 */
public class RenderView extends SurfaceView implements Runnable {
    private final Game game;
    private final Bitmap frameBuffer;
    private final SurfaceHolder holder;
    private Thread renderThread;
    private volatile boolean running;

    public RenderView(AndroidGame game, Bitmap frameBuffer) {
        super(game);
        this.game = game;
        this.frameBuffer = frameBuffer;
        this.holder = getHolder();
    }

    public void resume() {
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }

    @Override
    public void run() {
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while (running) {
            // Seconds since the previous frame: 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            game.getCurrentScreen().update(deltaTime);
            // The screen is looked up again because update may have switched it; present then
            // draws the new one.
            game.getCurrentScreen().present(deltaTime);

            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.getClipBounds(dstRect);
                // A null source rectangle takes the whole buffer, stretched to the canvas's clip
                // bounds.
                canvas.drawBitmap(frameBuffer, null, dstRect, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Stops the loop and waits for its thread to end.
     */
    public void pause() {
        running = false;
        while (true) {
            try {
                renderThread.join();
                return;
            } catch (InterruptedException e) {
                // retry until the thread has ended
            }
        }
    }
}
