/*
 * First screen of the game: update loads every image and sound into the static Assets fields,
 * loads settings through the game's FileIO, then replaces itself with a MainMenuScreen via
 * game.setScreen. Drawing, pause, resume and dispose do nothing, because all the work happens in
 * update.
 */
package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.Game;
import com.zalratra.rusloto.framework.Graphics;
import com.zalratra.rusloto.framework.Screen;

public class LoadingScreen extends Screen
{
	public LoadingScreen(Game game)
	{
		super(game);                
	}
    
	/**
	 * Loads everything on the calling thread, so this update does not return until every file has
	 * been read; deltaTime is ignored.
	 */
	public void update(float deltaTime)
	{

		// Every pixmap is requested as ARGB4444, the .jpg files included, so all images share one
		// pixel format.
		Graphics g = game.getGraphics();
		Assets.numbers = g.newPixmap("numbers.png", Graphics.PixmapFormat.ARGB4444);

		Assets.cells = g.newPixmap("cells.jpg", Graphics.PixmapFormat.ARGB4444);

		Assets.cardnumbers = g.newPixmap("cardnumbers.png", Graphics.PixmapFormat.ARGB4444);

		Assets.cross = g.newPixmap("cross.png", Graphics.PixmapFormat.ARGB4444);

		Assets.cardback = g.newPixmap("cardback.jpg", Graphics.PixmapFormat.ARGB4444);

		Assets.play = g.newPixmap("play.png", Graphics.PixmapFormat.ARGB4444);

		Assets.playerwin = g.newPixmap("playerwin.png", Graphics.PixmapFormat.ARGB4444);

		Assets.playerlost = g.newPixmap("playerlost.png", Graphics.PixmapFormat.ARGB4444);

		Assets.avatar = g.newPixmap("avatar.png", Graphics.PixmapFormat.ARGB4444);

		Assets.bmpfont = g.newPixmap("bmpfont.png", Graphics.PixmapFormat.ARGB4444);

		Assets.bmpfontdial = g.newPixmap("bmpfontdial.png", Graphics.PixmapFormat.ARGB4444);

		Assets.mainmenu = g.newPixmap("mainmenu.png", Graphics.PixmapFormat.ARGB4444);

		Assets.button = g.newPixmap("button.png", Graphics.PixmapFormat.ARGB4444);

		Assets.mute = g.newPixmap("mute.png", Graphics.PixmapFormat.ARGB4444);

		Assets.help1 = g.newPixmap("help1.jpg", Graphics.PixmapFormat.ARGB4444);

		Assets.help2 = g.newPixmap("help2.jpg", Graphics.PixmapFormat.ARGB4444);

		Assets.help3 = g.newPixmap("help3.jpg", Graphics.PixmapFormat.ARGB4444);

		Assets.help4 = g.newPixmap("help4.jpg", Graphics.PixmapFormat.ARGB4444);

		Assets.rategame = g.newPixmap("rategame.png", Graphics.PixmapFormat.ARGB4444);

		Assets.playertable = g.newPixmap("playertable.png", Graphics.PixmapFormat.ARGB4444);

		// Sound files are .ogg, and game.getAudio() is called again for each one rather than kept
		// in a local as the Graphics object is.
		Assets.click = game.getAudio().newSound("click.ogg");

		Assets.barrelsnd = game.getAudio().newSound("barrelsnd.ogg");

		Assets.hidecell = game.getAudio().newSound("hidecell.ogg");

		Assets.winsnd = game.getAudio().newSound("winsnd.ogg");

		Assets.losesnd = game.getAudio().newSound("losesnd.ogg");

        // Settings are read after the assets and before the screen switch, so every Assets field
        // and the settings are in place before MainMenuScreen is constructed.
        Settings.load(game.getFileIO());
		game.setScreen(new MainMenuScreen(game));
	}
   
	public void present(float deltaTime)
	{                
	}
    
	public void pause()
	{
	}

	public void resume()
	{       
	}
    
	public void dispose()
	{
	}
}
