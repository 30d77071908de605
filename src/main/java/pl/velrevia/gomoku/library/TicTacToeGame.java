/*
 * Fixes the layout every screen relies on: an 8 by 10 grid of 40-pixel cells fills 320 by 400 of
 * the 320 by 480 virtual screen. The menu row starts at y 420, and its two halves split at x 160.
 * Play begins on LoadingScreen, and concrete subclasses supply the rest.
 */
package pl.velrevia.gomoku.library;

import pl.velrevia.gamelibrary.AndroidGame;
import pl.velrevia.gamelibrary.Screen;

public abstract class TicTacToeGame extends AndroidGame {

    //board's width and height
    public int getWIDTH(){
        return 8;
    }
    public int getHEIGHT(){
        return 10;
    }
    
    @Override
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }

    @Override
    public boolean adsEnabled(){
        return true;
    }
    
    @Override
    public int getVirtualLongEdge(){
        return 480;
    }
    
    @Override
    public int getVirtualShortEdge(){
        return 320;
    }

    public int getBoxSize(){
        return 40;
    }
    
    public int getMenuY(){
        return 420;
    }
    
    public int getMenuMiddleX(){
        return 160;
    }
    
    @Override
    public boolean askForRating(){
        return true;
    }
}
