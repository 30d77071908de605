package pl.velrevia.gomoku;

import pl.velrevia.gomoku.library.TicTacToeGame;

/**
 * The app's launcher activity.
 */
public class MainActivity extends TicTacToeGame {
}
