package im.crisp.client.internal.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import fa.t_2;

import im.crisp.client.Crisp;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import y6.e0_2;

import z4.a1_2;
import z4.i0_2;
import z4.j0_2;
import z4.n1;
import z4.o1_2;
import z4.x0_2;
import z4.x_2;
import z4.z0_2;

/**
 * Process-wide singleton around one player. release() keeps this object but nulls its player, and
 * getInstance then builds a new controller.
 */
public final class PlayerController {
    /**
     * Position is reported every 200 ms, which is five updates per second while playing.
     */
    private static final int PROGRESS_INTERVAL_MS = 200;

    private static PlayerController instance;

    /**
     * One Timer thread runs every progress task this controller schedules.
     */
    private final Timer timer = new Timer();

    private TimerTask progressTask;

    /**
     * Held weakly, so the caller must keep its own strong reference. Once the listener is
     * collected, callbacks stop without any error.
     */
    private WeakReference<Listener> listenerReference;

    private i0_2 mediaItem;

    private z4.o_2 player;

    private final a1_2.c_2 playerListener = new a1_2.c_2() {
        public void onAudioAttributesChanged(b5.d_2 audioAttributes) {
        }

        public void onAudioSessionIdChanged(int audioSessionId) {
        }

        @Override
        public void onAvailableCommandsChanged(a1_2.a_2 availableCommands) {
        }

        @Override
        @Deprecated
        public void onCues(List cues) {
        }

        @Override
        public void onDeviceInfoChanged(z4.m_2 deviceInfo) {
        }

        @Override
        public void onDeviceVolumeChanged(int volume, boolean muted) {
        }

        @Override
        public void onEvents(a1_2 source, a1_2.b_2 events) {
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
        }

        @Override
        @Deprecated
        public void onLoadingChanged(boolean isLoading) {
        }

        public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        }

        @Override
        public void onMediaItemTransition(i0_2 item, int reason) {
        }

        @Override
        public void onMediaMetadataChanged(j0_2 mediaMetadata) {
        }

        @Override
        public void onMetadata(r5.a_2 metadata) {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(z0_2 playbackParameters) {
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int reason) {
        }

        @Override
        public void onPlayerError(x0_2 error) {
        }

        @Override
        public void onPlayerErrorChanged(x0_2 error) {
        }

        @Override
        @Deprecated
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        public void onPlaylistMetadataChanged(j0_2 mediaMetadata) {
        }

        @Override
        @Deprecated
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPositionDiscontinuity(a1_2.d_2 oldPosition, a1_2.d_2 newPosition, int reason) {
        }

        @Override
        public void onRenderedFirstFrame() {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        }

        public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        }

        @Override
        @Deprecated
        public void onSeekProcessed() {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
        }

        @Override
        public void onTimelineChanged(n1 timeline, int reason) {
        }

        public void onTrackSelectionParametersChanged(v6.k_2 parameters) {
        }

        @Override
        public void onTracksChanged(o1_2 tracks) {
        }

        @Override
        public void onVideoSizeChanged(z6.p_2 videoSize) {
        }

        public void onVolumeChanged(float volume) {
        }

        // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Listener listener = getListener();
            Runnable notification;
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
                ((z4.d_2) player).w(false);
                z4.d_2 basePlayer = (z4.d_2) player;
                basePlayer.e0(basePlayer.I(), 4);
                // The ended-state cleanup above runs even when no listener is left; only the
                // notification is skipped.
                if (listener == null) {
                    return;
                }
                notification = listener::onPlaybackEnded;
            } else {
                // Any other state value is ignored.
                return;
            }
            // Listener methods are only ever invoked through Crisp.runOnUiThread, never directly
            // from this player callback.
            Crisp.runOnUiThread(notification);
        }

        private void notifyIsPlayingChanged(@NonNull Listener listener, boolean isPlaying) {
            listener.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onCues(l6.c_2 cueGroup) {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Listener listener = getListener();
            if (listener != null) {
                // The lambda captures the listener resolved above, so the post still reaches it
                // even if the weak reference clears before it runs.
                Crisp.runOnUiThread(() -> notifyIsPlayingChanged(listener, isPlaying));
                if (isPlaying) {
                    if (progressTask != null) {
                        progressTask = null;
                    }
                    // A cancelled TimerTask cannot be scheduled again, so each start of playback
                    // needs a fresh task. While scheduled, the task keeps the listener strongly
                    // reachable.
                    progressTask = new ProgressTask(listener);
                    // A delay of 0 reports a position at once, then one per interval.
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
         * This runs on the timer thread. The position is read later, on the UI thread, when the
         * posted runnable runs.
         */
        public void run() {
            Crisp.runOnUiThread(new Runnable() {
                public void run() {
                    ProgressTask.this.notifyProgress(listener);
                }
            });
        }

        private void notifyProgress(@NonNull Listener listener) {
            listener.onProgress(PlayerController.this.player.Y());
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
        z4.o_2.b_2 builder = new z4.o_2.b_2(context);
        e0_2.g(!builder.t);
        builder.t = true;
        x_2 exoPlayer = new x_2(builder, null);
        this.player = exoPlayer;
        // release() detaches this same playerListener instance before discarding the player.
        exoPlayer.l.a(this.playerListener);
    }

    public void play(@NonNull Uri uri, @NonNull Listener listener) {
        i0_2.a_2 requestedItemBuilder = new i0_2.a_2();
        requestedItemBuilder.b = uri;
        // A request for the item already loaded returns here. It skips the stop and reload below
        // and keeps the listener from the earlier call.
        if (requestedItemBuilder.a().equals(this.mediaItem)) {
            ((z4.d_2) this.player).w(true);
            return;
        }
        this.player.stop();
        ((z4.d_2) this.player).m();
        // The listener is replaced only when a new item is loaded.
        this.listenerReference = new WeakReference<>(listener);
        i0_2.a_2 itemBuilder = new i0_2.a_2();
        itemBuilder.b = uri;
        this.mediaItem = itemBuilder.a();
        ((z4.d_2) this.player).u(t_2.A(this.mediaItem));
        this.player.w(true);
        this.player.c();
    }

    @NonNull
    public static PlayerController getInstance(@NonNull Context context) {
        PlayerController current = instance;
        // Rebuilt when no instance exists yet or after release() cleared the player. The context
        // is used only for that build, and later calls ignore it.
        if (current == null || current.player == null) {
            instance = new PlayerController(context);
        }
        return instance;
    }

    public void pause(@NonNull Uri uri) {
        i0_2.a_2 itemBuilder = new i0_2.a_2();
        itemBuilder.b = uri;
        // A URI other than the loaded item is ignored.
        if (itemBuilder.a().equals(this.mediaItem)) {
            ((z4.d_2) this.player).w(false);
        }
    }

    /**
     * Cancels progress updates and detaches the listener before the player is let go. A second
     * call finds player null and only cancels the task again.
     */
    public static void release() {
        PlayerController current = instance;
        if (current != null) {
            TimerTask timerTask = current.progressTask;
            if (timerTask != null) {
                timerTask.cancel();
            }
            PlayerController controller = instance;
            z4.o_2 currentPlayer = controller.player;
            if (currentPlayer != null) {
                currentPlayer.F(controller.playerListener);
                instance.player.a();
                instance.player = null;
            }
        }
    }

    private Listener getListener() {
        WeakReference<Listener> reference = listenerReference;
        return reference != null ? reference.get() : null;
    }
}
