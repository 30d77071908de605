/*
 * Loads every image on its first update, on the render thread, then switches to GameScreen; its
 * other methods do nothing.
 */
package pl.velrevia.gomoku.library;

import pl.velrevia.gamelibrary.Game;
import pl.velrevia.gamelibrary.Graphics;
import pl.velrevia.gamelibrary.Screen;

/**
 * Loads the images from the app's assets into Assets, then hands over to GameScreen.
 */
public class LoadingScreen extends Screen {

    public LoadingScreen(Game game) {
        super(game);
    }

    @Override
    public void update(float deltaTime) {
        Graphics g = game.getGraphics();
        Assets.board = g.newPixmap("board.png");
        Assets.o = g.newPixmap("o.png");
        Assets.x = g.newPixmap("x.png");
        Assets.undo = g.newPixmap("undo.png");
        Assets.newGame = g.newPixmap("newgame.png");
        // setScreen pauses and disposes this screen, so its update runs only once; the loop then
        // presents the GameScreen in the same frame.
        game.setScreen(new GameScreen(game));
    }

    @Override
    public void present(float deltaTime) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }
}
