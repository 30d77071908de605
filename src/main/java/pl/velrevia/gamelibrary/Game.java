/*
 * Gives screens access to input, drawing, saved strings, the main-thread handler and screen
 * switching, without depending on the activity itself.
 */
package pl.velrevia.gamelibrary;

import android.os.Handler;

/**
 * What a screen can reach of the running game. AndroidGame implements it.
 */
public interface Game {
    public Input getInput();

    public Graphics getGraphics();

    public PreferencesIO getPreferencesIO();

    /**
     * Runs posted work on the main thread.
     */
    public Handler getHandler();

    public void setScreen(Screen screen);

    public Screen getCurrentScreen();

    public Screen getStartScreen();
}
