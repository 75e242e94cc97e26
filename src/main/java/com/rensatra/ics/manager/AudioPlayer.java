/*
 * Plays one audio file at a time through a single shared MediaPlayer, and pause, resume and
 * release all act on that instance. play creates the player on first use and resets it on later
 * calls, so a new file stops the current one. release drops the player, and the next play builds a
 * new one.
 */
package com.rensatra.ics.manager;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer {

    private static MediaPlayer player;
    private static boolean paused = false;

    public static void play(String path, MediaPlayer.OnCompletionListener l) {
        if (player == null) {
            player = new MediaPlayer();
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Resetting on error lets the next play set a new source. Returning false lets
                    // Android also call the completion listener.
                    player.reset();
                    return false;
                }
            });

        } else {
            player.reset();
        }
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);//设置播放类型
            player.setOnCompletionListener(l);
            player.setDataSource(path);
            // prepare blocks the caller until the source is ready. Any failure, such as a bad
            // path, is only printed, and nothing plays.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            paused = true;
        }
    }

    public static void resume() {
        // paused is set only by pause and cleared only here, so resume has no effect unless pause
        // actually stopped playback.
        if (player != null && paused) {
            player.start();
            paused = false;
        }

    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

}
