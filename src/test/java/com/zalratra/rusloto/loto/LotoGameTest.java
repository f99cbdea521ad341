/*
 * Drives the real LotoGame activity under Robolectric with native graphics: every frame is drawn
 * into a bitmap, and the tests assert on game state, the Settings fields, pixel colours and the
 * intents the game starts. launch builds the activity, finds the focused game view and sizes a
 * bitmap to it. After that, frames() draws and advances the main looper 33 ms at a time, so the
 * game moves only as far as a test asks. tap sends a down/up pair and draws one frame, and running
 * and botWins chain taps into a running round or a finished bot win. Settings and Assets are
 * static and shared between tests, so launch first resets the settings that the tests read.
 */
package com.zalratra.rusloto.loto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratra.rusloto.framework.Sound;
import com.zalratra.rusloto.framework.impl.AndroidGame;
import com.zalratra.rusloto.loto.GameScreen.GameState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One test a job, through LotoGame as Android starts it, on a screen the size of the frame buffer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h1600dp-mdpi")
public class LotoGameTest {
    /**
     * Expected pixel colours of the table and the two result panels; TABLE is compared exactly,
     * and the panel colours go through assertColour's tolerance.
     */
    static final int TABLE = 0xff296221, WIN_PANEL = 0xfffff59d, LOST_PANEL = 0xffef9a9a;

    ActivityController<LotoGame> controller;
    LotoGame game;
    View view;
    Bitmap frame;
    Canvas canvas;

    @Before
    public void launch() {
        Settings.soundEnabled = true;
        Settings.playersCash = 1000;
        Settings.rateCount = 0;
        // Paused before the activity is built; frames() draws the view itself with view.draw.
        ShadowChoreographer.setPaused(true);
        // setup() runs create, start, postCreate, resume and visible in order.
        controller = Robolectric.buildActivity(LotoGame.class).setup();
        game = controller.get();
        // One 33 ms idle lets start-up work posted to the main looper run before the focused view
        // and its size are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        view = game.getWindow().getDecorView().findFocus();
        // With the w960dp-h1600dp-mdpi qualifiers one dp is one pixel, so the bitmap is 960x1600
        // and test coordinates are game coordinates.
        frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(frame);
        frames(0);
    }

    /**
     * The do-while draws at least once, so frames(0) is one frame, while frames(3.2f) loops about
     * 97 times, roughly 3.2 s of looper time.
     */
    void frames(float seconds) {
        do {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
        } while ((seconds -= 0.033f) > 0);
    }

    /**
     * Down and up share one timestamp, and the frame after them lets the game handle the touch and
     * redraw, so the bitmap shows its result.
     */
    void tap(int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        frames(0);
    }

    /**
     * The first tap leaves the menu for the game screen, which is read before the second tap moves
     * it from ready to Running.
     */
    GameScreen running() {
        tap(480, 600);
        GameScreen screen = (GameScreen) game.getCurrentScreen();
        tap(480, 700);
        assertEquals(GameState.Running, screen.state);
        return screen;
    }

    /**
     * Every number on the first bot's first card is marked, and 3.2 s of frames then gives World
     * an update that registers the full card, as RulesTest shows with update(3.2f).
     */
    GameScreen botWins() {
        GameScreen screen = running();
        Player bot = screen.world.playersList.get(0);
        for (int number : numbers(bot.card))
            bot.fillBotsCards(number);
        frames(3.2f);
        return screen;
    }

    /**
     * Collects a card's numbers row by row, skipping the -1 blanks; with five numbers per row that
     * is 15.
     */
    static List<Integer> numbers(Card card) {
        List<Integer> numbers = new ArrayList<>();
        for (List<Integer> row : RulesTest.rows(card))
            for (int number : row)
                if (number != -1)
                    numbers.add(number);
        return numbers;
    }

    /**
     * A Sound that only counts its plays in count[0]; the one-element array lets the anonymous
     * class change a value the test can read.
     */
    static Sound counter(int[] count) {
        return new Sound() {
            public void play(float volume) {
                count[0]++;
            }

            public void dispose() {
            }
        };
    }

    /** Each channel within 24 of the expected colour: the placeholders are decoded as they come. */
    void assertColour(int expected, int x, int y) {
        // Shifts 0, 8 and 16 compare blue, green and red, and alpha is not checked. For 0x2e7d32
        // the green channel 0x7d (125) accepts 101 to 149; the message shows the actual pixel in
        // hex.
        int actual = frame.getPixel(x, y);
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(Integer.toHexString(actual), expected >> shift & 0xff, actual >> shift & 0xff, 24);
    }

