/*
 * Holds one participant's three loto cards and the marks on their cells, and decides when a card
 * is won. Each Card pairs the number rows cardRow1 to cardRow3 with the check rows checkRow1 to
 * checkRow3. A cell counts as marked once its check entry equals its number. The user's cells are
 * marked through getTouchedNumber followed by setTouchedCell, and bots' cells through
 * fillBotsCards. checkPlayersCards then compares the two row sets card by card.
 */
package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.Graphics;

import java.util.ArrayList;

public class Player {
	private String name;
	public Card card;
	public Card card2;
	public Card card3;
	public int fullRows = 0;
	/**
	 * Keeps the cards in the order card, card2, card3, so that bot filling and the win check can
	 * loop over them.
	 */
	private ArrayList<Card> cardList =  new ArrayList<Card>();
	public int apartment1 = 0;
	public int apartment2 = 0;
	public int bank = 0;
	public int money = 0;
	public Player(String name, int money){
		this.name = name;
		this.money = money;
		card = new Card(1);
		card2 = new Card(2);
		card3 = new Card(3);
		cardList.add(card);
		cardList.add(card2);
		cardList.add(card3);
	}
	public String getPlayerName(){
		return name;
	}
	/**
	 * Maps a touch to a card cell on the 102 px grid that GameScreen.drawCard draws, from x 21 and
	 * from each card's top row. Returns {cell value, screen row j, column i}. If no card row
	 * matches, it returns {0, 0, 0}. Rows 12 to 14 belong to card, 9 to 11 to card2, and 6 to 8 to
	 * card3.
	 */
	public int[] getTouchedNumber( Graphics g, int x, int y){
		int[] touchedNumbArray = new int[3];
		// For example, x=300 gives column 2. A touch right of the last column matches no cell.
		int i = (x - 21) / 102;
		// A touch left of x 21 still gives column 0, because integer division truncates toward
		// zero: x 0 gives -21/102, which is 0.
		if (i > 8) return touchedNumbArray;
		// The three blocks run in turn, and each writes only when its j lands in its own three
		// rows. With a height of 1600 and y 1400, this block gives j 13 and reads card.cardRow2.
		// The card2 block gives 9 + 455/102 = 13 and the card3 block gives 6 + 791/102 = 13, so
		// neither overwrites the result.
		if ( y > (g.getHeight() - 318)){
			int j = 12 + (y - g.getHeight() + 318) / 102;
				if (j == 12) {
					touchedNumbArray[0] = card.cardRow1.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
				if (j == 13) {
					touchedNumbArray[0] = card.cardRow2.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
				if (j == 14){
					touchedNumbArray[0] = card.cardRow3.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
		}
		
		if ( y > (g.getHeight() - 655)){
			// Touches in the 31 px strip just above the first card's area give j 12 here, which
			// this block ignores, so those touches return zeros.
			int j = 9 + (y - g.getHeight() + 655) / 102;
				if (j == 9) {
					touchedNumbArray[0] = card2.cardRow1.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
				if (j == 10) {
					touchedNumbArray[0] = card2.cardRow2.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
				if (j == 11) {
					touchedNumbArray[0] = card2.cardRow3.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
		}
		if ( y > (g.getHeight() - 991)){
			int j = 6 + (y - g.getHeight() + 991) / 102;
				if (j == 6) {
					touchedNumbArray[0] = card3.cardRow1.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
				if (j == 7) {
					touchedNumbArray[0] = card3.cardRow2.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
				if (j == 8) {
					touchedNumbArray[0] = card3.cardRow3.get(i);
					touchedNumbArray[1] = j;
					touchedNumbArray[2] = i;
				}
			
		}
		return touchedNumbArray;
	}
	/**
	 * Takes the row number and column that getTouchedNumber returned, and marks the cell by
	 * writing its value into the check row. Any other line value changes nothing.
	 */
	public void setTouchedCell(int cellValue, int line, int i){
			if (line == 12)
				card.checkRow1.set(i, cellValue);
			if (line == 13)
				card.checkRow2.set(i, cellValue);
			if (line == 14)
				card.checkRow3.set(i, cellValue);

			if (line == 9)
				card2.checkRow1.set(i, cellValue);
			if (line == 10)
				card2.checkRow2.set(i, cellValue);
			if (line == 11)
				card2.checkRow3.set(i, cellValue);
			
			if (line == 6)
				card3.checkRow1.set(i, cellValue);
			if (line == 7)
				card3.checkRow2.set(i, cellValue);
			if (line == 8)
				card3.checkRow3.set(i, cellValue);
		
	}
	/**
	 * Marks every cell on all three cards whose number equals barrelNumber by copying that number
	 * into the matching check row. The column count comes from cardRow1 and is used for all three
	 * rows.
	 */
	public void fillBotsCards(int barrelNumber){
		int len = cardList.size();
		Card currentCard;
		for (int j = 0; j < len; j++){
			currentCard = cardList.get(j);
			int len2 = currentCard.cardRow1.size();
			int cellNumber = 0;
			for (int i = 0; i < len2; i++){
				cellNumber = currentCard.cardRow1.get(i);
				if (barrelNumber == cellNumber){
					currentCard.checkRow1.set(i, cellNumber);
				}
				cellNumber = currentCard.cardRow2.get(i);
				if (barrelNumber == cellNumber){
					currentCard.checkRow2.set(i, cellNumber);
				}
				cellNumber = currentCard.cardRow3.get(i);
				if (barrelNumber == cellNumber){
					currentCard.checkRow3.set(i, cellNumber);
				} 
			}
		}
	}
	/**
	 * A row is full when all nine number entries equal their check entries. fullRows restarts at 0
	 * for each card, so the count is per card, and afterward it holds the count for the last card
	 * checked. apartment1, apartment2 and bank are only set here and never cleared. The method
	 * returns true at the first card with all three rows full and leaves later cards unchecked.
	 */
	public boolean checkPlayersCards(){
		int cardNumber = 0;
		int markedNumber = 0;
		int len = cardList.size();
		Card currentCard;
		for (int j = 0; j < len; j++){
			currentCard = cardList.get(j);
			fullRows = 0;
			// Checking row1
			for (int i = 0; i < 9; i++){
				cardNumber = currentCard.cardRow1.get(i);
 
				markedNumber = currentCard.checkRow1.get(i);
				if (cardNumber != markedNumber) break;
				if (i == 8){
					 fullRows++;
				}
			}
			// Checking row2
			for (int i = 0; i < 9; i++){
				cardNumber = currentCard.cardRow2.get(i);
				markedNumber = currentCard.checkRow2.get(i);
				if (cardNumber != markedNumber) break;
				if (i == 8){
					fullRows++;
				}
			}
			//Checking row3
			for (int i = 0; i < 9; i++){
				cardNumber = currentCard.cardRow3.get(i);
				markedNumber = currentCard.checkRow3.get(i);
				if (cardNumber != markedNumber) break;
				if (i == 8){
					fullRows++;
				}
			}
			if (fullRows == 1) 
				apartment1 = 1;
			if (fullRows == 2) 
				apartment2 = 2;
			if (fullRows == 3){ 
				bank = 3;
				return true;
			} 
		}
		return false;
		
	}

}
