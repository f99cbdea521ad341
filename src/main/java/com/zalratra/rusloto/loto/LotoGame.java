/*
 * Concrete AndroidGame that supplies a new LoadingScreen, bound to itself, as its start screen.
 */
package com.zalratra.rusloto.loto;

import com.zalratra.rusloto.framework.Screen;
import com.zalratra.rusloto.framework.impl.AndroidGame;

public class LotoGame extends AndroidGame {
    public Screen getStartScreen() {
        return new LoadingScreen(this);
    }
}
