/*
 * Loads music and sound effects from the app's assets. Each music file gets its own MediaPlayer
 * through AndroidMusic, while every sound is loaded into one shared SoundPool and wrapped, with
 * its pool id, in AndroidSound. A file that can't be opened becomes an unchecked RuntimeException
 * naming the file.
 */
package com.zalratra.rusloto.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zalratra.rusloto.framework.Audio;
import com.zalratra.rusloto.framework.Music;
import com.zalratra.rusloto.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
    private final AssetManager assets;
    private final SoundPool soundPool;

    public AndroidAudio(Activity activity) {
        // The device's volume keys then act on the music stream while this activity is in front.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.assets = activity.getAssets();
        // At most 20 sounds from this pool play at the same time.
        this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
    }

    @Override
    public Music newMusic(String filename) {
        // The player and the pool keep their own copy of the descriptor, so it is closed here.
        try (AssetFileDescriptor assetDescriptor = assets.openFd(filename)) {
            return new AndroidMusic(assetDescriptor);
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load music '" + filename + "'", e);
        }
    }

    @Override
    public Sound newSound(String filename) {
        try (AssetFileDescriptor assetDescriptor = assets.openFd(filename)) {
            // The id that load returns is what AndroidSound later plays and unloads.
            return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 1));
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load sound '" + filename + "'", e);
        }
    }
}
