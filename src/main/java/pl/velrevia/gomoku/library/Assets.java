/*
 * Static holders for the pixmaps that the game screen draws every frame.
 */
package pl.velrevia.gomoku.library;

import pl.velrevia.gamelibrary.Pixmap;

public class Assets {
    public static Pixmap board,o,x,undo,newGame;
}
