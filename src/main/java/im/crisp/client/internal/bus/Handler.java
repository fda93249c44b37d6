package im.crisp.client.internal.bus;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import im.crisp.client.Crisp;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.exception.CrispException;
import im.crisp.client.internal.exception.EmailFormatException;
import im.crisp.client.internal.g.BaseModel;
import im.crisp.client.internal.g.ErrorResponse;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.h.ComposeEvent;
import im.crisp.client.internal.h.MessageReadAck;
import im.crisp.client.internal.h.MessageReceived;
import im.crisp.client.internal.h.MessageSent;
import im.crisp.client.internal.h.MessageUpdated;
import im.crisp.client.internal.h.Presence;
import im.crisp.client.internal.h.SessionCreated;
import im.crisp.client.internal.h.SessionError;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.StorageSyncUpdate;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.outgoing.SessionJoinEvent;
import im.crisp.client.internal.outgoing.SocketEvent;
import im.crisp.client.internal.settings.SettingsRest;
import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * The chat's connection. The first request for it loads the website settings over REST (the
 * prelude, then the settings); with them it connects the socket.io client to the socket URL the
 * prelude gives, asks to join the visitor's session once connected, and hands every event the
 * server sends, read into its model, to the registered listener on the UI thread. Requests made
 * while the settings load wait for them; when loading fails, each is told the error, and the
 * next request loads again.
 */
public final class Handler {

    private static final String TAG = "CrispSocket";

    public interface Callback {
        void onSuccess(@NonNull Handler handler);

        void onError(@NonNull Throwable err);
    }

    public interface EventListener {
        void handleError(@NonNull Throwable err);

        void onOpen();

        void onClose();

        void handleEvent(@NonNull ErrorResponse event);
    }

    private static Handler instance;
    private static boolean loading;
    private static Throwable loadError;
    private static final List<Callback> queue = new ArrayList<>();

    private final Socket socket;
    private final Settings settings;
    private volatile EventListener listener;
    private volatile boolean connected;
    private volatile String sessionId;

    private Handler(@NonNull Settings settings) {
        this.settings = settings;
        IO.Options options = new IO.Options();
        options.reconnection = true;
        socket = IO.socket(URI.create(settings.getEndpoint().toString()), options);
        String[] events = {Socket.EVENT_CONNECT, SessionCreated.EVENT, SessionJoined.EVENT, SessionError.EVENT,
                Socket.EVENT_DISCONNECT, MessageReceived.EVENT, MessageSent.EVENT, MessageUpdated.EVENT,
                MessageReadAck.EVENT, UploadBucket.EVENT, ArticleSearchResult.EVENT, ArticleSuggestion.EVENT,
                AnimationListResult.EVENT, StorageSyncUpdate.EVENT, ComposeEvent.EVENT, Presence.EVENT, Settings.EVENT};
        for (int index = 0; index < events.length; index++) {
            socket.on(events[index], new EventDispatcher(this, index));
        }
    }

    /** Hands the connection to the callback, loading the settings and connecting first if needed. */
    public static synchronized void execute(@NonNull Callback callback) {
        if (instance != null) {
            callback.onSuccess(instance);
            return;
        }
        queue.add(callback);
        load();
    }

    /** Loads the website settings unless they are loading already or the connection stands. */
    private static synchronized void load() {
        if (instance != null || loading) return;
        loading = true;
        SettingsRest.load(new SettingsRest.SettingsCallback() {
            @Override
            public void onSuccess(Settings settings) {
                onSettingsLoaded(settings);
            }

            @Override
            public void onError(Throwable error) {
                onSettingsFailed(error);
            }
        });
    }

    private static synchronized void onSettingsLoaded(Settings settings) {
        loading = false;
        ChatStore.getInstance().setSettings(settings);
        instance = new Handler(settings);
        new TaskRunner(instance, 0).run();
        Crisp.runOnUiThread(new TaskRunner(instance, 1));
    }

    private static synchronized void onSettingsFailed(Throwable error) {
        Log.w(TAG, "Settings not loaded: " + error);
        loading = false;
        loadError = error;
        Crisp.runOnUiThread(new TaskRunner(null, 2));
    }

    /** Answers the requests that waited for the settings: with the connection, or with the error. */
    static void processQueue(Handler handler) {
        List<Callback> waiting;
        Throwable error;
        synchronized (Handler.class) {
            waiting = new ArrayList<>(queue);
            queue.clear();
            error = loadError;
            loadError = null;
        }
        for (Callback callback : waiting) {
            if (handler != null) {
                callback.onSuccess(handler);
            } else {
                callback.onError(error != null ? error : new CrispException(CrispException.SOCKET_DISABLED));
            }
        }
    }

