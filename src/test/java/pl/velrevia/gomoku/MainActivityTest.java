package pl.velrevia.gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pl.velrevia.gomoku.library.Assets;
import pl.velrevia.gomoku.library.GameScreen;
import pl.velrevia.gomoku.library.World;

/**
 * Starts the launcher activity and plays through real touches on its view; the render loop does
 * the work on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        Assets.board = Assets.o = Assets.x = Assets.undo = Assets.newGame = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void startsOnTheGameScreenAndPlacesATouchedPiece() throws Exception {
        World world = gameScreen().world;
        assertNotNull(Assets.board);
        assertNotNull(Assets.o);
        assertNotNull(Assets.x);
        assertNotNull(Assets.undo);
        assertNotNull(Assets.newGame);
        release(130, 85);
        waitFor(() -> world.board[3][2] == World.O);
    }

    private GameScreen gameScreen() throws Exception {
        waitFor(() -> activity.getCurrentScreen() instanceof GameScreen);
        return (GameScreen) activity.getCurrentScreen();
    }

    /**
     * Presses and releases the activity's view at a point given in frame-buffer pixels.
     */
    private void release(int x, int y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        float viewX = x * view.getWidth() / 320f;
        float viewY = y * view.getHeight() / 480f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, viewX, viewY, 0));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
