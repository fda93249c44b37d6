/*
 * Keeps one process-wide MediaPlayer that plays one Uri at a time and reports its state to a
 * weakly held Listener on the UI thread. Callers get the controller from getInstance, then call
 * play and pause with the Uri they mean; a pause for any other Uri is ignored. MediaPlayer
 * callbacks and the play and pause calls all go through PlayerListener, which shares prepared,
 * playWhenReady, mediaItem and progressTask with the controller. While playing, a ProgressTask on
 * the shared Timer posts the position every 200 ms. After release the player is null, and the next
 * getInstance builds a new controller.
 */
package im.crisp.client.internal.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import im.crisp.client.Crisp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class PlayerController {
    /**
     * Delay between progress ticks, so the position is reported five times a second.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;

    /**
     * Replaced by getInstance once release has set its player to null.
     */
    private static PlayerController instance;

    /**
     * The application context, so the singleton keeps no caller's Activity alive.
     */
    private final Context context;

    /**
     * One Timer runs every ProgressTask; release cancels it for good.
     */
    private final Timer timer = new Timer();

    private TimerTask progressTask;

    /**
     * Held weakly so the controller never keeps the listener alive; once it is collected,
     * notifications are dropped.
     */
    private WeakReference<Listener> listenerReference;

    /**
     * The Uri now loaded, which play and pause match against; cleared on error so the next play of
     * that Uri reloads it.
     */
    private Uri mediaItem;

    private MediaPlayer player;

    /**
     * True from onPrepared until reset or an error; start and pause are only sent to the player
     * while it holds.
     */
    private boolean prepared;

    /**
     * Set by play and cleared by pause, so a pause during buffering stops onPrepared from starting
     * playback.
     */
    private boolean playWhenReady;

    /**
     * The player's events in ExoPlayer's terms: a state (1 idle, 2 buffering, 3 ready, 4 ended)
     * and whether it plays, raised from MediaPlayer's callbacks and from play and pause.
     */
    private final PlayerListener playerListener = new PlayerListener();

    private class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            prepared = true;
            onPlaybackStateChanged(3);
            if (playWhenReady) {
                mediaPlayer.start();
                onIsPlayingChanged(true);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            onIsPlayingChanged(false);
            onPlaybackStateChanged(4);
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            prepared = false;
            mediaItem = null;
            if (progressTask != null) {
                progressTask.cancel();
            }
            onIsPlayingChanged(false);
            onPlaybackStateChanged(1);
            // Returning true marks the error as handled, so MediaPlayer does not also call
            // onCompletion.
            return true;
        }

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        void onPlaybackStateChanged(int playbackState) {
            Listener listener = getListener();
            Runnable notification;
            // States 1 to 3 only notify and return early with no listener; state 4 still pauses
            // and rewinds first.
            if (playbackState == 1) {
                if (listener == null) {
                    return;
                }
                notification = listener::onPlaybackIdle;
            } else if (playbackState == 2) {
                if (listener == null) {
                    return;
                }
                notification = listener::onPlaybackBuffering;
            } else if (playbackState == 3) {
                if (listener == null) {
                    return;
                }
                notification = listener::onPlaybackReady;
            } else if (playbackState == 4) {
                // Stops progress updates and pauses once playback has ended
                if (progressTask != null) {
                    progressTask.cancel();
                }
                player.pause();
                // Rewinding lets a later play of the same Uri start over, since prepared stays
                // true and play just calls start.
                player.seekTo(0);
                if (listener == null) {
                    return;
                }
                notification = listener::onPlaybackEnded;
            } else {
                return;
            }
            Crisp.runOnUiThread(notification);
        }

        private void notifyIsPlayingChanged(@NonNull Listener listener, boolean isPlaying) {
            listener.onIsPlayingChanged(isPlaying);
        }

        void onIsPlayingChanged(boolean isPlaying) {
            Listener listener = getListener();
            if (listener != null) {
                Crisp.runOnUiThread(() -> notifyIsPlayingChanged(listener, isPlaying));
                // The new task starts ticking at once and repeats every PROGRESS_INTERVAL_MS; with
                // no listener, no task is scheduled.
                if (isPlaying) {
                    if (progressTask != null) {
                        progressTask = null;
                    }
                    progressTask = new ProgressTask(listener);
                    timer.schedule(progressTask, 0L, PROGRESS_INTERVAL_MS);
                } else if (progressTask != null) {
                    progressTask.cancel();
                }
            }
        }
    };

    // Reports the current playback position to the listener on each tick
    class ProgressTask extends TimerTask {
        private final Listener listener;

        ProgressTask(Listener listener) {
            this.listener = listener;
        }

        /**
         * Runs on the Timer's thread, so reading the position is posted to the UI thread.
         */
        public void run() {
            Crisp.runOnUiThread(new Runnable() {
                public void run() {
                    ProgressTask.this.notifyProgress(listener);
                }
            });
        }

        private void notifyProgress(@NonNull Listener listener) {
            MediaPlayer currentPlayer = PlayerController.this.player;
            // The player is null after release, so ticks left over from before it do nothing.
            if (currentPlayer != null) {
                listener.onProgress(currentPlayer.getCurrentPosition());
            }
        }
    }

    public interface Listener {
        void onIsPlayingChanged(boolean isPlaying);

        void onPlaybackBuffering();

        void onPlaybackEnded();

        void onPlaybackIdle();

        void onPlaybackReady();

        void onProgress(long positionMs);
    }

    private PlayerController(@NonNull Context context) {
        this.context = context.getApplicationContext();
        MediaPlayer mediaPlayer = new MediaPlayer();
        this.player = mediaPlayer;
        // release() lets go of the player with these listeners on it.
        mediaPlayer.setOnPreparedListener(this.playerListener);
        mediaPlayer.setOnCompletionListener(this.playerListener);
        mediaPlayer.setOnErrorListener(this.playerListener);
    }

    public void play(@NonNull Uri uri, @NonNull Listener listener) {
        // Same Uri: resume without reloading and keep the first listener; if preparation is still
        // running, playWhenReady makes onPrepared start it.
        if (uri.equals(this.mediaItem)) {
            playWhenReady = true;
            if (prepared && !player.isPlaying()) {
                player.start();
                playerListener.onIsPlayingChanged(true);
            }
            return;
        }
        // Tells the old listener that playback stopped before the item is replaced.
        if (player.isPlaying()) {
            playerListener.onIsPlayingChanged(false);
        }
        // Returns the player to its idle state so setDataSource can be called again.
        this.player.reset();
        prepared = false;
        this.listenerReference = new WeakReference<>(listener);
        this.mediaItem = uri;
        playWhenReady = true;
        try {
            this.player.setDataSource(context, uri);
            // Reports buffering before the asynchronous prepare; onPrepared later reports ready,
            // or onError reports idle.
            playerListener.onPlaybackStateChanged(2);
            this.player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            // Failures thrown while setting up go through the same error path, so the listener
            // sees idle and mediaItem is cleared.
            playerListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @NonNull
    public static PlayerController getInstance(@NonNull Context context) {
        PlayerController current = instance;
        if (current == null || current.player == null) {
            instance = new PlayerController(context);
        }
        return instance;
    }

    public void pause(@NonNull Uri uri) {
        if (uri.equals(this.mediaItem)) {
            // Cleared even before preparation ends, so a pending prepare will not start playback.
            playWhenReady = false;
            if (prepared && player.isPlaying()) {
                player.pause();
                playerListener.onIsPlayingChanged(false);
            }
        }
    }

    /**
     * Stops progress ticks and the Timer and frees the player, sending the listener nothing; the
     * instance stays until the next getInstance replaces it.
     */
    public static void release() {
        PlayerController current = instance;
        if (current != null) {
            TimerTask timerTask = current.progressTask;
            if (timerTask != null) {
                timerTask.cancel();
            }
            current.timer.cancel();
            PlayerController controller = instance;
            MediaPlayer currentPlayer = controller.player;
            if (currentPlayer != null) {
                instance.player.release();
                instance.player = null;
            }
        }
    }

    private Listener getListener() {
        WeakReference<Listener> reference = listenerReference;
        return reference != null ? reference.get() : null;
    }
}
