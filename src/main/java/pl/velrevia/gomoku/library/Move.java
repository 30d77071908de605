package pl.velrevia.gomoku.library;

/**
 * Move saved in the undoStack
 */
public class Move {
    /**
     * Cell of the move, used by undo to clear it.
     */
    public int x;
    public int y;
    
    //player played by
    public char piece;//either X or O
    
    public Move(int _x,int _y,char _piece){
        x = _x;
        y = _y;
        piece = _piece;
    }
}
