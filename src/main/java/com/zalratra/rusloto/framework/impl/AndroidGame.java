package com.zalratra.rusloto.framework.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalratra.rusloto.framework.Audio;
import com.zalratra.rusloto.framework.FileIO;
import com.zalratra.rusloto.framework.Game;
import com.zalratra.rusloto.framework.Graphics;
import com.zalratra.rusloto.framework.Input;
import com.zalratra.rusloto.framework.Screen;

/**
 * The activity that hosts the game: it owns the frame buffer, the render view and the framework
 * parts, and carries out the host calls of Game on the main thread.
 */
public abstract class AndroidGame extends Activity implements Game {
    /**
     * The screens are laid out for a 960x1600 portrait frame buffer.
     */
    static final int FRAME_BUFFER_WIDTH = 960;
    static final int FRAME_BUFFER_HEIGHT = 1600;
    /** The game's page in the store, on the web; the package name follows. */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    private static AndroidGame context;

    AndroidRenderView renderView;
    Graphics graphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;
    FrameLayout layout;
    AdView adView;
    InterstitialAd interstitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Bitmap frameBuffer = Bitmap.createBitmap(FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT,
                Bitmap.Config.ARGB_8888);
        renderView = new AndroidRenderView(this, frameBuffer);
        fileIO = new AndroidFileIO(this);
        graphics = new AndroidGraphics(fileIO, frameBuffer);
        audio = new AndroidAudio(this);
        input = new AndroidInput(renderView, FRAME_BUFFER_WIDTH, FRAME_BUFFER_HEIGHT);
        screen = getStartScreen();

        layout = new FrameLayout(this);
        layout.addView(renderView);
        setContentView(layout);

        interstitial = new InterstitialAd(this);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        screen.resume();
        renderView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        renderView.pause();
        screen.pause();

        if (isFinishing())
            screen.dispose();
    }

    /**
     * The running activity; the screens post the host calls to its main looper.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        return graphics;
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");

        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public void startGooglePlay() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No Play Market app: its page opens in the browser.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(STORE_PAGE + getPackageName())));
        }
    }

    @Override
    public void shareApp() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + getPackageName());
        startActivity(Intent.createChooser(send, null));
    }

    /**
     * The banner is made and loaded on the first call; later calls change nothing.
     */
    @Override
    public void createAdmobAd() {
        if (adView != null)
            return;
        adView = new AdView(this);
        layout.addView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void displInt() {
        if (interstitial.isLoaded())
            interstitial.show();
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
