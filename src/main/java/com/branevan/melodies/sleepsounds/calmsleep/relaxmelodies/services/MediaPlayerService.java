package com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Favorite;
import com.branevan.melodies.sleepsounds.calmsleep.relaxmelodies.model.Noise;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import broadcast.ReceiverRegistry;
import util.PreferenceUtils;

/**
 * Plays the chosen sounds in a loop, up to ten at once, and stops them all when the sleep timer
 * ends. Started and bound by MainActivity, so playback goes on while no screen shows.
 */
public class MediaPlayerService extends Service {

    /**
     * At ten sounds, toggleNoise refuses with 3, while playNoises quietly skips the rest.
     */
    public static final int MAX_PLAYING = 10;
    public static final int REGULAR_FADE_TIME = 1000;
    /**
     * With the regular 1000 ms fade, the level changes every 100 ms.
     */
    private static final int FADE_STEPS = 10;

    public interface ServiceCallback {
        void updatePlayingCount();

        /**
         * Called when a timer is set and every second while it runs; 0 when it ends or is off.
         */
        void updateTimer(int secondsLeft);
    }

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    /**
     * One looping player per playing sound, keyed by the sound's resource id.
     */
    public class Mixer {
        public final HashMap<Integer, MediaPlayer> players = new HashMap<>();

        /**
         * Callers check playingNoises first, because a second start for the same sound id would
         * replace its map entry.
         */
        void start(Noise noise) {
            MediaPlayer player = MediaPlayer.create(MediaPlayerService.this, noise.soundResId);
            player.setLooping(true);
            players.put(noise.soundResId, player);
            player.start();
            // The sound rises from silence to its level. A volume of 80 reaches 0.8 after
            // fadeTime.
            fade(player, 0, getVolume(noise) / 100.0F, null);
        }

        void stop(Noise noise) {
            // The player is removed before release, so its pending fade steps find it gone and
            // skip it.
            MediaPlayer player = players.remove(noise.soundResId);
            if (player != null) {
                player.release();
            }
        }