    /** Closes the connection and forgets it; the next request loads the settings again. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.socket.off();
            instance.socket.close();
            instance = null;
        }
        loading = false;
        queue.clear();
    }

    public static synchronized boolean isForeground() {
        return instance != null && instance.connected;
    }

    static final class Runner {
        static void start(Handler handler) {
            handler.socket.connect();
        }
    }

    /**
     * Makes the listener the one that gets the events: first the website settings, then the
     * session's state, joined again for it once the session is known (a first join still
     * unanswered delivers its session to this listener).
     */
    public void dispatch(@NonNull EventListener listener) {
        this.listener = listener;
        post(settings, null);
        if (connected && knownSessionId() != null) join();
    }

    public void unregister(@NonNull EventListener listener) {
        if (this.listener == listener) this.listener = null;
    }

    public void send(@NonNull SocketEvent event) {
        try {
            socket.emit(event.getType().getValue(), event.toJson());
        } catch (JSONException e) {
            Log.e(TAG, "Event not sent: " + event.getType().getValue(), e);
        }
    }

    /** The session a join asks for: the one stored, else the one the service created; null for a new one. */
    private String knownSessionId() {
        SessionJoined session = ChatStore.getInstance().getSession();
        return session != null ? session.getSessionId() : sessionId;
    }

    private void join() {
        send(new SessionJoinEvent(Crisp.getWebsiteId(), knownSessionId(), Crisp.getTokenId()));
    }

    // What arrives, on the socket's thread

    private void deliver(@NonNull Object[] args, @NonNull Class<? extends ErrorResponse> type) {
        try {
            ErrorResponse event = BaseModel.parse((JSONObject) args[0], type);
            if (event instanceof SessionJoined) {
                ChatStore.getInstance().saveSession((SessionJoined) event);
            }
            post(event, null);
        } catch (JsonParseException | ClassCastException | ArrayIndexOutOfBoundsException e) {
            post(null, e);
        }
    }

    private void post(ErrorResponse event, Throwable error) {
        Crisp.runOnUiThread(() -> {
            EventListener target = listener;
            if (target == null || event == null && error == null) return;
            if (error != null) target.handleError(error);
            else target.handleEvent(event);
        });
    }

    static void handleDefault(Handler handler, Object[] args) {
        handler.connected = true;
        handler.join();
        Crisp.runOnUiThread(() -> {
            if (handler.listener != null) handler.listener.onOpen();
        });
    }

    static void handleSessionCreated(Handler handler, Object[] args) {
        try {
            handler.sessionId = BaseModel.parse((JSONObject) args[0], SessionCreated.class).getSessionId();
        } catch (JsonParseException | ClassCastException e) {
            handler.post(null, e);
        }
    }

    static void handleSessionJoined(Handler handler, Object[] args) {
        handler.deliver(args, SessionJoined.class);
    }

    /**
     * The server refused what it was told: an email of the wrong form is reported as such;
     * otherwise it no longer knows the session, which is forgotten, and a new one joined.
     */
    static void handleSessionError(Handler handler, Object[] args) {
        try {
            SessionError error = BaseModel.parse((JSONObject) args[0], SessionError.class);
            if (EmailFormatException.INVALID_EMAIL_FORMAT.equals(error.getError())) {
                handler.post(null, new EmailFormatException(error.getError()));
                return;
            }
            ChatStore.getInstance().clear();
            handler.sessionId = null;
            handler.join();
            handler.post(null, new CrispException(error.getError()));
        } catch (JsonParseException | ClassCastException e) {
            handler.post(null, e);
        }
    }

    static void handleClose(Handler handler, Object[] args) {
        handler.connected = false;
        Crisp.runOnUiThread(() -> {
            if (handler.listener != null) handler.listener.onClose();
        });
    }

    static void handleMessageReceived(Handler handler, Object[] args) {
        handler.deliver(args, MessageReceived.class);
    }

    static void handleMessageSent(Handler handler, Object[] args) {
        handler.deliver(args, MessageSent.class);
    }

    static void handleMessageUpdated(Handler handler, Object[] args) {
        handler.deliver(args, MessageUpdated.class);
    }

    static void handleMessageRead(Handler handler, Object[] args) {
        handler.deliver(args, MessageReadAck.class);
    }

    static void handleMessageAck(Handler handler, Object[] args) {
        handler.deliver(args, UploadBucket.class);
    }

    static void handleArticleSearched(Handler handler, Object[] args) {
        handler.deliver(args, ArticleSearchResult.class);
    }

    static void handleArticleSuggested(Handler handler, Object[] args) {
        handler.deliver(args, ArticleSuggestion.class);
    }

    static void handleAnimationListed(Handler handler, Object[] args) {
        handler.deliver(args, AnimationListResult.class);
    }

    static void handleStorageSync(Handler handler, Object[] args) {
        handler.deliver(args, StorageSyncUpdate.class);
    }

    static void handleComposing(Handler handler, Object[] args) {
        handler.deliver(args, ComposeEvent.class);
    }

    static void handleNotice(Handler handler, Object[] args) {
        handler.deliver(args, Presence.class);
    }

    static void handleEvent(Handler handler, Object[] args) {
        handler.deliver(args, Settings.class);
    }
}
