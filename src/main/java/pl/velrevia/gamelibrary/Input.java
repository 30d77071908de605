/*
 * Turns touches and key presses on the render view into small event objects, kept in lists under
 * this object's lock. The listeners add on the main thread; the render loop calls getTouchEvents
 * and getKeyEvents, each of which hands over the current list and starts an empty one, so every
 * event is returned exactly once.
 */
package pl.velrevia.gamelibrary;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches and keys on the main thread until the render loop takes them.
 */
public class Input implements View.OnTouchListener, View.OnKeyListener {

    /**
     * type is the MotionEvent action; x and y are in frame-buffer pixels.
     */
    public static class TouchEvent {
        public int type;
        public int x;
        public int y;
    }

    /**
     * type is the android.view.KeyEvent action.
     */
    public static class KeyEvent {
        public int type;
        public int keyCode;
    }

    private final int frameBufferWidth;
    private final int frameBufferHeight;
    private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

    public Input(View view, int _frameBufferWidth, int _frameBufferHeight) {
        frameBufferWidth = _frameBufferWidth;
        frameBufferHeight = _frameBufferHeight;
        view.setOnTouchListener(this);
        view.setOnKeyListener(this);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public synchronized boolean onTouch(View view, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        touchEvent.type = event.getActionMasked();
        // Scales view pixels to frame-buffer pixels: with a 320-wide buffer on a 640-wide view, a
        // touch at x 260 becomes 130.
        touchEvent.x = (int) (event.getX() * frameBufferWidth / view.getWidth());
        touchEvent.y = (int) (event.getY() * frameBufferHeight / view.getHeight());
        touchEvents.add(touchEvent);
        // Returning true consumes the touch, so the later events of the same gesture also arrive
        // here.
        return true;
    }

    @Override
    public synchronized boolean onKey(View view, int keyCode, android.view.KeyEvent event) {
        KeyEvent keyEvent = new KeyEvent();
        keyEvent.type = event.getAction();
        keyEvent.keyCode = keyCode;
        keyEvents.add(keyEvent);
        // Returning false leaves the key unconsumed, so the system still acts on it, for example
        // on back.
        return false;
    }

    /**
     * The touches since the last call.
     */
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> events = touchEvents;
        touchEvents = new ArrayList<TouchEvent>();
        return events;
    }

    /**
     * The keys since the last call.
     */
    public synchronized List<KeyEvent> getKeyEvents() {
        List<KeyEvent> events = keyEvents;
        keyEvents = new ArrayList<KeyEvent>();
        return events;
    }
}