        /**
         * Moves the player's level in steps over the fade time, then runs end (if any).
         */
        void fade(final MediaPlayer player, final float from, final float to, final Runnable end) {
            player.setVolume(from, from);
            for (int step = 1; step <= FADE_STEPS; step++) {
                // From 0 to 0.8, steps run 0.08, 0.16 … 0.8. Step k is posted at fadeTime·k/10 ms,
                // for example 100, 200 … 1000 ms.
                final float level = from + (to - from) * step / FADE_STEPS;
                final boolean last = step == FADE_STEPS;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A player stopped meanwhile is released and must not be touched
                        if (players.containsValue(player)) {
                            player.setVolume(level, level);
                            if (last && end != null) {
                                end.run();
                            }
                        }
                    }
                }, (long) fadeTime * step / FADE_STEPS);
            }
        }
    }

    public final Mixer mixer = new Mixer();
    public final List<Noise> playingNoises = new ArrayList<>();
    /**
     * This may be null while nothing is bound, and every call checks for that.
     */
    public ServiceCallback callback;
    public boolean paused;
    /**
     * uniqueId of the favorite whose mix plays, null when the mix is no favorite.
     */
    public String playingFavoriteId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IBinder binder = new LocalBinder();
    private int fadeTime = REGULAR_FADE_TIME;
    private int secondsLeft;

    /**
     * One second per tick. setTimer(3) reports 3 at once, then 2, 1, 0 at 1, 2 and 3 s, and stops
     * everything at 0.
     */
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                stopAll();
            }
            if (callback != null) {
                callback.updateTimer(secondsLeft);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Pending fade steps and timer ticks are dropped first, so none runs after the players are
        // released.
        handler.removeCallbacksAndMessages(null);
        stopPlayers();
        super.onDestroy();
    }

    public int getPlayingCount() {
        return playingNoises.size();
    }

    /**
     * The sound's level from 0 to 100: its own volume when set, else the stored one.
     */
    public int getVolume(Noise noise) {
        // -1 means the sound has no volume of its own. Stored levels default to 100, giving full
        // volume 1.0.
        return noise.volume != -1 ? noise.volume : PreferenceUtils.getInt(this, "volume_" + noise.soundResId, 100);
    }

    /**
     * @return 1 when the sound started, 2 when it stopped, 3 when ten sounds already play
     */
    public int toggleNoise(Noise noise) {
        // A tap on a playing sound stops it. Any change to the mix means it is no longer the
        // favorite that was played.
        if (playingNoises.contains(noise)) {
            Noise.removeFromList(playingNoises, noise);
            mixer.stop(noise);
            playingFavoriteId = null;
            return 2;
        }
        // At ten, nothing changes.
        if (playingNoises.size() >= MAX_PLAYING) {
            return 3;
        }
        // Adding a sound while paused resumes the others, so all play together.
        unpauseAll();
        Noise.addToList(playingNoises, noise);
        mixer.start(noise);
        playingFavoriteId = null;
        return 1;
    }

    /**
     * This returns false when nothing plays. With fade, each player sinks to 0 and pauses when its
     * fade ends, but paused is set at once.
     */
    public boolean pause(boolean fade) {
        if (playingNoises.isEmpty()) {
            return false;
        }
        for (Noise noise : playingNoises) {
            final MediaPlayer player = mixer.players.get(noise.soundResId);
            if (fade) {
                mixer.fade(player, getVolume(noise) / 100.0F, 0, new Runnable() {
                    @Override
                    public void run() {
                        player.pause();
                    }
                });
            } else {
                player.pause();
            }
        }
        paused = true;
        return true;
    }

    /**
     * This returns false when nothing plays. Players restart only if paused was set.
     */
    public boolean resume(boolean fade) {
        if (playingNoises.isEmpty()) {
            return false;
        }
        unpauseAll();
        if (fade) {
            for (Noise noise : playingNoises) {
                mixer.fade(mixer.players.get(noise.soundResId), 0, getVolume(noise) / 100.0F, null);
            }
        }
        return true;
    }

    /**
     * This does nothing unless paused.
     */
    public void unpauseAll() {
        if (paused) {
            for (MediaPlayer player : mixer.players.values()) {
                player.start();
            }
            paused = false;
        }
    }

    /**
     * The value is in milliseconds and is read when a fade is scheduled, so fades already running
     * keep their timing.
     */
    public void setFadeTime(int fadeTime) {
        this.fadeTime = fadeTime;
    }

    /**
     * Plays the favorite's stored sounds at their stored volumes, or stops them when that
     * favorite is the one playing.
     */
    public void playNoises(Favorite favorite) {
        // This is read before stopPlayers clears playingFavoriteId. A second tap on the playing
        // favorite therefore stops it and starts nothing.
        boolean playing = favorite.uniqueId.equals(playingFavoriteId);
        stopPlayers();
        if (!playing) {
            for (Noise noise : Noise.getFavoriteNoise(favorite.uniqueId)) {
                // Sounds past ten and duplicates are skipped without notice.
                if (playingNoises.size() < MAX_PLAYING && !playingNoises.contains(noise)) {
                    playingNoises.add(noise);
                    mixer.start(noise);
                }
            }
            playingFavoriteId = favorite.uniqueId;
        }
        // "favorite_play" is sent both when the favorite starts and when it stops.
        ReceiverRegistry.getInstance(this).sendBroadcast(new Intent("favorite_play"));
        if (callback != null) {
            callback.updatePlayingCount();
        }
    }

    /**
     * Stops every sound when the given number of seconds has passed; 0 cancels the timer.
     */
    public void setTimer(int seconds) {
        // Any earlier countdown is dropped first, so two never run at once. 0 or less just cancels
        // it.
        handler.removeCallbacks(timerTick);
        secondsLeft = seconds;
        if (seconds > 0) {
            handler.postDelayed(timerTick, 1000);
        }
        if (callback != null) {
            callback.updateTimer(seconds);
        }
    }

    /**
     * This is stopPlayers plus the "stop_all" broadcast and a count update. The timer and
     * onDestroy lead here or to stopPlayers.
     */
    public void stopAll() {
        stopPlayers();
        ReceiverRegistry.getInstance(this).sendBroadcast(new Intent("stop_all"));
        if (callback != null) {
            callback.updatePlayingCount();
        }
    }

    /**
     * Releases every player and resets all playing state. Fade steps still queued find the map
     * empty and skip.
     */
    private void stopPlayers() {
        for (MediaPlayer player : mixer.players.values()) {
            player.release();
        }
        mixer.players.clear();
        playingNoises.clear();
        paused = false;
        playingFavoriteId = null;
    }
}
