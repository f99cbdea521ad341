/*
 * Runs one round of a number-drawing card game on a fixed-coordinate canvas. update sends the
 * frame's touch events to a handler chosen by the GameState field, and present redraws the whole
 * table and then an overlay for that same state. Data flows from World (drawn barrels in
 * currentBarrelList, the player's three cards, bots in playersList, bankGame) into the draw
 * methods. updateRunning writes back into World and Settings when a tapped card number matches a
 * drawn barrel. Ad, rating and store calls are posted to the main looper, and leaving the screen
 * goes to MainMenuScreen.
 */
package com.zalratra.rusloto.loto;

import android.os.Handler;

import com.zalratra.rusloto.framework.Color;
import com.zalratra.rusloto.framework.Game;
import com.zalratra.rusloto.framework.Graphics;
import com.zalratra.rusloto.framework.Input;
import com.zalratra.rusloto.framework.Screen;
import com.zalratra.rusloto.framework.impl.AndroidGame;

import java.util.List;

public class GameScreen extends Screen {
    /**
     * Ready shows the play button and waits; Running advances the world; Paused waits for the play
     * button again; GameOver shows the result; Rate shows the rating prompt, reached from GameOver
     * only when rateCount equals DELAY_RATE_DIALOG.
     */
    enum GameState {
        Ready,
        Running,
        Paused,
        GameOver,
        Rate
    }
    /**
     * Written by the update handlers and pause, read by update and present; every new screen
     * starts in Ready.
     */
    GameState state = GameState.Ready;
    /**
     * Holds the round's barrels, cards, bots and bank; a fresh World is made for each GameScreen,
     * so each screen plays one round.
     */
    World world;
    // количество игр, после которых показываем диалог с предложением пооцанить приложение
    private int DELAY_RATE_DIALOG = 10;

    /**
     * Each construction counts one game in Settings.rateCount. With DELAY_RATE_DIALOG at 10, a
     * count of 9 becomes 10 here and that round's game-over tap opens Rate; the Rate buttons later
     * reset the count to 3 or 100.
     */
    public GameScreen(Game game) {
        super(game);
        world = new World();
        Settings.rateCount =  Settings.rateCount +1;
        System.out.println("Settings.rateCount = " + Settings.rateCount);
    }

