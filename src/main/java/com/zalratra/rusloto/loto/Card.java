/*
 * Builds one lotto card of three rows by nine columns, each row holding five numbers and four
 * blanks marked -1. Each column draws from its own pool (1–9 for column 0, tens for columns 1–7,
 * 80–90 for column 8), and all three rows share those pools, so no number repeats on a card. The
 * constructor calls createCards, which picks each row's blank columns with takeRandomCellNumber,
 * resets the pools with createAllNumbers, then fills the rows with fillCellofRow.
 */
package com.zalratra.rusloto.loto;

import java.util.ArrayList;
import java.util.Random;

public class Card {

    /**
     * Each card has its own generator; it picks both the blank columns and the numbers.
     */
    Random random;
    /**
     * Row values indexed by column 0–8: either a drawn number or -1 for a blank cell.
     */
    ArrayList<Integer> cardRow1;
    ArrayList<Integer> cardRow2;
    ArrayList<Integer> cardRow3;

    /**
     * Each starts as nine -1 entries, one per column, matching the shape of the card rows.
     */
    ArrayList<Integer> checkRow1;
    ArrayList<Integer> checkRow2;
    ArrayList<Integer> checkRow3;

    /**
     * Numbers not yet placed on this card, one pool per column; fillCellofRow removes each number
     * it draws.
     */
    private ArrayList<Integer> ten1_9;
    private ArrayList<Integer> ten10_19;
    private ArrayList<Integer> ten20_29;
    private ArrayList<Integer> ten30_39;
    private ArrayList<Integer> ten40_49;
    private ArrayList<Integer> ten50_59;
    private ArrayList<Integer> ten60_69;
    private ArrayList<Integer> ten70_79;
    private ArrayList<Integer> ten80_90;


    /**
     * Identifier given by the caller and returned unchanged by getCardNumber.
     */
    public int cardNumb;


    public Card (int cardNumb) {
        this.cardNumb = cardNumb;
        cardRow1 = new ArrayList<Integer>();
        cardRow2 = new ArrayList<Integer>();
        cardRow3 = new ArrayList<Integer>();

        random = new Random();

        checkRow1 = new ArrayList<>();
        checkRow2 = new ArrayList<>();
        checkRow3 = new ArrayList<>();

        for (int i = 0; i < 9; i++)
        {
            checkRow1.add(i, -1);
            checkRow2.add(i, -1);
            checkRow3.add(i, -1);
        }

        createAllNumbers();
        // Rows are filled here, so a new Card is complete when the constructor returns.
        createCards();
    }


    public int getCardNumber() {

        return cardNumb;
    }

    public void createCards() {
        // Each row picks its blanks independently, so one column may be blank in all three rows or
        // filled in all three; a column uses at most three numbers, well under the smallest pool
        // of nine.
        ArrayList<Integer> firstRowCells = takeRandomCellNumber();
        ArrayList<Integer> secondRowCells = takeRandomCellNumber();
        ArrayList<Integer> thirdRowCells = takeRandomCellNumber();
        // Pools are reset just before filling, so the three rows draw from one full set and
        // numbers stay unique across the card.
        createAllNumbers();

        // fillCellofRow appends, so each row list grows from empty to nine entries; values go in
        // draw order, so a column's numbers are not sorted top to bottom.
        fillCellofRow(firstRowCells, cardRow1);
        fillCellofRow(secondRowCells, cardRow2);
        fillCellofRow(thirdRowCells, cardRow3);
    }


    // Returns the 9 column indices of a row with 4 random ones replaced by -1 (empty cells)
    public ArrayList<Integer> takeRandomCellNumber() {
        // freeColumns shrinks as blanks are chosen; cellList starts as 0–8, so each value equals
        // its own index.
        ArrayList<Integer> freeColumns = new ArrayList<>();
        ArrayList<Integer> cellList = new ArrayList<>();

        for (int i = 0; i < 9; i++) {
            freeColumns.add(i);
            cellList.add(i);
        }

        ArrayList<Integer> emptyColumns = new ArrayList<>();

        // The four picks are distinct because each chosen column is removed from freeColumns.
        for (int w = 0; w < 4; w++) {
            int tempInd = random.nextInt(freeColumns.size());
            emptyColumns.add(freeColumns.get(tempInd));
            freeColumns.remove(tempInd);
        }

        for (int i = 0; i < emptyColumns.size(); i++) {
            for (int j = 0; j < cellList.size(); j++) {
                int indI = emptyColumns.get(i);
                int indJ = cellList.get(j);
                if (indI == indJ) {
                    // Using the value indJ as the index works because cellList holds j at index j
                    // until it is set; once set to -1 it never matches again. Example: blanks
                    // {1,4,5,7} give [0,-1,2,3,-1,-1,6,-1,8].
                    cellList.set(indJ, -1);
                }
            }
        }

        return cellList;
    }

