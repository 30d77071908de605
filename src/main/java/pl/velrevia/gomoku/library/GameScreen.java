/*
 * Runs a five-in-a-row match on a World: update turns touch releases into moves, undo or restart,
 * and present draws the board, pieces, menu and any winning line. Both methods cast game to
 * TicTacToeGame to read the board size, cell size and menu geometry. A restart in update only
 * raises needToShowSavings. The next present call clears the flag, then counts and announces the
 * saved sheet. Once the board is full or a winner exists, only the new-game half of the menu
 * responds.
 */
package pl.velrevia.gomoku.library;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import java.util.List;

import pl.velrevia.gamelibrary.Game;
import pl.velrevia.gamelibrary.Graphics;
import pl.velrevia.gamelibrary.Input;
import pl.velrevia.gamelibrary.Screen;

public class GameScreen extends Screen {

    /**
     * Set by update on each restart and consumed by present, which clears it and shows the sheet
     * count once.
     */
    public boolean needToShowSavings;
    public World world;

    public GameScreen(Game game) {
        super(game);
        init();
    }

    /**
     * Starts with a fresh world sized from the game's board dimensions and no pending sheet
     * message.
     */
    public void init(){
        needToShowSavings = false;
        world = new World();
        world.init(((TicTacToeGame)game).getWIDTH(),((TicTacToeGame)game).getHEIGHT());
    }
    
