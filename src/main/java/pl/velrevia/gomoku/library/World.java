/*
 * Holds the board state and rules of a five-in-a-row game on a WIDTH by HEIGHT grid of chars. init
 * must run before any other call, because it creates the board and undo stack and resets the turn,
 * winner and winning line. place and undo edit the board and swap turns, and place also flags that
 * the winner needs recomputing. checkWinner then runs calculateWinner lazily; it scans rows,
 * columns and both diagonals through samePiece and records the first run found in winnerLine.
 */
package pl.velrevia.gomoku.library;

import android.util.Log;

import java.util.Stack;

public class World {

    /**
     * Preferences key under which GameScreen stores the sheet counter as a decimal string.
     */
    public final static String PREFS_STRING = "Sheets_Used";
    
    public static char X = 'x';
    public static char O = 'o';
    public static char EMPTY = ' ';
    public static char STARTING_PIECE = O;//change to X to start with X

    /**
     * Run length needed to win; samePiece's loop and every scan bound depend on it.
     */
    public static int WINNER_LENGTH = 5;

    /**
     * Indexed [column][row], that is board[x][y].
     */
    public char[][] board;
    //var WIDTH,HEIGHT delivered from app class
    public int WIDTH = 8;
    public int HEIGHT = 10;
    /**
     * The piece the next place call puts down; it starts as STARTING_PIECE.
     */
    public char nextPiece;
    public Stack<Move> undoStack;//holds the moves to undo
    /**
     * Once set to a piece, it is returned by checkWinner without rescanning until init clears it.
     */
    public char winner = EMPTY;
    public WinnerLine winnerLine;

    /**
     * Set by place to tell checkWinner the board changed since the last scan.
     */
    public boolean calculationRequired = false;

    public void init(int _WIDTH, int _HEIGHT) {
        WIDTH = _WIDTH;
        HEIGHT = _HEIGHT;
        
        board = new char[WIDTH][HEIGHT];

        //reset game
        for (int i = 0; i < WIDTH; i++) {
            for (int j = 0; j < HEIGHT; j++) {
                board[i][j] = EMPTY;
            }
        }
        nextPiece = STARTING_PIECE;
        undoStack = new Stack<Move>();
        winner = EMPTY;
        winnerLine = null;
        
        calculationRequired = false;
    }

    /**
     * Out-of-range coordinates throw ArrayIndexOutOfBoundsException, which the catch swallows. An
     * occupied cell is left unchanged and the turn does not pass.
     */
    public void place(int x, int y) {
        try {
            if (board[x][y] == EMPTY) {
                board[x][y] = nextPiece;
                //save the move
                undoStack.push(new Move(x, y, nextPiece));
                if (nextPiece == X) {
                    nextPiece = O;
                } else {
                    nextPiece = X;
                }
                calculationRequired = true;
            }
        } catch (Exception e) {
            //moves outside the board are ignored silently
        }
    }

    /**
     * Undo on an empty stack does nothing. Otherwise the turn goes back: after O then X have
     * played, undo clears X's cell and makes X the next piece again.
     */
    public void undo() {
        if (undoStack.size() > 0) {
            Move undoMove = undoStack.pop();
            board[undoMove.x][undoMove.y] = EMPTY;
            //one undo -> change player
            if (nextPiece == X) {
                nextPiece = O;
            } else {
                nextPiece = X;
            }
        }
    }

    /**
     * A found winner is sticky: later moves leave calculationRequired set but never trigger a new
     * scan.
     */
    public char checkWinner() {
        if(calculationRequired){
            if(winner==EMPTY){
                //no winner yet, calculate again
                Log.d("TicTacToe","Calculating Winner");
                calculateWinner();
                calculationRequired = false;
            }
        }
        return winner;
    }

