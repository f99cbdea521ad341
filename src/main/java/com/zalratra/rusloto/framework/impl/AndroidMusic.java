/*
 * Wraps one MediaPlayer for one music asset and uses isPrepared to track whether start may be
 * called without a new prepare. The constructor prepares the player synchronously. play prepares
 * it again after a stop or after the end of the track, and onCompletion stops the player and
 * clears the flag, so isStopped turns true when a track that does not loop ends. The flag is read
 * and written under this object's lock, because the completion callback can arrive between the
 * other calls.
 */
package com.zalratra.rusloto.framework.impl;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.zalratra.rusloto.framework.Music;

import java.io.IOException;

/**
 * Stopped means not prepared: play prepares the player again after a stop or the end of the track.
 */
public class AndroidMusic implements Music, OnCompletionListener {
    private final MediaPlayer mediaPlayer;
    private boolean isPrepared = false;

    public AndroidMusic(AssetFileDescriptor assetDescriptor) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
                    assetDescriptor.getStartOffset(), assetDescriptor.getLength());
            // prepare blocks until the file is ready to start.
            mediaPlayer.prepare();
            isPrepared = true;
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            throw new RuntimeException("Couldn't load music", e);
        }
    }

    @Override
    public void play() {
        // A start while the player is already playing is skipped.
        if (mediaPlayer.isPlaying())
            return;
        try {
            synchronized (this) {
                // After a stop the player can't start until it has been prepared again.
                if (!isPrepared)
                    mediaPlayer.prepare();
                isPrepared = true;
                mediaPlayer.start();
            }
        } catch (IOException e) {
            throw new RuntimeException("Couldn't play music", e);
        }
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
        synchronized (this) {
            isPrepared = false;
        }
    }

    @Override
    public void pause() {
        // Pause is only sent while the player is playing, because MediaPlayer treats a pause in
        // another state as an error.
        if (mediaPlayer.isPlaying())
            mediaPlayer.pause();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public synchronized boolean isStopped() {
        return !isPrepared;
    }

    @Override
    public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    @Override
    public void dispose() {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        // After release the player can't be used again, so no other method may follow dispose.
        mediaPlayer.release();
    }

    @Override
    public synchronized void onCompletion(MediaPlayer player) {
        // A finished player can't be prepared again until it is stopped.
        player.stop();
        // The next play prepares again, and until then isStopped reports true.
        isPrepared = false;
    }
}
