/*
 * Records where a winning run starts, as column x and row y, and which of the four direction codes
 * it follows. GameScreen draws the line from that cell.
 */
package pl.velrevia.gomoku.library;

/**
 * The winner line to draw
 */
public class WinnerLine {
    public final static int HORIZONTAL = 1;
    public final static int VERTICAL = 2;
    public final static int DIAGONAL_UP = 3;
    public final static int DIAGONAL_DOWN = 4;
    
    public int x;
    public int y;
    public int direction;
    
    public WinnerLine(int _x,int _y,int _direction){
        x = _x;
        y = _y;
        direction = _direction;
    }
}
