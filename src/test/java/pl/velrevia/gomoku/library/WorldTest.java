/*
 * Checks World's rules directly on an 8 by 10 board, writing pieces straight into the board array
 * with put and then calling calculateWinner, checkWinner, place or isBoardFull.
 */
package pl.velrevia.gomoku.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pl.velrevia.gomoku.library.World.EMPTY;
import static pl.velrevia.gomoku.library.World.O;
import static pl.velrevia.gomoku.library.World.X;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the game, on the 8 x 10 board.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {
    private final World world = new World();

    @Before
    public void init() {
        world.init(8, 10);
    }

    /**
     * Writes count X pieces from x, y, stepping by deltaX and deltaY.
     */
    private void put(int x, int y, int deltaX, int deltaY, int count) {
        for (int i = 0; i < count; i++) {
            world.board[x + i * deltaX][y + i * deltaY] = X;
        }
    }

    @Test
    public void fiveWinInEachDirectionAtTheFarEdgesFromTheirFirstCellAndFourDoNot() {
        // Each row is start x, start y, step x, step y and expected direction; every run ends on
        // the last column or row, for example 3, 9 up to 7, 5.
        int[][] runs = {
                {3, 9, 1, 0, WinnerLine.HORIZONTAL},
                {7, 5, 0, 1, WinnerLine.VERTICAL},
                {3, 9, 1, -1, WinnerLine.DIAGONAL_UP},
                {3, 5, 1, 1, WinnerLine.DIAGONAL_DOWN}};
        for (int[] run : runs) {
            world.init(8, 10);
            put(run[0], run[1], run[2], run[3], 4);
            world.calculateWinner();
            assertEquals(EMPTY, world.winner);
            put(run[0], run[1], run[2], run[3], 5);
            world.calculateWinner();
            assertEquals(X, world.winner);
            // The winning line is reported from the run's first cell, not its end.
            assertEquals(run[0], world.winnerLine.x);
            assertEquals(run[1], world.winnerLine.y);
            assertEquals(run[4], world.winnerLine.direction);
        }
    }

    @Test
    public void checkWinnerRescansOnlyAfterAPlace() {
        put(0, 0, 1, 0, 5);
        // Pieces written directly are not seen until a place triggers a new scan.
        assertEquals(EMPTY, world.checkWinner());
        world.place(0, 9);
        assertEquals(X, world.checkWinner());
    }

    @Test
    public void aPlaceOutsideTheBoardChangesNothing() {
        // Column 8 is past the last one, so the turn stays with O and nothing goes on the undo
        // stack.
        world.place(8, 0);
        assertEquals(O, world.nextPiece);
        assertTrue(world.undoStack.isEmpty());
    }

    @Test
    public void theBoardIsFullOnlyWithItsLastCellFilled() {
        for (int i = 0; i < 8; i++) {
            put(i, 0, 0, 1, 10);
        }
        world.board[7][9] = EMPTY;
        assertFalse(world.isBoardFull());
        world.board[7][9] = O;
        assertTrue(world.isBoardFull());
    }
}