    /**
     * Keeps a running total in preferences under World.PREFS_STRING. A missing or non-numeric
     * value counts as 0, so the first call stores "1".
     */
    public void showSheetsSaved(){
        String sheetsString = game.getPreferencesIO().getString(World.PREFS_STRING);
        int sheetsUsed = 0;
        try{
        sheetsUsed = Integer.parseInt(sheetsString);
        }catch(NumberFormatException e){}
        sheetsUsed = sheetsUsed+1;
        final String savedSheets = Integer.toString(sheetsUsed);
        game.getPreferencesIO().putString(World.PREFS_STRING,savedSheets);
        // The toast is posted to the game's handler instead of being shown directly, and game must
        // also be an Android Context for the cast inside.
        game.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText((Context) game, "Paper sheets saved:" + savedSheets, Toast.LENGTH_SHORT).show();
            }
        });
        tryInterstitial();
    }
    
    public void tryInterstitial(){
        
    }

    @Override
    public void update(float deltaTime) {
        // Sleeps about 20 ms per update to slow the loop; an interruption is ignored.
        try {
            Thread.sleep(20);
        } catch (Exception e) {
        }

        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        // Key events are fetched and discarded.
        game.getInput().getKeyEvents();

        // A full board is checked before the winner. With no empty cells, only the new-game area
        // (y above 420, x below 160 in TicTacToeGame) restarts, and every other touch is ignored.
        if(world.isBoardFull()){
            for(int i=0;i<touchEvents.size();i++){
                Input.TouchEvent event = touchEvents.get(i);
                //touch up
                if(event.type == MotionEvent.ACTION_UP){
                    if(event.y>((TicTacToeGame)game).getMenuY() && event.x < ((TicTacToeGame)game).getMenuMiddleX()){
                        needToShowSavings = true; 
                        world.init(((TicTacToeGame)game).getWIDTH(), ((TicTacToeGame)game).getHEIGHT());
                    }
                }
            }
        }else{
            // After a win, the same new-game area is the only active control, so no piece can be
            // placed or undone.
            if(world.checkWinner()!=World.EMPTY){
                for(int i=0;i<touchEvents.size();i++){
                    Input.TouchEvent event = touchEvents.get(i);
                    if(event.type == MotionEvent.ACTION_UP){
                        if(event.y>((TicTacToeGame)game).getMenuY() && event.x < ((TicTacToeGame)game).getMenuMiddleX()){
                            needToShowSavings = true;
                            world.init(((TicTacToeGame)game).getWIDTH(), ((TicTacToeGame)game).getHEIGHT());
                        }
                    }
                }
            }else{
                for(int i=0;i<touchEvents.size();i++){
                    Input.TouchEvent event = touchEvents.get(i);
                    if(event.type == MotionEvent.ACTION_UP){
                        // Pixel positions map to cells by integer division: a release at (130, 85)
                        // with 40-pixel boxes hits cell (3, 2). An x beyond the board is passed
                        // on, and place ignores out-of-range cells.
                        int x = event.x/((TicTacToeGame)game).getBoxSize();
                        int y = event.y/((TicTacToeGame)game).getBoxSize();
                        // Rows below HEIGHT are the board. Lower touches count only beyond
                        // getMenuY, so the strip from 400 to 420 px in TicTacToeGame does nothing.
                        if(y<((TicTacToeGame)game).getHEIGHT()){
                            Log.d("TicTacToe","X:"+x+", Y:"+y);
                            world.place(x,y);
                        }else{
                            //pressed menu item
                            if(event.y>((TicTacToeGame)game).getMenuY()){
                                //new game/undo
                                if(event.x<((TicTacToeGame)game).getMenuMiddleX()){
                                    needToShowSavings = true; 
                                    world.init(((TicTacToeGame)game).getWIDTH(), ((TicTacToeGame)game).getHEIGHT());
                                }else{
                                    // The right half of the menu row undoes the last move.
                                    world.undo();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void present(float deltaTime) {
        Graphics g = game.getGraphics();
        // Drawing order matters: the background comes first, then the grid, the menu buttons and
        // the pieces, and finally the winning line, which overlays the pieces.
        g.drawPixmap(Assets.board, 0, 0);
        
        // Vertical lines are drawn only between columns (1 to WIDTH-1) and span the board height.
        // Horizontal lines run from row 1 through HEIGHT, and the last one marks the board's
        // bottom edge across the full virtual width.
        for(int i=1;i<((TicTacToeGame)game).getWIDTH();i++){
            g.drawLine(((TicTacToeGame)game).getBoxSize()*i, 0, ((TicTacToeGame)game).getBoxSize()*i, ((TicTacToeGame)game).getBoxSize()*((TicTacToeGame)game).getHEIGHT(), Color.BLACK);
        }
        for(int i=1;i<((TicTacToeGame)game).getHEIGHT()+1;i++){
            g.drawLine(0, ((TicTacToeGame)game).getBoxSize()*i, ((TicTacToeGame)game).getVirtualShortEdge(), ((TicTacToeGame)game).getBoxSize()*i, Color.BLACK);
        }
        
        g.drawPixmap(Assets.newGame, 20, ((TicTacToeGame)game).getMenuY());
        g.drawPixmap(Assets.undo, ((TicTacToeGame)game).getMenuMiddleX(), ((TicTacToeGame)game).getMenuY());

        // board is indexed [column][row], so cell (i, j) is drawn with its top-left corner at
        // (i*box, j*box).
        for(int i=0;i<((TicTacToeGame)game).getWIDTH();i++){
            for(int j=0;j<((TicTacToeGame)game).getHEIGHT();j++){
                if(world.board[i][j]==World.O){
                    int x = i*((TicTacToeGame)game).getBoxSize();
                    int y = j*((TicTacToeGame)game).getBoxSize();
                    g.drawPixmap(Assets.o, x, y);
                }else if(world.board[i][j]==World.X){
                    int x = i*((TicTacToeGame)game).getBoxSize();
                    int y = j*((TicTacToeGame)game).getBoxSize();
                    g.drawPixmap(Assets.x, x, y);
                }
            }
        }
        
        // checkWinner rescans only after a move has been placed, so calling it from both update
        // and present does not repeat the scan.
        if(world.checkWinner()!=World.EMPTY){
            // The line starts at the centre of the first winning cell. With 40-pixel boxes and a
            // run starting at cell (2, 3), x0 is 80 and y0 is 120, so (x1, y1) is (100, 140).
            int x0 = (world.winnerLine.x)*((TicTacToeGame)game).getBoxSize();
            int y0 = (world.winnerLine.y)*((TicTacToeGame)game).getBoxSize();
            int x1 = x0 + ((TicTacToeGame)game).getBoxSize()/2;
            int y1 = y0 + ((TicTacToeGame)game).getBoxSize()/2;
            
            int x2 = 0;
            int y2 = 0;
            int styleX = 0;
            int styleY = 0;
            
            // Each end point lies four boxes away, at the centre of the fifth cell. styleX and
            // styleY choose the axis along which the stroke is repeated.
            switch(world.winnerLine.direction){
                case WinnerLine.HORIZONTAL:
                    x2 = x1 + ((TicTacToeGame)game).getBoxSize()*4;
                    y2 = y1 + 0;
                    styleX = 0;
                    styleY = 1;
                break;
                case WinnerLine.VERTICAL:
                    x2 = x1 + 0;
                    y2 = y1 + ((TicTacToeGame)game).getBoxSize()*4;
                    styleX = 1;
                    styleY = 0;
                break;
                case WinnerLine.DIAGONAL_UP:
                    x2 = x1 + ((TicTacToeGame)game).getBoxSize()*4;
                    y2 = y1 - ((TicTacToeGame)game).getBoxSize()*4;
                    styleX = 0;
                    styleY = 1;
                break;
                case WinnerLine.DIAGONAL_DOWN:
                    x2 = x1 + ((TicTacToeGame)game).getBoxSize()*4;
                    y2 = y1 + ((TicTacToeGame)game).getBoxSize()*4;
                    styleX = 0;
                    styleY = 1;
                break;
            }
            
            // Four copies of the segment, each shifted by one pixel, give a stroke about four
            // pixels thick. Vertical lines shift in x; the others shift in y.
            for(int i=0;i<4;i++){
                g.drawLine(x1+i*styleX, y1+i*styleY, x2+i*styleX, y2+i*styleY, Color.RED);
            }
        }
        
        // The flag is cleared before showSheetsSaved, so each restart is counted once even though
        // present runs every frame.
        if(needToShowSavings){
            needToShowSavings = false;
            showSheetsSaved();
        }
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