    public void createAllNumbers()
    {

        ten1_9 = new ArrayList<>();
        for (int i = 1; i < 10; i++)
        {
            ten1_9.add(i);
        }

        ten10_19 = new ArrayList<>();
        for (int i = 10; i < 20; i++)
        {
            ten10_19.add(i);
        }

        ten20_29 = new ArrayList<>();
        for (int i = 20; i < 30; i++)
        {
            ten20_29.add(i);
        }

        ten30_39 = new ArrayList<>();
        for (int i = 30; i < 40; i++)
        {
            ten30_39.add(i);
        }

        ten40_49 = new ArrayList<>();
        for (int i = 40; i < 50; i++)
        {
            ten40_49.add(i);
        }

        ten50_59 = new ArrayList<>();
        for (int i = 50; i < 60; i++)
        {
            ten50_59.add(i);
        }

        ten60_69 = new ArrayList<>();
        for (int i = 60; i < 70; i++)
        {
            ten60_69.add(i);
        }

        ten70_79 = new ArrayList<>();
        for (int i = 70; i < 80; i++)
        {
            ten70_79.add(i);
        }

        ten80_90 = new ArrayList<>();
        // The bound 91 makes this pool 80–90, eleven numbers; the first pool has nine and the
        // other seven ten each, 90 in all.
        for (int i = 80; i < 91; i++) {
            ten80_90.add(i);
        }
    }

    /**
     * Walks the nine entries of rowCells: a column index draws a random number from that column's
     * pool and removes it, while -1 appends -1, so list keeps column positions. Example:
     * [0,-1,2,…] could give [7,-1,24,…].
     */
    public void fillCellofRow(ArrayList<Integer> rowCells, ArrayList<Integer> list)
    {

        for (int j = 0; j < rowCells.size(); j++)
        {
            if (rowCells.get(j)!=-1)
            {
                int columnNumber = rowCells.get(j);

                if (columnNumber == 0) {

                    int randInd = random.nextInt(ten1_9.size());
                    list.add(ten1_9.get(randInd));
                    ten1_9.remove(randInd);
                }

                if (columnNumber == 1)
                {
                    int randInd = random.nextInt(ten10_19.size());
                    list.add(ten10_19.get(randInd));
                    ten10_19.remove(randInd);
                }

                if (columnNumber == 2)
                {
                    int randInd = random.nextInt(ten20_29.size());
                    list.add(ten20_29.get(randInd));
                    ten20_29.remove(randInd);
                }

                if (columnNumber == 3)
                {
                    int randInd = random.nextInt(ten30_39.size());
                    list.add(ten30_39.get(randInd));
                    ten30_39.remove(randInd);
                }

                if (columnNumber == 4)
                {
                    int randInd = random.nextInt(ten40_49.size());
                    list.add(ten40_49.get(randInd));
                    ten40_49.remove(randInd);
                }

                if (columnNumber == 5)
                {
                    int randInd = random.nextInt(ten50_59.size());
                    list.add(ten50_59.get(randInd));
                    ten50_59.remove(randInd);
                }

                if (columnNumber == 6)
                {
                    int randInd = random.nextInt(ten60_69.size());
                    list.add(ten60_69.get(randInd));
                    ten60_69.remove(randInd);
                }

                if (columnNumber == 7)
                {
                    int randInd = random.nextInt(ten70_79.size());
                    list.add(ten70_79.get(randInd));
                    ten70_79.remove(randInd);
                }

                if (columnNumber == 8)
                {
                    int randInd = random.nextInt(ten80_90.size());
                    list.add(ten80_90.get(randInd));
                    ten80_90.remove(randInd);
                }
            }
            // For input from takeRandomCellNumber each entry is 0–8 or -1, so exactly one value is
            // appended per cell.
            if (rowCells.get(j) == -1)
            {
                list.add(-1);
            }

        }
    }

}
