/*
 * Shared static store for the game's images and sounds. Every field is null until
 * LoadingScreen.update assigns it, so code that reads these fields must run after that screen has
 * loaded them.
 */
package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.Pixmap;
import com.zalratra.rusloto.framework.Sound;

public class Assets
{
	public static Pixmap numbers;
	public static Pixmap cells;
	public static Pixmap cross;
	public static Pixmap cardnumbers;
	public static Pixmap cardback;
	public static Pixmap play;
	public static Pixmap playerwin;
	public static Pixmap playerlost;
	public static Pixmap avatar;
	public static Pixmap bmpfont;
	public static Pixmap bmpfontdial;
	public static Pixmap mainmenu;
	public static Pixmap button;
	public static Pixmap mute;
	public static Pixmap help1;
	public static Pixmap help2;
	public static Pixmap help3;
	public static Pixmap help4;
	public static Pixmap rategame;
	public static Pixmap playertable;

	public static Sound click;
	public static Sound barrelsnd;
	public static Sound hidecell;
	public static Sound winsnd;
	public static Sound losesnd;

}
