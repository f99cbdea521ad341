/*
 * Unit tests of the round rules on plain objects, with no activity: random card layout,
 * touch-to-cell mapping, row and card completion, barrel timing and cash after a win. Player, Card
 * and World are built directly, and World.update is called with chosen seconds in place of frames.
 * The one Graphics method that Player needs comes from a proxy, and defaults() resets the Settings
 * fields World reads and writes. rows and markRow are also used by LotoGameTest.
 */
package com.zalratra.rusloto.loto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalratra.rusloto.framework.Graphics;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rules that a round rests on: cards, touches on them, full rows, barrels and the cash.
 */
public class RulesTest {
    /** Player.getTouchedNumber asks the graphics only for the 1600-px height. */
    static final Graphics SCREEN = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
            new Class<?>[] {Graphics.class}, (proxy, method, args) -> 1600);

    /**
     * Turns sound off and sets a known 1000 cash, because World adjusts Settings.playersCash when
     * a round ends.
     */
    @Before
    public void defaults() {
        Settings.soundEnabled = false;
        Settings.playersCash = 1000;
    }

    static List<List<Integer>> rows(Card card) {
        return List.of(card.cardRow1, card.cardRow2, card.cardRow3);
    }

    /**
     * line is the player's cell-row index (6 to 14) passed through unchanged; blank cells are
     * passed with their -1.
     */
    static void markRow(Player player, Card card, int row, int line) {
        for (int i = 0; i < 9; i++)
            player.setTouchedCell(rows(card).get(row).get(i), line, i);
    }

    @Test
    public void cardHasThreeRowsOfFiveNumbersFromTheirColumnsDecadesNoneTwice() {
        // Card layout is random, so 200 cards are checked. Column j holds j*10 to j*10+9, column 0
        // starts at 1 and column 8 runs to 90; each row has nine cells, five of them numbers, and
        // no number repeats on a card.
        for (int n = 0; n < 200; n++) {
            Card card = new Card(1);
            Set<Integer> seen = new HashSet<>();
            for (List<Integer> row : rows(card)) {
                assertEquals(9, row.size());
                int numbers = 0;
                for (int j = 0; j < 9; j++) {
                    int number = row.get(j);
                    if (number == -1)
                        continue;
                    numbers++;
                    assertTrue(seen.add(number));
                    assertTrue(number + " in " + j, number >= Math.max(1, j * 10) && number <= (j == 8 ? 90 : j * 10 + 9));
                }
                assertEquals(5, numbers);
            }
        }
    }

    @Test
    public void touchesMapTheDrawnCellsOfTheThreeCardsAndNothingElse() {
        Player player = new Player("Я", 1000);
        // Ordered top to bottom on screen: card3, then card2, then card, with cell rows 6 to 14,
        // three per card.
        List<Card> cards = List.of(player.card3, player.card2, player.card);
        for (int j = 6; j <= 14; j++)
            for (int i = 0; i < 9; i++) {
                int number = rows(cards.get((j - 6) / 3)).get((j - 6) % 3).get(i);
                // Card tops are 609, 945 and 1282 with rows 102 apart, and cells start at x = 21.
                // Offsets d of 2, 51 and 100 test both edges and the centre, so row 7 column 3 at
                // d = 2 is (329, 713).
                int top = new int[] {609, 945, 1282}[(j - 6) / 3] + (j - 6) % 3 * 102;
                for (int d = 2; d <= 100; d += 49)
                    assertArrayEquals(new int[] {number, j, i}, player.getTouchedNumber(SCREEN, i * 102 + 21 + d, top + d));
            }
        // Misses return {0, 0, 0}: x 945 is past the last column at 939, y 600 is above the top
        // card, and y 1265 falls in the gap between card2, which ends at 1251, and card, which
        // starts at 1282.
        assertArrayEquals(new int[3], player.getTouchedNumber(SCREEN, 945, 1330));
        assertArrayEquals(new int[3], player.getTouchedNumber(SCREEN, 480, 600));
        assertArrayEquals(new int[3], player.getTouchedNumber(SCREEN, 480, 1265));

        // Row index 10 is card2's middle row, so column 4 of checkRow2 takes 77. Index 5 is above
        // the cards, and 78 is marked nowhere.
        player.setTouchedCell(77, 10, 4);
        assertEquals(77, (int) player.card2.checkRow2.get(4));
        player.setTouchedCell(78, 5, 4);
        for (Card card : cards)
            assertFalse(card.checkRow1.contains(78) || card.checkRow2.contains(78) || card.checkRow3.contains(78));
    }

    @Test
    public void fullRowsMakeApartmentsAndAFullCardWins() {
        Player player = new Player("Я", 1000);
        // Rows 9, 10 and 11 are card2. The first full row sets apartment1 to 1, a second full row
        // sets apartment2 to 2, and only the third sets bank to 3 and returns true.
        markRow(player, player.card2, 0, 9);
        assertFalse(player.checkPlayersCards());
        assertEquals(1, player.apartment1);
        assertEquals(0, player.apartment2);
        markRow(player, player.card2, 2, 11);
        assertFalse(player.checkPlayersCards());
        assertEquals(2, player.apartment2);
        assertEquals(0, player.bank);
        markRow(player, player.card2, 1, 10);
        assertTrue(player.checkPlayersCards());
        assertEquals(3, player.bank);
    }

    @Test
    public void bagHoldsOneToNinetyOnceAndABarrelComesEach3_1Seconds() {
        World world = new World();
        assertEquals(90, new HashSet<>(world.randBarrelList).size());
        assertEquals(1, (int) world.randBarrelList.stream().min(Integer::compare).get());
        assertEquals(90, (int) world.randBarrelList.stream().max(Integer::compare).get());
        List<Integer> bag = new ArrayList<>(world.randBarrelList);
        // 3.0 s calls nothing, 3.2 s calls the first barrel, and another 9.4 s (12.6 s in all)
        // reaches four barrels, as 4 × 3.1 = 12.4, newest first.
        world.update(3.0f);
        assertTrue(world.currentBarrelList.isEmpty());
        world.update(0.2f);
        assertEquals(List.of(bag.get(0)), world.currentBarrelList);
        world.update(9.4f);
        assertEquals(List.of(bag.get(3), bag.get(2), bag.get(1), bag.get(0)), world.currentBarrelList);
    }

    @Test
    public void botWinCostsTheBitAndABrokePlayerGetsAThousand() {
        Settings.playersCash = 250;
        World world = new World();
        Player bot = world.playersList.get(world.playersList.size() - 1);
        for (int number : LotoGameTest.numbers(bot.card3))
            bot.fillBotsCards(number);
        // A bot's full card ends the round at the next update, and 250 drops to 150, so the bet is
        // 100.
        world.update(3.2f);
        assertTrue(world.gameOver);
        assertEquals(bot.getPlayerName(), world.winName);
        assertEquals(150, Settings.playersCash);

        // At 100 the bet would leave 0, so the cash is reset to 1000.
        Settings.playersCash = 100;
        world = new World();
        bot = world.playersList.get(0);
        for (int number : LotoGameTest.numbers(bot.card))
            bot.fillBotsCards(number);
        world.update(3.2f);
        assertEquals(1000, Settings.playersCash);
    }

    @Test
    public void usersFullCardWinsTheBankOnce() {
        World world = new World();
        // Rows 6 to 8 are card3, the top card.
        for (int row = 0; row < 3; row++)
            markRow(world.player, world.player.card3, row, 6 + row);
        // The win is registered on this update, before any barrel is called.
        world.update(3.2f);
        assertTrue(world.PLAYER_WIN);
        assertTrue(world.currentBarrelList.isEmpty());
        // A second update after the win must not pay again: the cash is 1000 plus the bank exactly
        // once.
        world.update(3.2f);
        assertEquals(1000 + world.bankGame, Settings.playersCash);
    }
}