    /**
     * Only the blue channel is tested: a pixel counts as dark when its low byte is below 64.
     */
    int darkPixels(int x, int y, int width, int height) {
        int dark = 0;
        for (int i = x; i < x + width; i++)
            for (int j = y; j < y + height; j++)
                if ((frame.getPixel(i, j) & 0xff) < 64)
                    dark++;
        return dark;
    }

    /**
     * Idling first runs any startActivity the game posted; the shadow returns the next recorded
     * intent, or null if there is none.
     */
    Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void startLoadsEveryAssetAndDrawsTheMenu() throws Exception {
        // Reads each public field of Assets as static with get(null) and names the first one that
        // is still null.
        for (Field field : Assets.class.getFields())
            assertNotNull(field.getName(), field.get(null));
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        assertEquals(TABLE, frame.getPixel(5, 700));
        // More than 100 dark pixels in the 76x26 box at (750, 50) is the sign that text was drawn
        // there.
        assertTrue(darkPixels(750, 50, 76, 26) > 100);
    }

    @Test
    public void soundButtonFlipsClicksWhenOnAndIsSavedOnPause() {
        int[] clicks = {0};
        Assets.click = counter(clicks);
        // The button at (100, 1500) flips soundEnabled. Only the second tap, which turns sound
        // back on, adds to the count, so a click is heard only when the flip leaves sound on.
        tap(100, 1500);
        assertFalse(Settings.soundEnabled);
        // The button's pixel at (136, 1505) has one colour with sound off and another with sound
        // on.
        assertColour(0xf3e5ab, 136, 1505);
        tap(100, 1500);
        assertTrue(Settings.soundEnabled);
        assertEquals(1, clicks[0]);
        assertColour(0x2e7d32, 136, 1505);
        // The third tap leaves sound off. After pause saves it, forcing the field to true and
        // loading again must bring back false from the file.
        tap(100, 1500);
        controller.pause();
        Settings.soundEnabled = true;
        Settings.load(game.getFileIO());
        assertFalse(Settings.soundEnabled);
    }

    @Test
    public void shareButtonStartsASendTextChooser() {
        tap(360, 1520);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT; this overload, which takes a class,
        // is the API 33 form.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zalratra.rusloto"));
    }

