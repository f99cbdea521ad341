/*
 * Draws the main menu and turns released touches into actions: toggling sound, opening the game or
 * help screen, or sharing the app. update reads only TOUCH_UP events and tests each one against
 * fixed rectangles with inBounds. It returns as soon as it hands control to another screen.
 * present paints the background, the menu image, the cash counter and the sound and share buttons,
 * and drawDialText renders the cash from a bitmap font sheet. Sound state and cash live in static
 * Settings fields, which pause writes to storage.
 */
package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.Color;
import com.zalratra.rusloto.framework.Game;
import com.zalratra.rusloto.framework.Graphics;
import com.zalratra.rusloto.framework.Input;
import com.zalratra.rusloto.framework.Screen;

import java.util.List;

public class MainMenuScreen extends Screen {
	public MainMenuScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// Only releases act, so pressing and dragging does nothing until the finger lifts, and
			// the hit tests use the release point.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// The sound toggle does not return, so the later checks and events still run. Its
				// rectangle overlaps none of the others, so one release triggers at most one
				// action. The click plays after the flip, so turning sound off is silent and
				// turning it on clicks.
				if (inBounds(event, 10, 1450, 230, 140)) { // Sound ON/OFF
					Settings.soundEnabled = !Settings.soundEnabled;
					if (Settings.soundEnabled)
						Assets.click.play(1);
				}
				// This rectangle matches where present draws the menu image at 180,500, and the
				// help rectangle sits directly below it at y 700. Returning right after setScreen
				// stops this screen from handling the rest of this frame's events.
				if (inBounds(event, 180, 500, 600, 200)) {
					game.setScreen(new GameScreen(game));
					if (Settings.soundEnabled)
						Assets.click.play(1);
					return;
				}
				if (inBounds(event, 180, 700, 600, 200)) {
					game.setScreen(new HelpScreen(game));
					if (Settings.soundEnabled)
						Assets.click.play(1);
					return;
				}
				// Unlike the screen switches, this button plays the click before its action runs.
				if (inBounds(event, 244, 1450, 234, 146)) { // Share app
					if (Settings.soundEnabled)
						Assets.click.play(1);
					game.shareApp();
					return;
				}
			}
		}
	}

	/**
	 * Strict comparisons plus the minus 1 leave out the edge pixels. For x 10 and width 230 a
	 * touch hits only when event.x is 11 to 238, and y 1450 with height 140 gives 1451 to 1588.
	 */
	private boolean inBounds(Input.TouchEvent event, int x, int y, int width,
			int height) {
		if (event.x > x && event.x < x + width - 1 && event.y > y
				&& event.y < y + height - 1)
			return true;
		else
			return false;
	}
	@Override
	public void present(float deltaTime) {
		Graphics g = game.getGraphics();

		g.clear(Color.convert(41, 98, 33, 255));
		g.drawPixmap(Assets.mainmenu, 180, 500);

		// Buttons
		g.drawPixmap(Assets.button, 720, 15); // Players cash MONEY
		// The cash becomes a string through concatenation with an empty string and is drawn over
		// the button background. Glyphs advance 19 px each, so a value like 1500 covers x 750 to
		// 823.
		drawDialText(g, ""+Settings.playersCash, 750, 50);
		g.drawPixmap(Assets.bmpfontdial, g.getWidth() -120, 35, 70,250, 59,59);
		
		g.drawPixmap(Assets.button, 10, 1450);// MUTE/UNMUTE
		// Both states draw the same sprite from source 0,0 and differ only in source width, 72 px
		// when sound is on and 50 px when it is off. The off state therefore shows only the
		// narrower left part.
		if (Settings.soundEnabled)
			g.drawPixmap(Assets.mute, 75, 1470,0,0,72,70);
		else
			g.drawPixmap(Assets.mute, 75, 1470,0,0,50,70);
		g.drawPixmap(Assets.button, 244, 1450);// share
		// The share icon is the 80 by 80 region at source x 80 in the same sheet as the mute icon.
		g.drawPixmap(Assets.mute, 300, 1465, 80, 0,80,80); // share pic

	}
	/**
	 * Draws a string one glyph at a time from the Assets.bmpfontdial sheet, each glyph a 17 by 26
	 * source region placed at the current x and the fixed y. The recognized characters are the
	 * digits 0 to 9 and the Unicode Cyrillic capitals U+0410 to U+042F, and each one picks fixed
	 * source coordinates. Any other character, such as a minus sign, draws nothing but still moves
	 * the pen.
	 */
	public void drawDialText(Graphics g, String line, int x, int y) {
		int srcX = 0;
		int srcY = 0;
		int srcWidth = 17;
		int srcHeight = 26;

		for (int i = 0; i < line.length(); i++) {
			char character = line.charAt(i);
			if (character == '\u0410') {
				srcX = 106;
				srcY = 39;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0411') {
				srcX = 1;
				srcY = 75;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0412') {
				srcX = 22;
				srcY = 75;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0413') {
				srcX = 44;
				srcY = 75;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0414') {
				srcX = 64;
				srcY = 75;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0415') {
				srcX = 85;
				srcY = 75;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0416') {
				srcX = 107;
				srcY = 75;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0417') {
				srcX = 1;
				srcY = 111;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0418') {
				srcX = 22;
				srcY = 111;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0419') {
				srcX = 44;
				srcY = 111;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u041a') {
				srcX = 64;
				srcY = 111;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u041b') {
				srcX = 85;
				srcY = 111;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u041c') {
				srcX = 107;
				srcY = 111;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u041d') {
				srcX = 1;
				srcY = 147;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u041e') {
				srcX = 22;
				srcY = 147;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u041f') {
				srcX = 44;
				srcY = 147;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0420') {
				srcX = 64;
				srcY = 147;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0421') {
				srcX = 85;
				srcY = 147;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0422') {
				srcX = 107;
				srcY = 147;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0423') {
				srcX = 1;
				srcY = 183;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0424') {
				srcX = 22;
				srcY = 183;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0425') {
				srcX = 44;
				srcY = 183;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0426') {
				srcX = 64;
				srcY = 183;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0427') {
				srcX = 85;
				srcY = 183;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0428') {
				srcX = 107;
				srcY = 183;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u0429') {
				srcX = 1;
				srcY = 219;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u042a') {
				srcX = 22;
				srcY = 219;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u042b') {
				srcX = 44;
				srcY = 219;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u042c') {
				srcX = 64;
				srcY = 219;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u042d') {
				srcX = 85;
				srcY = 219;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u042e') {
				srcX = 107;
				srcY = 219;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '\u042f') {
				srcX = 1;
				srcY = 255;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			// Digits 0 to 4 share source y 2, and digits 5 to 9 share source y 38.
			if (character == '0') {
				srcX = 22;
				srcY = 2;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '1') {
				srcX = 44;
				srcY = 2;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '2') {
				srcX = 64;
				srcY = 2;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '3') {
				srcX = 85;
				srcY = 2;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '4') {
				srcX = 107;
				srcY = 2;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '5') {
				srcX = 1;
				srcY = 38;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '6') {
				srcX = 22;
				srcY = 38;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '7') {
				srcX = 44;
				srcY = 38;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '8') {
				srcX = 64;
				srcY = 38;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			if (character == '9') {
				srcX = 85;
				srcY = 38;
				g.drawPixmap(Assets.bmpfontdial, x, y, srcX, srcY, srcWidth,
						srcHeight);
			}
			// The pen moves by the glyph width plus a 2 px gap, 19 px per character, whether or
			// not a glyph was drawn, so an unknown character leaves a blank space.
			x += srcWidth + 2;
		}
	}

	@Override
	public void pause() {
		// Saving on pause writes sound and cash changes made on this screen through the game's
		// file IO.
		Settings.save(game.getFileIO());
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
