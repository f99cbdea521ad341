package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.Game;
import com.zalratra.rusloto.framework.Input;
import com.zalratra.rusloto.framework.Pixmap;
import com.zalratra.rusloto.framework.Screen;

import java.util.List;

/**
 * Shows the four help pages over the whole screen. A tap turns the page, and a tap on the last
 * page goes back to the main menu.
 */
public class HelpScreen extends Screen {
	private final Pixmap[] pages = {Assets.help1, Assets.help2, Assets.help3, Assets.help4};
	private int page = 0;

	public HelpScreen(Game game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			if (touchEvents.get(i).type == Input.TouchEvent.TOUCH_UP) {
				if (Settings.soundEnabled)
					Assets.click.play(1);
				page++;
				if (page == pages.length) {
					game.setScreen(new MainMenuScreen(game));
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		game.getGraphics().drawPixmap(pages[page], 0, 0);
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