    @Test
    public void helpPagesThroughFourPicturesAndBack() {
        Set<Integer> pages = new HashSet<>();
        // The first tap at (480, 800) opens help, and the same spot turns the page. Four distinct
        // top-left pixels mean four different pictures, and the fifth tap returns to the menu.
        tap(480, 800);
        for (int page = 0; page < 4; page++) {
            assertTrue(game.getCurrentScreen() instanceof HelpScreen);
            pages.add(frame.getPixel(10, 10));
            tap(480, 800);
        }
        assertEquals(4, pages.size());
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void roundCallsABarrelEvery3_1SecondsNewestFirstAndBotsMarkTheirCards() {
        GameScreen screen = running();
        World world = screen.world;
        // The bag is copied before any frame, so the expected order of the barrels is known.
        List<Integer> bag = new ArrayList<>(world.randBarrelList);
        frames(3.0f);
        assertEquals(0, world.currentBarrelList.size());
        // 3.0 s calls nothing, and 3.2 s calls the first barrel; the pixel at (75, 20) is the
        // drawn barrel.
        frames(0.2f);
        assertEquals(List.of(bag.get(0)), world.currentBarrelList);
        assertColour(0xe8c070, 75, 20);
        // About 31.2 s in all covers ten 3.1 s periods, so ten barrels have been called, with the
        // newest, bag index 9, at the front.
        frames(28f);
        assertEquals(List.of(bag.get(9), bag.get(8)), world.currentBarrelList.subList(0, 2));
        assertEquals(10, world.currentBarrelList.size());
        for (Player bot : world.playersList)
            for (Card card : List.of(bot.card, bot.card2, bot.card3))
                for (int i = 0; i < 27; i++) {
                    // Each of the 27 cells of every bot card must be marked with its number once
                    // called and must stay -1 otherwise; blank cells hold -1, are never called and
                    // so stay -1.
                    int number = RulesTest.rows(card).get(i / 9).get(i % 9);
                    boolean called = world.currentBarrelList.contains(number);
                    assertEquals(called ? number : -1,
                            (int) List.of(card.checkRow1, card.checkRow2, card.checkRow3).get(i / 9).get(i % 9));
                }
    }

    @Test
    public void tapMarksACalledNumberOnlyAndATapBesideTheCardsMarksNothing() {
        int[] hides = {0};
        Assets.hidecell = counter(hides);
        GameScreen screen = running();
        Card card = screen.world.player.card;
        // Columns of the player's first card whose top row holds a number; the first is made
        // called by putting its number at the front of the called list, and the second stays
        // uncalled.
        List<Integer> columns = new ArrayList<>();
        for (int i = 0; i < 9; i++)
            if (card.cardRow1.get(i) != -1)
                columns.add(i);
        int called = columns.get(0), open = columns.get(1);
        screen.world.currentBarrelList.add(0, card.cardRow1.get(called));

        // Cell centres are column * 102 + 72 across (21 margin plus half a 102 cell), and y 1333
        // is the middle of the top row of the card whose top edge is at 1282.
        tap(called * 102 + 72, 1333);
        assertEquals(card.cardRow1.get(called), card.checkRow1.get(called));
        assertEquals(1, hides[0]);
        assertColour(0xd01010, called * 102 + 72, 1333);
        tap(open * 102 + 72, 1333);
        assertEquals(-1, (int) card.checkRow1.get(open));
        // x 957 lies right of the last column, which ends at 9 * 102 + 21 = 939, so no sound plays
        // and the round keeps running.
        tap(957, 1330);
        assertEquals(1, hides[0]);
        assertEquals(GameState.Running, screen.state);
    }

    @Test
    public void fullCardWinsTheBankOnce() {
        GameScreen screen = running();
        World world = screen.world;
        Card card = world.player.card2;
        // All of card2's numbers are made called first, so every tap below is accepted; the card's
        // top edge is 945 and its row centres are 996, 1098 and 1200.
        world.currentBarrelList.addAll(numbers(card));
        List<List<Integer>> rows = RulesTest.rows(card);
        for (int row = 0; row < 3; row++)
            for (int i = 0; i < 9; i++)
                if (rows.get(row).get(i) != -1)
                    tap(i * 102 + 72, 996 + row * 102);
        // Taps the first number's cell again after the card is already full; the cash check below
        // shows the bank is paid only once.
        tap(rows.get(0).indexOf(numbers(card).get(0)) * 102 + 72, 996);
        frames(3.5f);
        assertEquals(GameState.GameOver, screen.state);
        assertTrue(world.PLAYER_WIN);
        assertEquals(1000 + world.bankGame, Settings.playersCash);
        assertColour(WIN_PANEL, 200, 520);
    }

    @Test
    public void botWithAFullCardWinsAndTakesTheBet() {
        // With 100 the bet leaves 0, and the expected 1000 shows that a broke player gets a
        // thousand back.
        Settings.playersCash = 100;
        GameScreen screen = botWins();
        assertEquals(GameState.GameOver, screen.state);
        assertTrue(screen.world.BOT_WIN);
        assertEquals(screen.world.playersList.get(0).getPlayerName(), screen.world.winName);
        assertEquals(1000, Settings.playersCash);
        assertColour(LOST_PANEL, 200, 520);
    }

    @Test
    public void resultTapGoesToTheMenuShowsTheInterstitialAndSavesTheCash() throws Exception {
        int[] shown = {0};
        // Counts show() calls but still calls super, so the ad is used up as usual; loadAd makes
        // it count as loaded.
        InterstitialAd counting = new InterstitialAd(game) {
            public void show() {
                super.show();
                shown[0]++;
            }
        };
        counting.loadAd(new AdRequest.Builder().build());
        // The private interstitial field of AndroidGame is replaced by reflection, so the game
        // shows the counting ad.
        Field interstitial = AndroidGame.class.getDeclaredField("interstitial");
        interstitial.setAccessible(true);
        interstitial.set(game, counting);
        botWins();
        tap(480, 700);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        assertEquals(null, started());
        assertEquals(1, shown[0]);
        Settings.playersCash = 0;
        Settings.load(game.getFileIO());
        // 900 is the starting 1000 less one 100 bet lost to the bot, read back from the file that
        // the result tap saved.
        assertEquals(900, Settings.playersCash);
    }

    @Test
    public void tenthRoundOpensTheRatePanelWhoseRateButtonOpensPlayMarket() {
        // rateCount 9 makes this the tenth round, so the result tap opens the Rate panel on the
        // same screen instead of the menu.
        Settings.rateCount = 9;
        GameScreen screen = botWins();
        tap(480, 700);
        assertEquals(GameState.Rate, screen.state);
        assertSame(screen, game.getCurrentScreen());
        assertColour(0x43a047, 480, 960);
        tap(480, 995);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
        Intent market = started();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.zalratra.rusloto", market.getDataString());

        Settings.rateCount = 9;
        // With checkActivities on, starting an intent that nothing resolves fails. Only the web
        // address is registered, so the second rate tap must end up starting the web intent
        // instead of the market URI.
        shadowOf(game.getApplication()).checkActivities(true);
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalratra.rusloto"));
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(browser, new ResolveInfo());
        botWins();
        tap(480, 700);
        tap(480, 995);
        assertEquals(browser.getData(), started().getData());
    }

    @Test
    public void rateLaterAsksAgainAtTenAndNoNeverAgain() {
        Settings.rateCount = 9;
        botWins();
        tap(480, 700);
        // "Later" at (480, 1110) sets the counter to 3, so it takes more rounds before the panel
        // is reached again.
        tap(480, 1110);
        assertEquals(3, Settings.rateCount);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);

        Settings.rateCount = 9;
        botWins();
        tap(480, 700);
        // "No" at (480, 1230) sets 100, and the next result tap goes straight to the menu.
        tap(480, 1230);
        assertEquals(100, Settings.rateCount);

        botWins();
        tap(480, 700);
        assertTrue(game.getCurrentScreen() instanceof MainMenuScreen);
    }