    /**
     * The state checks are separate ifs rather than else-ifs, so when a handler switches state the
     * next handler runs in the same frame on the same touch list. A tap that moves Ready to
     * Running is then also passed to updateRunning, and world.update runs that frame too; a
     * Running to GameOver switch likewise lets updateGameOver see the same events.
     */
    @Override
    public void update(float deltaTime) {
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
        game.getInput().getKeyEvents();
        if(state == GameState.Ready)
            updateReady(touchEvents);
        if(state == GameState.Running)
            updateRunning(touchEvents, deltaTime);
        if(state == GameState.Paused)
            updatePaused(touchEvents);
        if(state == GameState.GameOver )
            updateGameOver(touchEvents);
        if(state == GameState.Rate)
            updateRate(touchEvents);
    }
    /**
     * Only a touch-up strictly inside the 600 by 400 box whose top left corner is where
     * drawReadyUI draws the play image starts the round.
     */
    private void updateReady(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) {
                if(inBounds(event, 180, 500, 600, 400)) {
                    state = GameState.Running;
                    if(Settings.soundEnabled) Assets.click.play(1);
                }
                // Returns on the first touch-up event, whether or not it hit the button. So the ad
                // posting below runs only on frames without such an event, and it runs again on
                // every such frame while the state stays Ready.
                return;
            }
        }
        //Admob
        //создаем обработчик  и помещаем его в главный поток
        Handler h = new Handler(AndroidGame.getContext().getMainLooper());
        // A Handler bound to the main looper runs the runnable on the main thread, whatever thread
        // calls update.
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                game.createAdmobAd(); //показываем рекламу Admob
            }
        };
        h.post(myRunnable);

    }
    /**
     * Each touch-up asks the player which card number lies under the point; n[0] is that number,
     * and n[1] and n[2] are handed unchanged to setTouchedCell. The number counts only if it is in
     * currentBarrelList, and every entry of that list is checked, not just the seven drawn at the
     * top. The win check runs after each marked cell, so a win is seen on the tap that completes
     * the card.
     */
    private void updateRunning(List<Input.TouchEvent> touchEvents, float deltaTime) {
//        Обработчик нажатий у пользователя на поле в ответ на появление номера боченка
        Graphics g = game.getGraphics();
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) {
                int n[] = world.player.getTouchedNumber(g, event.x, event.y);
                // A tap on a number that was never drawn matches no entry, so nothing is marked
                // and no sound plays.
                int len2 = world.currentBarrelList.size();
                for(int j = 0; j < len2; j++){
                    if (n[0] == world.currentBarrelList.get(j)){
                        world.player.setTouchedCell(n[0], n[1], n[2]);
                        if (Settings.soundEnabled) Assets.hidecell.play(1);
                        // The return skips world.update for this frame and leaves state at
                        // Running. The switch to GameOver happens on the next frame, after one
                        // more world.update, when world.gameOver is seen set. The bank is added to
                        // playersCash exactly once, here, as a tap in that next frame sees gameOver.
                        if(!world.gameOver && world.player.checkPlayersCards()){
                            if (Settings.soundEnabled) Assets.winsnd.play(1);
                            world.PLAYER_WIN = true;
                            Settings.playersCash += world.bankGame;
                            world.gameOver = true;
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when no tap in this frame produced a win; world.update advances the round
        // by deltaTime, and gameOver set either by an earlier winning tap or inside world.update
        // moves the screen to GameOver.
        world.update(deltaTime);
        if(world.gameOver) {
            state = GameState.GameOver;
        }
    }
    /**
     * Entered from pause() when the round was Running. The world does not advance here because
     * updateRunning is not called, and resume() leaves the state as it is, so play continues only
     * after a tap on the play area that drawPausedUI draws.
     */
    private void updatePaused(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for(int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if(event.type == Input.TouchEvent.TOUCH_UP) {
                // Unlike updateReady, no return here, so every touch-up event in the frame is
                // checked against the play button.
                if(inBounds(event, 180, 500, 600, 400)) {
                    state = GameState.Running;
                    if(Settings.soundEnabled) Assets.click.play(1);
                }
            }
        }
    }
    /**
     * A tap on the result panel area ends the round. If rateCount equals DELAY_RATE_DIALOG the
     * state becomes Rate and this screen stays; otherwise an interstitial is posted to the main
     * thread and the menu replaces this screen. The two conditions are exact opposites, so exactly
     * one branch runs per tap.
     */
    private void updateGameOver(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                if (inBounds(event, 180, 500, 600, 400)) {
                    if (Settings.soundEnabled) Assets.click.play(1);
                    if(Settings.rateCount == DELAY_RATE_DIALOG)
                    state = GameState.Rate;
                    if (Settings.rateCount != DELAY_RATE_DIALOG) {
                        // создаем обработчик в главном потоке
                        Handler h = new Handler(AndroidGame.getContext().getMainLooper());
                        Runnable myRunnable = new Runnable() {
                            @Override
                            public void run() {
                                game.displInt(); //показываем межстраничную рекламу
                            }
                        };
                        h.post(myRunnable);

                        game.setScreen(new MainMenuScreen(game));
                    }
                }
            }
        }
    }

    /**
     * Three stacked buttons, each 800 wide from x 80: the first at y 940 opens the store page, the
     * second at 1050 sets rateCount to 3, the third at 1170 sets it to 100, and each returns to
     * the menu. With inBounds' strict edges the accepted y ranges are 941–1048, 1051–1168 and
     * 1171–1288, so one tap hits at most one button. All lie below the GameOver button area, which
     * accepts y only up to 898, so the tap that opened Rate cannot also press one of them in the
     * same frame.
     */
    private void updateRate(List<Input.TouchEvent> touchEvents) {
        int len = touchEvents.size();
        for (int i = 0; i < len; i++) {
            Input.TouchEvent event = touchEvents.get(i);
            if (event.type == Input.TouchEvent.TOUCH_UP) {
                if (inBounds(event, 80, 940, 800, 110)) {
                    if (Settings.soundEnabled) Assets.click.play(1);
                    // создаем обработчик в главном потоке
                    Handler h = new Handler(AndroidGame.getContext().getMainLooper());
                    // startGooglePlay is posted to the main looper like the ad calls, while
                    // setScreen below runs at once on the calling thread.
                    Runnable myRunnable = new Runnable() {
                        @Override
                        public void run() {
                            game.startGooglePlay(); //открываем страницу игры в Play Market
                        }
                    };
                    h.post(myRunnable);

                    game.setScreen(new MainMenuScreen(game));
                }
                if (inBounds(event, 80, 1050, 800, 120)) {
                    if (Settings.soundEnabled) Assets.click.play(1);
                    System.out.println("нажатие напомнить позже");
                    // From 3, the next seven constructions raise the count through 4, 5, … to 10,
                    // so the prompt returns at the end of the seventh game from now.
                    Settings.rateCount = 3;
                    game.setScreen(new MainMenuScreen(game));
                }
                if (inBounds(event, 80, 1170, 800, 120)) {
                    if (Settings.soundEnabled) Assets.click.play(1);
                    System.out.println("нажатие нет");
                    // Within this class the count then only increases, so equality with 10 is not
                    // met again and Rate is not reached again.
                    Settings.rateCount = 100;
                    game.setScreen(new MainMenuScreen(game));
                }

            }
        }
    }
    @Override
    public void present(float deltaTime) {
        drawWorld(world);
        if(state == GameState.Ready)
            drawReadyUI();
        if(state == GameState.Running)
            drawRunningUI();
        if(state == GameState.Paused)
            drawPausedUI();
        if(state == GameState.GameOver)
            drawGameOverUI();
        if(state == GameState.Rate)
            drawRateUI();
    }
    /**
     * Draws back to front: the green clear, three card backs, up to seven drawn barrels across the
     * top, bot avatars with names and markers, the bank block and the player's panel, then the
     * three cards over their backs.
     */
    private void drawWorld(World world) {
        Graphics g = game.getGraphics();
        g.clear(Color.convert(41, 98, 33, 255));
        // 1. Рисуем подложки карточек и использованные бочонки вверху на фоне зеленого стола
        g.drawPixmap(Assets.cardback, 7, 1270);
        g.drawPixmap(Assets.cardback, 7, 933);
        g.drawPixmap(Assets.cardback, 7, 597);
        int len = world.currentBarrelList.size();
        // Both branches draw min(len, 7) barrels at x = i * 150 from the start of the list; for
        // len 9 only entries 0–6 appear, spanning x 0 to 1049. An empty list draws none.
        if(len > 0 && len < 7){
            for (int i = 0; i < len; i++) {
                drawBarrel(g, world.currentBarrelList.get(i), i * 150, 0);
            }
        }
        if(len >= 7){
            for (int i = 0; i < 7; i++) {
                drawBarrel(g, world.currentBarrelList.get(i), i * 150, 0);
            }
        }

        len = world.playersList.size();
        //2. Рисуем аватарки игроков
        int x = 25;

        for (int i = 0; i < len; i++) {
            g.drawPixmap(Assets.avatar, x, 220);
            x = x + 130;
        }

        // Indices 0 through 5 all run the same drawing, so the if chain only limits names and
        // markers to the first six bots; any later one gets an avatar but nothing else.
        for (int i = 0; i < len; i++) {
            //2.1 имена игроков и их закрытые ряды
            String name = world.playersList.get(i).getPlayerName();
            // Centering estimates 17 px per character. For a 4-letter name at i 1: width 68,
            // centerX = 76 - 34 + 130 = 172.
            int nameWidth = name.length() * 17;
            int centerX = 76 - nameWidth/2 + i * 130;
            // Marker columns start at 30 and step 132 px, so bot 2's column is at 294.
            int apartX = i*132 + 30;
            int apart1 = world.playersList.get(i).apartment1;
            int apart2 = world.playersList.get(i).apartment2;
            int bank3 = world.playersList.get(i).bank;

            if (i == 0){
                drawText(g,name, centerX, 370);
                drawApartments(g, apart1, apart2, bank3, apartX);
            }
            if (i == 1){
                drawText(g,name, centerX, 370);
                drawApartments(g, apart1, apart2, bank3, apartX);
            }
            if (i == 2) {
                drawText(g,name, centerX, 370);
                drawApartments(g, apart1, apart2, bank3, apartX);
            }
            if (i == 3){
                drawText(g,name, centerX, 370);
                drawApartments(g, apart1, apart2, bank3, apartX);
            }
            if (i == 4) {
                drawText(g,name, centerX, 370);
                drawApartments(g, apart1, apart2, bank3, apartX);
            }
            if (i == 5) {
                drawText(g,name, centerX, 370);
                drawApartments(g, apart1, apart2, bank3, apartX);
            }
        }

        // 3. рисуем слева кнопку, банк игры и табличку игрока
        g.drawPixmap(Assets.button, 8, 425);
        // The bank block sits at the left under the button drawn at y 425; the player's panel at
        // 750, 490 uses the same flag codes as the bots' markers.
        drawBank(g);
        drawApartmentsPlayer(g, world.player.apartment1, world.player.apartment2, world.player.bank, 750, 490);
        //4. Рисуем карточки внизу экрана все три сразу
        drawCard(g, world.player.card);
        drawCard(g, world.player.card2);
        drawCard(g, world.player.card3);
    }
    /**
     * Draws the player's table image, then a marker for each flag that holds its own code:
     * apartment1 must be 1, apartment2 must be 2 and bank must be 3; any other value, including 0,
     * draws nothing. The three markers come from one 18 px high strip of bmpfont and are laid out
     * left to right at x+40, x+80 and x+140, all at y+50.
     */
    public void drawApartmentsPlayer(Graphics g, int ap1, int ap2, int b, int x, int y){
        g.drawPixmap(Assets.playertable, x, y);
        if(ap1 == 1) {
            g.drawPixmap(Assets.bmpfont, x+40, y+50, 21, 260,13, 18);
        }
        if(ap2 == 2) {
            g.drawPixmap(Assets.bmpfont, x+80, y+50, 57, 260,31, 18);
        }
        if(b == 3) {
            g.drawPixmap(Assets.bmpfont, x+140, y+50, 109, 260,17, 18);
        }
    }

    /**
     * Same flag codes and source strips as drawApartmentsPlayer, but stacked in one column at y
     * 235, 257 and 279, 22 px apart, just below the avatars drawn at y 220.
     */
    public void drawApartments(Graphics g, int ap1, int ap2, int b, int x){
        if(ap1 == 1) {
            g.drawPixmap(Assets.bmpfont, x, 235, 21, 260,13, 18);
        }
        if(ap2 == 2) {
            g.drawPixmap(Assets.bmpfont, x, 257, 57, 260,31, 18);
        }
        if(b == 3) {
            g.drawPixmap(Assets.bmpfont, x, 279, 109, 260,17, 18);
        }

    }
    /**
     * The coin stack is fixed at x 100 and does not move with the number of digits: a 4-digit bank
     * drawn from x 25 ends at x 99, right where the coins start.
     */
    public void drawBank(Graphics g){
        // Рисуем Банк
// шрифт диал
        drawDialText(g, "БАНК", 25, 430);
        // Concatenating with an empty string gives the decimal form of bankGame, which
        // drawDialText can render because it maps digits.
        drawDialText(g, "" + world.bankGame, 25, 480);
        drawCoins(g, 100, 480);

    }
    /**
     * Maps each character through a chain of independent ifs to a fixed 17 by 26 source rectangle
     * in bmpfontdial, then steps x by 19 whether or not a glyph was drawn. Only the uppercase
     * letters and digits listed here have entries; a space, a lowercase or a Latin letter leaves a
     * blank 19 px slot, which is how the spaces in the game-over texts appear.
     */
    public void drawDialText(Graphics g, String text, int x, int y){

        int srcWidth = 17;
        int srcHeight = 26;

        int len = text.length();
        for(int i = 0; i<len; i++){

            char c = text.charAt(i);

            if(c == 'А'){
                int srcX = 106;
                int srcY = 39;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Б'){
                int srcX = 1;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'В'){
                int srcX = 22;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Г'){
                int srcX = 44;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Д'){
                int srcX = 64;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Е'){
                int srcX = 85;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ж'){
                int srcX = 107;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'З'){
                int srcX = 1;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            if(c == 'И'){
                int srcX = 22;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Й'){
                int srcX = 44;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'К'){
                int srcX = 64;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Л'){
                int srcX = 85;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'М'){
                int srcX = 107;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }


            if(c == 'Н'){
                int srcX = 1;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'О'){
                int srcX = 22;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'П'){
                int srcX = 44;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Р'){
                int srcX = 64;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'С'){
                int srcX = 85;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Т'){
                int srcX = 107;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            if(c == 'У'){
                int srcX = 1;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ф'){
                int srcX = 22;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Х'){
                int srcX = 44;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ц'){
                int srcX = 64;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ч'){
                int srcX = 85;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ш'){
                int srcX = 107;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }


            if(c == 'Щ'){
                int srcX = 1;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ъ'){
                int srcX = 22;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ы'){
                int srcX = 44;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ь'){
                int srcX = 64;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Э'){
                int srcX = 85;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ю'){
                int srcX = 107;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }


            if(c == 'Я'){
                int srcX = 1;
                int srcY = 255;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }






            // Digits share the top rows of the same atlas, so drawBank and the game-over texts can
            // print bankGame and bet through this method.
            if(c == '0'){
                int srcX = 22;
                int srcY = 2;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '1'){
                int srcX = 44;
                int srcY = 2;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '2'){
                int srcX = 64;
                int srcY = 2;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '3'){
                int srcX = 85;
                int srcY = 2;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '4'){
                int srcX = 107;
                int srcY = 2;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            if(c == '5'){
                int srcX = 1;
                int srcY = 38;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '6'){
                int srcX = 22;
                int srcY = 38;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '7'){
                int srcX = 44;
                int srcY = 38;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '8'){
                int srcX = 64;
                int srcY = 38;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == '9'){
                int srcX = 85;
                int srcY = 38;
                g.drawPixmap(Assets.bmpfontdial, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            // The step is 2 px wider than a glyph, so each character takes a 19 px slot and the
            // four letters of the bank label take 76 px.
            x = x + 19;

        }
    }

    /**
     * Draws the same 59 by 58 sprite three times, 11 px apart and 20 px above y, so the stack
     * spans 81 px starting at x.
     */
    public void drawCoins(Graphics g, int x, int y){
        for(int i = 0; i < 3; i++){
            g.drawPixmap(Assets.bmpfontdial, x + i * 11, y - 20, 70, 250, 59, 58);
        }
    }


    /**
     * Same glyph positions and 19 px step as drawDialText, read from bmpfont instead; it has no
     * digit entries, so a digit in a name leaves a blank slot. Used only for bot names.
     */
    private void drawText(Graphics g, String text, int x, int y){

        int srcWidth = 17;
        int srcHeight = 26;

        int len = text.length();
        for(int i = 0; i<len; i++){

            char c = text.charAt(i);

            if(c == 'А'){
                int srcX = 106;
                int srcY = 39;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Б'){
                int srcX = 1;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'В'){
                int srcX = 22;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Г'){
                int srcX = 44;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Д'){
                int srcX = 64;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Е'){
                int srcX = 85;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ж'){
                int srcX = 107;
                int srcY = 75;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'З'){
                int srcX = 1;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            if(c == 'И'){
                int srcX = 22;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Й'){
                int srcX = 44;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'К'){
                int srcX = 64;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Л'){
                int srcX = 85;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'М'){
                int srcX = 107;
                int srcY = 111;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }


            if(c == 'Н'){
                int srcX = 1;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'О'){
                int srcX = 22;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'П'){
                int srcX = 44;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Р'){
                int srcX = 64;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'С'){
                int srcX = 85;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Т'){
                int srcX = 107;
                int srcY = 147;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            if(c == 'У'){
                int srcX = 1;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ф'){
                int srcX = 22;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Х'){
                int srcX = 44;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ц'){
                int srcX = 64;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ч'){
                int srcX = 85;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ш'){
                int srcX = 107;
                int srcY = 183;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }


            if(c == 'Щ'){
                int srcX = 1;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ъ'){
                int srcX = 22;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ы'){
                int srcX = 44;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ь'){
                int srcX = 64;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Э'){
                int srcX = 85;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }
            if(c == 'Ю'){
                int srcX = 107;
                int srcY = 219;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }


            if(c == 'Я'){
                int srcX = 1;
                int srcY = 255;
                g.drawPixmap(Assets.bmpfont, x, y , srcX, srcY, srcWidth, srcHeight);
            }

            x = x + 19;

        }
    }

    /**
     * The numbers atlas is a 10-column grid of 150 by 165 tiles, one row per ten values, with 1–10
     * in the first row. For 37 the 31–40 branch gives srcX = (37 - 31) * 150 = 900 and srcY = 495,
     * the seventh tile of the fourth row. The ranges don't overlap, so at most one branch sets the
     * source.
     */
    public void drawBarrel(Graphics g,int barrelNumber, int x, int y) {
        // бочонок 150 на 165
        int srcX = 0;
        int srcY = 0;
        if (barrelNumber < 11) {
            srcX = (barrelNumber - 1) * 150;
            srcY = 0;
        }
        if (barrelNumber > 10 && barrelNumber < 21) {
            srcX = (barrelNumber - 11) * 150;
            srcY = 165;
        }
        if (barrelNumber > 20 && barrelNumber < 31) {
            srcX = (barrelNumber - 21) * 150;
            srcY = 330;
        }
        if (barrelNumber > 30 && barrelNumber < 41) {
            srcX = (barrelNumber - 31) * 150;
            srcY = 495;
        }
        if (barrelNumber > 40 && barrelNumber < 51) {
            srcX = (barrelNumber - 41) * 150;
            srcY = 660;
        }
        if (barrelNumber > 50 && barrelNumber < 61) {
            srcX = (barrelNumber - 51) * 150;
            srcY = 825;
        }
        if (barrelNumber > 60 && barrelNumber < 71) {
            srcX = (barrelNumber - 61) * 150;
            srcY = 990;
        }
        if (barrelNumber > 70 && barrelNumber < 81) {
            srcX = (barrelNumber - 71) * 150;
            srcY = 1155;
        }
        if (barrelNumber > 80 && barrelNumber < 91) {
            srcX = (barrelNumber - 81) * 150;
            srcY = 1320;
        }
        // The tile is drawn at its own size, so the caller's 150 px step puts barrels side by side
        // with no gaps.
        g.drawPixmap(Assets.numbers, x, y, srcX, srcY, 150, 165);
    }

    /**
     * Draws the three rows column by column; i runs over cardRow1's size and indexes the other
     * five lists with it, so all rows and check lists must be at least that long. A -1 in a card
     * row is an empty slot drawn from the tile at srcX 102; any other value gets the full cell
     * tile, its number, and a cross when the check list at that index is not -1. Columns step 102
     * px from x 21, so column 8 starts at 837.
     */
    public void drawCard(Graphics g, Card card){
        int numb = card.getCardNumber();
        int bottom = 0;
        int x = 102;
        int y = 102;
        int marginTop = 0;
        int srcWidth = 103;
        int srcHeight = 103;
        int srcWidthCell = 104;
        int srcHeightCell = 103;
        // Only card numbers 1–3 set a base. Any other value leaves bottom at 0 and puts the rows at
        // negative y. With base B, rows sit at B-306, B-204 and B-102. Card 1: 1282, 1384, 1486,
        // which is 12 px below its back drawn at 1270. Cards 2 and 3 keep the same 12 px offset to
        // their backs at 933 and 597.
        if(numb == 1){
            bottom = 1588;
        }
        if(numb == 2){
            bottom = 1251;
        }
        if(numb == 3){
            bottom = 915;
        }
        // 1. рисуем ячейки!!!!
        for(int i = 0; i<card.cardRow1.size(); i++) {

            if(card.cardRow1.get(i) != -1){
                // ячейка
                g.drawPixmap(Assets.cells, x * i + 21, bottom - 306 + marginTop, 0, 0, srcWidthCell, srcHeightCell);
                // номер
                int number = card.cardRow1.get(i);
                int numbMarginX;

                // Two-digit numbers are 100 px wide in drawCardText and start 3 px into the cell;
                // one-digit numbers are 50 px wide and start 33 px in. For 7 in column 2: the cell
                // starts at 225 and the digit at 204 + 54 = 258.
                if(number > 9){
                    numbMarginX = 24;
                }else{
                    numbMarginX = 54;
                }
                int numbMarginY = 18;
                drawCardText(g, number, x * i + numbMarginX, bottom - 306 + numbMarginY + marginTop);
                // крестик на закрытом номере
                if(card.checkRow1.get(i) != -1){
                    g.drawPixmap(Assets.cross, x * i + 21, bottom - 306 + marginTop);
                }
            }else{
                g.drawPixmap(Assets.cells, x * i + 21, bottom - 306 + marginTop, 102, 0, srcWidth, srcHeight);
            }

            if(card.cardRow2.get(i) != -1){
                // ячейка
                g.drawPixmap(Assets.cells, x * i + 21, bottom - 204 + marginTop, 0, 0, srcWidth, srcHeight);
                // номер
                int number = card.cardRow2.get(i);
                int numbMarginX;

                if(number > 9){
                    numbMarginX = 24;
                }else{
                    numbMarginX = 54;
                }
                int numbMarginY = 18;
                drawCardText(g, number, x * i + numbMarginX, bottom - 204 + numbMarginY + marginTop);
                // крестик на закрытом номере
                if(card.checkRow2.get(i) != -1){
                    g.drawPixmap(Assets.cross, x * i + 21, bottom - 204 + marginTop);
                }
            }else{
                g.drawPixmap(Assets.cells, x * i + 21, bottom - 204 + marginTop, 102, 0, srcWidth, srcHeight);
            }

            // Row 3 uses bottom - y, and y is 102, so it is the lowest row, one cell height below
            // row 2.
            if(card.cardRow3.get(i) != -1){
                // ячейка
                g.drawPixmap(Assets.cells, x * i + 21, bottom - y + marginTop, 0, 0, srcWidth, srcHeight);
                // номер
                int number = card.cardRow3.get(i);
                int numbMarginX;

                if(number > 9){
                    numbMarginX = 24;
                }else{
                    numbMarginX = 54;
                }
                int numbMarginY = 18;
                drawCardText(g, number, x * i + numbMarginX, bottom - y + numbMarginY + marginTop);
                // крестик на закрытом номере
                if(card.checkRow3.get(i) != -1){
                    g.drawPixmap(Assets.cross, x * i + 21, bottom - y + marginTop);
                }
            }else{
                g.drawPixmap(Assets.cells, x * i + 21, bottom - y + marginTop, 102, 0, srcWidth, srcHeight);
            }
        }
    }
    /**
     * Turns the number into decimal digits and takes each 50 by 70 glyph from a single strip in
     * cardnumbers at (digit * 50, 0), stepping x by 50. For 47: '4' gives srcX 200 and '7' gives
     * 350, drawn at x and x + 50.
     */
    public void drawCardText(Graphics g, int number, int x, int y){
        int srcWidth = 50;
        int srcHeight = 70;
        String s = "" + number;
        int len = s.length();
        for(int i = 0;i<len;i++) {
            char c = s.charAt(i);
            int srcX = (c-'0')*50;
            int srcY = 0;
            g.drawPixmap(Assets.cardnumbers, x, y , srcX, srcY, srcWidth, srcHeight);
            x = x + 50;
        }

    }

    /**
     * All four comparisons are strict and the far edges also subtract 1, so for a box at x 180
     * with width 600 only event.x from 181 to 778 counts, and a touch on the box's outer pixel
     * columns misses.
     */
    private boolean inBounds(Input.TouchEvent event, int x, int y, int width, int height) {
        if(event.x > x && event.x < x + width - 1 &&
                event.y > y && event.y < y + height - 1 )
            return true;
        else
            return false;
    }
    /**
     * The image corner 180, 500 is the same corner updateReady tests, so the touch box and the
     * drawn button share their top left.
     */
    private void drawReadyUI() {
        Graphics g = game.getGraphics();

        g.drawPixmap(Assets.play, 180, 500);
    }
    /**
     * Running needs no overlay; the table from drawWorld is the whole view.
     */
    private void drawRunningUI() {
    }
    private void drawPausedUI() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.play, 180, 500);
    }
    /**
     * PLAYER_WIN and BOT_WIN are tested independently; if neither is set, only the table shows.
     * Coin x is estimated at 17 px per character plus 60, while the text advances 19 px: for the
     * 15-character win line with bank 500, l = 315, so coins start at 560 and the text's last slot
     * ends at 530.
     */
    private void drawGameOverUI() {
        Graphics g = game.getGraphics();
        if(world.PLAYER_WIN) {
            g.drawPixmap(Assets.playerwin, 180, 500);
            String s = "ВЫ ВЫИГРАЛИ " + world.bankGame;
            int l = s.length() * 17 +60;
            drawDialText(g, s, 245, 690);
            drawCoins(g, l+245, 690);
        }
        if(world.BOT_WIN) {
            g.drawPixmap(Assets.playerlost, 180, 500);
            String s = world.winName + " ПОЛУЧАЕТ " + world.bankGame;
            int l = s.length() * 17 +60;
            drawDialText(g, "ВЫ ПРОИГРАЛИ " + world.bet, 240, 670);
            drawCoins(g, l+240, 670);
            drawDialText(g, s, 240, 720);
            drawCoins(g, l+240, 720);
        }
    }
    /**
     * The image at 80, 500 is the panel whose buttons updateRate tests at x 80 and y 940 to 1290.
     */
    private void drawRateUI() {
        Graphics g = game.getGraphics();
        g.drawPixmap(Assets.rategame, 80, 500);
    }
    /**
     * Only a Running round becomes Paused; Ready, GameOver and Rate keep their state across a
     * pause. Settings are written only once the round is over, so playersCash added on a win is
     * saved at the next pause after it, while a pause mid-round saves nothing.
     */
    @Override
    public void pause() {
        if(state == GameState.Running)
            state = GameState.Paused;

        if(world.gameOver) {
            Settings.save(game.getFileIO());
        }
    }
    @Override
    public void resume() {
    }
    @Override
    public void dispose() {
    }
}
