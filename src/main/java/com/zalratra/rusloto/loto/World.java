/*
 * Runs one round. It shuffles the 90 barrels, seats the user and one to four bots, and draws
 * barrels on a fixed timer while checking for a winner. Each tick checks the user's cards, draws a
 * barrel, lets every bot mark it, then checks the bots in list order. The first full card ends the
 * round and settles Settings.playersCash.
 */
package com.zalratra.rusloto.loto;

import java.util.ArrayList;
import java.util.Random;

public class World {

	static final float TICK_INITIAL = 3.1f;
	/**
	 * Static, so every World shares the same tick length.
	 */
	static float tick = TICK_INITIAL;
	public boolean gameOver = false;
	Random random = new Random();
	float tickTime = 0;
	public boolean PLAYER_WIN = false;
	boolean BOT_WIN = false;
	public ArrayList<Player> playersList = new ArrayList<Player>();
	public String winName;
	private String[] botsNames = {"СЕРГЕЙ","ИННА","СВЕТА","АНДРЕЙ","НАТАША",
																"ПЕТР","ИВАН","ДИМА","ДАНИЛА","МАРИЯ"};
	public int bankGame = 0;
	public int bet = 100;
	public Player player;
	ArrayList<Integer> randBarrelList;
	ArrayList<Integer> currentBarrelList;

	public World() {
		createBarrelBag();
		currentBarrelList = new ArrayList<Integer>();
		player = new Player("Я сам!", Settings.playersCash);
		bankGame = bet;
		// nextInt(5) gives 0 to 4, and 0 becomes 2, so there are 1 to 4 bots. Each bot adds the
		// bet to the bank as the user does; for example, 3 bots make 400.
		int botsCount = random.nextInt(5);
			if (botsCount == 0) botsCount = 2;
			while (botsCount != 0){
				// Each name is picked independently, so two bots can share a name.
				playersList.add(new Player((botsNames[random.nextInt(botsNames.length)]),1000));
				botsCount--;
				bankGame += bet;
			}
	}

	public void update(float deltaTime) {
		if (gameOver) {
			return;
		}
		tickTime += deltaTime;
		

			// The loop catches up after a long frame: a deltaTime of 7 s with no carry runs two
			// ticks and leaves 0.8 s.
			while (tickTime > tick) {
				tickTime -= tick;
				// The user is checked before the new barrel is drawn, so marks made during the
				// last interval are judged first. A win pays the whole bank, which includes the
				// user's own bet.
				if (player.checkPlayersCards()) {
					if (Settings.soundEnabled) Assets.winsnd.play(1);
					PLAYER_WIN = true;
					Settings.playersCash = Settings.playersCash + bankGame;
					gameOver = true;
					return;
				}
				currentBarrels();
				int len = playersList.size();

				// filling bots card now
				if (currentBarrelList.size() > 0) {
					for (int i = 0; i < len; i++) {
						playersList.get(i).fillBotsCards(currentBarrelList.get(0));
					}
				}

				for (int i = 0; i < len; i++) {
					if (playersList.get(i).checkPlayersCards()) {
						if (Settings.soundEnabled) Assets.losesnd.play(1);
						BOT_WIN = true;
						Settings.playersCash -= bet;
						// Cash that falls to zero or below is reset to 1000.
						if (Settings.playersCash <=0) Settings.playersCash = 1000;
						winName = playersList.get(i).getPlayerName();
						gameOver = true;
						return;
					}
				}
			}
	}
	public void createBarrelBag() {
		ArrayList<Integer> numbers = new ArrayList<Integer>();
		for (int i = 1; i < 91; i++) {
			numbers.add(i);
		}
		randBarrelList = new ArrayList<Integer>();
		int len = numbers.size();
		// Each pass removes the picked number from numbers, so randBarrelList is a permutation of 1 to
		// 90 with no repeats.
		for (int i = 90; i != 0; i--) {
			int r = random.nextInt(len);
			randBarrelList.add(numbers.get(r));
			numbers.remove(r);
			len = numbers.size();
		}
	}
	public void currentBarrels() {
		if (Settings.soundEnabled) Assets.barrelsnd.play(1);
		int len = randBarrelList.size();
		if (len > 0) {
			currentBarrelList.add(0, randBarrelList.get(0));
			randBarrelList.remove(0);
		}
	}
}