    @Test
    public void readyRoundShowsOneBanner() {
        ViewGroup layout = (ViewGroup) view.getParent();
        tap(480, 600);
        // Right after the ready tap the layout holds only the game view; the banner is added by
        // later looper work, so 0.5 s of frames must pass before it is counted.
        assertEquals(1, layout.getChildCount());
        frames(0.5f);
        int banners = 0;
        for (int i = 0; i < layout.getChildCount(); i++)
            if (layout.getChildAt(i) instanceof AdView)
                banners++;
        assertEquals(1, banners);
    }

    @Test
    public void pauseMidRoundWaitsForPlayAndSettingsAreLoadedAtTheNextStart() {
        // Sound is turned off first so that a later start can show the saved value.
        tap(100, 1500);
        GameScreen screen = running();
        controller.pause();
        assertEquals(GameState.Paused, screen.state);
        // Neither the 60 s spent paused nor the second of frames after resume moves the round on:
        // it stays Paused and no barrel is called until the play tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        controller.resume();
        frames(1);
        assertEquals(GameState.Paused, screen.state);
        tap(480, 700);
        assertEquals(GameState.Running, screen.state);
        assertEquals(0, screen.world.currentBarrelList.size());

        controller.pause().stop().destroy();
        // launch resets soundEnabled to true and rateCount to 0, so false and 1 can only come from
        // the file saved when this session paused.
        launch();
        assertFalse(Settings.soundEnabled);
        assertEquals(1, Settings.rateCount);
    }

    @Test
    public void settingsKeepTheDefaultsWithoutAFileAndLoadWhatWasSaved() throws Exception {
        Settings.playersCash = 5;
        // No file has been saved yet in this test, so load keeps the value set before it.
        Settings.load(game.getFileIO());
        assertEquals(5, Settings.playersCash);
        Settings.soundEnabled = false;
        Settings.playersCash = 2500;
        Settings.rateCount = 7;
        Settings.save(game.getFileIO());
        Settings.soundEnabled = true;
        Settings.playersCash = 0;
        Settings.rateCount = 0;
        Settings.load(game.getFileIO());
        assertFalse(Settings.soundEnabled);
        assertEquals(2500, Settings.playersCash);
        assertEquals(7, Settings.rateCount);

        try (java.io.OutputStream out = game.getFileIO().writeFile(Settings.FILE_NAME)) {
            // A second line that is not a number leaves both values as they were, even though the
            // first line reads true.
            out.write("true\nlots\n".getBytes());
        }
        Settings.load(game.getFileIO());
        assertFalse(Settings.soundEnabled);
        assertEquals(2500, Settings.playersCash);
    }
}
