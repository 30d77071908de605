/*
 * Runs the game as an Android activity: onCreate builds one portrait frame buffer that Graphics
 * draws into and RenderView shows, an Input fed by that view, and the start screen. Lifecycle
 * calls are forwarded in a fixed order so the render thread never updates a screen that is paused.
 */
package pl.velrevia.gamelibrary;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The activity that holds the game: a portrait frame buffer of getVirtualShortEdge() by
 * getVirtualLongEdge() pixels, the render view and its loop, input, preferences and a main-thread
 * handler. It starts with getStartScreen().
 */
public abstract class AndroidGame extends Activity implements Game {
    private RenderView renderView;
    private Graphics graphics;
    private Input input;
    private PreferencesIO preferencesIO;
    private Handler handler;
    private Screen screen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the short edge and height the long one; Input gets the same two sizes to scale
        // touches into this buffer.
        Bitmap frameBuffer = Bitmap.createBitmap(getVirtualShortEdge(), getVirtualLongEdge(), Bitmap.Config.RGB_565);
        renderView = new RenderView(this, frameBuffer);
        graphics = new Graphics(getAssets(), frameBuffer);
        input = new Input(renderView, getVirtualShortEdge(), getVirtualLongEdge());
        preferencesIO = new PreferencesIO(getPreferences(MODE_PRIVATE));
        handler = new Handler(Looper.getMainLooper());
        screen = getStartScreen();
        setContentView(renderView);
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        // Starting the thread after screen.resume means the first update always sees a resumed
        // screen.
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The render thread is joined before screen.pause, so no frame runs during or after it.
        renderView.pause();
        screen.pause();
        // dispose runs only when the activity is closing for good, so a plain pause keeps the
        // screen's state.
        if (isFinishing()) {
            screen.dispose();
        }
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public PreferencesIO getPreferencesIO() {
        return preferencesIO;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void setScreen(Screen _screen) {
        screen.pause();
        screen.dispose();
        _screen.resume();
        screen = _screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    public abstract int getVirtualLongEdge();

    public abstract int getVirtualShortEdge();

    public abstract boolean adsEnabled();

    public abstract boolean askForRating();
}