    /**
     * Directions are checked in a fixed order and the scan stops at the first hit. When several
     * runs exist, winnerLine describes a horizontal one first, then vertical, then rising, then
     * falling diagonals.
     */
    public void calculateWinner() {
        winner = calculateHorizontal();
        if (winner == EMPTY) {
            winner = calculateVertical();
            if (winner == EMPTY) {
                winner = calculateDiagonalUp();
                if(winner== EMPTY){
                    winner = calculateDiagonalDown();
                }
            }
        }
    }

    /**
     * Compares WINNER_LENGTH cells starting at (_x, _y) and stepping by (_deltaX, _deltaY), so
     * callers must keep the last cell on the board. For example, (1, 6, 1, -1) checks (1,6),
     * (2,5), (3,4), (4,3) and (5,2). An empty start cell never counts as a run.
     */
    public boolean samePiece(int _x,int _y,int _deltaX, int _deltaY) {
        boolean same = false;
        if (board[_x][_y] != EMPTY) {
            for (int i = 0; i < WINNER_LENGTH; i++) {
                if (board[_x][_y] != board[_x + i * _deltaX][_y + i * _deltaY]) {
                    return same;
                }
            }
            same = true;
        }
        return same;
    }

    public char calculateHorizontal() {
        for (int j = 0; j < (HEIGHT); j++) {
            // Start columns go up to WIDTH - WINNER_LENGTH, which is 3 on an 8-wide board, so a
            // run ends by column 7.
            for (int i = 0; i <= (WIDTH - WINNER_LENGTH); i++) {
                if (samePiece(i, j,1, 0)) {
                    winnerLine = new WinnerLine(i,j,WinnerLine.HORIZONTAL);
                    Log.d("TicTacToe", "Horizontal Winner!");
                    return board[i][j];
                }
            }
        }
        return EMPTY;
    }

    public char calculateVertical() {
        for (int i = 0; i < (WIDTH); i++) {
            // Start rows run from 0 to HEIGHT - WINNER_LENGTH, which is 0 to 5 on a 10-high board.
            for (int j = 0; j <= (HEIGHT - WINNER_LENGTH); j++) {
                if (samePiece(i, j, 0, 1)) {
                    winnerLine = new WinnerLine(i,j,WinnerLine.VERTICAL);
                    Log.d("TicTacToe", "Vertical Winner!");
                    return board[i][j];
                }
            }
        }
        return EMPTY;
    }

    public char calculateDiagonalUp() {
        // Rising runs go up as x grows, so start rows begin at WINNER_LENGTH - 1 to keep y - 4 at
        // or above 0.
        for (int j = (WINNER_LENGTH - 1); j < (HEIGHT); j++) {
            for (int i = 0; i <= (WIDTH - WINNER_LENGTH); i++) {
                if (samePiece(i, j, 1, -1)) {
                    winnerLine = new WinnerLine(i,j,WinnerLine.DIAGONAL_UP);
                    Log.d("TicTacToe", "DiagonalUp Winner!");
                    return board[i][j];
                }
            }
        }
        return EMPTY;
    }

    public char calculateDiagonalDown() {
        // Falling runs need room to the right and below, so both start bounds are capped.
        for (int j = 0; j <= (HEIGHT - WINNER_LENGTH); j++) {
            for (int i = 0; i <= (WIDTH - WINNER_LENGTH); i++) {
                if (samePiece(i, j, 1, 1)) {
                    winnerLine = new WinnerLine(i,j,WinnerLine.DIAGONAL_DOWN);
                    Log.d("TicTacToe", "DiagonalDown Winner!");
                    return board[i][j];
                }
            }
        }
        return EMPTY;
    }

    /**
     * True only when no cell is EMPTY; GameScreen checks this before the winner.
     */
    public boolean isBoardFull(){
        for(int i=0;i<WIDTH;i++){
            for(int j=0;j<HEIGHT;j++){
                if(board[i][j]==EMPTY){
                    return false;
                }
            }
        }
        return true;
    }
}
