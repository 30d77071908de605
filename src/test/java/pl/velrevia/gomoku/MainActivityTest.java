/*
 * Drives the launcher activity under Robolectric by dispatching down and up touches to its view,
 * then polls the GameScreen's World until the render thread has acted. Grid cells use tap with a
 * column and row; menu buttons use release with frame-buffer points. waitFor polls for a change,
 * settle only sleeps where a touch must change nothing, and waitForToast also runs queued
 * main-thread work.
 */
package pl.velrevia.gomoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.velrevia.gomoku.library.World.EMPTY;
import static pl.velrevia.gomoku.library.World.O;
import static pl.velrevia.gomoku.library.World.X;

import android.os.Looper;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import pl.velrevia.gomoku.library.Assets;
import pl.velrevia.gomoku.library.GameScreen;
import pl.velrevia.gomoku.library.World;

/**
 * Starts the launcher activity and plays through real touches on its view; the render loop does
 * the work on its own thread. The screen's pixels are not the frame buffer's, so touches are scaled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class MainActivityTest {
    /**
     * The menu buttons' row in frame-buffer pixels, below the 400-pixel grid of ten 40-pixel rows.
     */
    private static final int MENU_Y = 450;
    private static final int NEW_GAME_X = 50;
    private static final int UNDO_X = 200;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // Clears the shared images so the first test's checks show that this launch loaded them.
        Assets.board = Assets.o = Assets.x = Assets.undo = Assets.newGame = null;
        // setup runs create, start and resume, which starts the render thread on the loading
        // screen.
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
        // Point 130, 85 is column 130 / 40 = 3 and row 85 / 40 = 2, and O moves first.
        release(130, 85);
        waitFor(() -> world.board[3][2] == O);
    }

    @Test
    public void placesOThenXAndAnOccupiedCellKeepsItsPieceAndTurn() throws Exception {
        World world = gameScreen().world;
        tap(0, 0);
        tap(1, 0);
        // The occupied cell is ignored and the turn stays with O, so O gets 2, 0.
        tap(0, 0);
        tap(2, 0);
        waitFor(() -> world.board[2][0] != EMPTY);
        assertEquals(O, world.board[0][0]);
        assertEquals(X, world.board[1][0]);
        assertEquals(O, world.board[2][0]);
    }

    @Test
    public void fiveInARowWinAndThenOnlyNewGameReacts() throws Exception {
        World world = gameScreen().world;
        for (int i = 0; i < 4; i++) {
            tap(i, 0);
            tap(i, 1);
        }
        // O completes row 0 from column 0 to 4 while X has only four in row 1.
        tap(4, 0);
        waitFor(() -> world.winner == O);
        release(UNDO_X, MENU_Y);
        tap(7, 9);
        settle();
        assertEquals(EMPTY, world.board[7][9]);
        assertEquals(O, world.board[4][0]);
        release(NEW_GAME_X, MENU_Y);
        waitFor(() -> world.board[0][0] == EMPTY && world.winner == EMPTY);
    }

    @Test
    public void undoTakesBackTheLastPieceAndTheTurnAndDoesNothingWithoutHistory() throws Exception {
        World world = gameScreen().world;
        // Undo before any move changes nothing; the later undo removes X's piece and gives X the
        // turn again, so X lands on 2, 0.
        release(UNDO_X, MENU_Y);
        tap(0, 0);
        tap(1, 0);
        release(UNDO_X, MENU_Y);
        tap(2, 0);
        waitFor(() -> world.board[2][0] != EMPTY);
        assertEquals(O, world.board[0][0]);
        assertEquals(EMPTY, world.board[1][0]);
        assertEquals(X, world.board[2][0]);
    }

    @Test
    public void newGameClearsTheBoardAndCountsTheSheetFromANonNumberAsZero() throws Exception {
        // A stored value that is no number counts as zero, so the first new game reports 1.
        activity.getPreferencesIO().putString(World.PREFS_STRING, "none");
        World world = gameScreen().world;
        tap(0, 0);
        release(NEW_GAME_X, MENU_Y);
        waitForToast("Paper sheets saved:1");
        assertEquals(EMPTY, world.board[0][0]);
        tap(1, 0);
        waitFor(() -> world.board[1][0] != EMPTY);
        assertEquals(O, world.board[1][0]);
        release(NEW_GAME_X, MENU_Y);
        waitForToast("Paper sheets saved:2");
    }

    @Test
    public void aFullBoardWithoutWinnerOnlyTakesNewGame() throws Exception {
        World world = gameScreen().world;
        // Pairs of columns alternate along a row and flip each row, so no five line up.
        for (int turn = 0; turn < 80; turn++) {
            int piece = turn % 2;
            int cell = turn / 2;
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 10; j++) {
                    // Counts down to the cell-th cell of this piece's pattern, so each turn taps
                    // exactly one cell; turn 0 taps 0, 0 for O and turn 1 taps 0, 1 for X.
                    if ((i / 2 + j) % 2 == piece && cell-- == 0) {
                        tap(i, j);
                    }
                }
            }
        }
        waitFor(world::isBoardFull);
        // Undo on a full board without a winner must leave the board full.
        release(UNDO_X, MENU_Y);
        settle();
        assertEquals(EMPTY, world.winner);
        assertTrue(world.isBoardFull());
        release(NEW_GAME_X, MENU_Y);
        waitFor(() -> world.board[0][0] == EMPTY);
    }

    @Test
    public void theStripBetweenGridAndMenuDoesNothing() throws Exception {
        World world = gameScreen().world;
        tap(0, 0);
        // y 410 lies below the grid's 400 pixels and above the menu row.
        release(NEW_GAME_X, 410);
        release(UNDO_X, 410);
        tap(1, 0);
        waitFor(() -> world.board[1][0] != EMPTY);
        assertEquals(O, world.board[0][0]);
        assertEquals(X, world.board[1][0]);
    }

    @Test
    public void pauseStopsTheLoopAndTheCountSurvivesANewActivity() throws Exception {
        World world = gameScreen().world;
        controller.pause();
        // With the loop stopped the touch only waits in Input; after resume the loop handles it
        // and O appears.
        tap(0, 0);
        settle();
        assertEquals(EMPTY, world.board[0][0]);
        controller.resume();
        waitFor(() -> world.board[0][0] == O);
        release(NEW_GAME_X, MENU_Y);
        waitForToast("Paper sheets saved:1");
        // A fresh activity reads the saved count, so its first new game reports 2.
        close();
        launch();
        gameScreen();
        release(NEW_GAME_X, MENU_Y);
        waitForToast("Paper sheets saved:2");
    }

    private void tap(int column, int row) {
        // The centre of a 40-pixel cell: column 2, row 1 is 100, 60.
        release(column * 40 + 20, row * 40 + 20);
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> {
            // Idling runs work queued on the main looper, so a toast posted from the render thread
            // appears.
            shadowOf(Looper.getMainLooper()).idle();
            return text.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * Gives the loop several frames, for touches that must change nothing.
     */
    private static void settle() throws Exception {
        Thread.sleep(300);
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
        // Maps a 320 by 480 frame-buffer point to view pixels; Input scales it back.
        float viewX = x * view.getWidth() / 320f;
        float viewY = y * view.getHeight() / 480f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, viewX, viewY, 0));
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Fails after five seconds, checking every 10 ms.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
