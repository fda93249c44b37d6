package im.crisp.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import im.crisp.client.data.Company;
import im.crisp.client.data.SessionEvent;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.network.NetworkHelper;
import im.crisp.client.internal.util.InputHelper;

/**
 * The support chat's entry point. The app configures it once with its website id; the chat then
 * takes its context, website and UI thread from here. The user and session setters reach the
 * server through ChatActions; those made before a session is joined are applied when it is.
 */
public final class Crisp {

    private static Context context;
    private static String websiteId;
    private static String tokenId;
    private static final List<Runnable> pendingUpdates = new ArrayList<>();

    private Crisp() {
    }

    /**
     * Sets the chat up for this website: its store, image cache and connectivity watch. Its
     * settings load and its socket connects when the chat screen first asks for them.
     */
    public static synchronized void configure(@NonNull Context appContext, @NonNull String website) {
        Context application = appContext.getApplicationContext();
        if (application != context) {
            im.crisp.client.internal.bus.Handler.reset();
            ChatStore.getInstance().load(application);
        } else if (!website.equals(websiteId)) {
            im.crisp.client.internal.bus.Handler.reset();
            ChatStore.getInstance().clear();
        }
        context = application;
        websiteId = website;
        ImageCache.getInstance(application);
        NetworkHelper.registerConnectivityCallback(application);
    }

    @Nullable
    public static Context getContext() {
        return context;
    }

    @Nullable
    public static String getWebsiteId() {
        return websiteId;
    }

    @Nullable
    public static String getTokenId() {
        return tokenId;
    }

    /** Posts the action to the UI thread, from any thread: it runs after the work in hand (a layout pass among it). */
    public static void runOnUiThread(@NonNull Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** A session was joined: the user and session values set before it now reach it. */
    public static void onSessionJoined() {
        List<Runnable> updates;
        synchronized (pendingUpdates) {
            updates = new ArrayList<>(pendingUpdates);
            pendingUpdates.clear();
        }
        for (Runnable update : updates) {
            update.run();
        }
    }

    private static void update(@NonNull Runnable update) {
        if (ChatStore.getInstance().getSession() != null) {
            update.run();
        } else {
            synchronized (pendingUpdates) {
                pendingUpdates.add(update);
            }
        }
    }

    /** Identifies the visitor across devices: the next session joined carries it. */
    public static void setTokenID(@Nullable String token) {
        tokenId = token;
    }

    public static void setUserNickname(@NonNull String nickname) {
        update(() -> ChatActions.getInstance().updateUserName(nickname));
    }

    public static boolean setUserEmail(@NonNull String email) {
        if (!InputHelper.isValidEmail(email)) return false;
        update(() -> ChatActions.getInstance().updateEmail(email));
        return true;
    }

    public static boolean setUserPhone(@NonNull String phone) {
        if (!InputHelper.isValidPhone(phone)) return false;
        update(() -> ChatActions.getInstance().updateSegments(phone));
        return true;
    }

    public static boolean setUserAvatar(@NonNull String avatar) {
        final URL url;
        try {
            url = new URL(avatar);
        } catch (MalformedURLException e) {
            return false;
        }
        update(() -> ChatActions.getInstance().updateUrl(url));
        return true;
    }

    public static void setUserCompany(@NonNull Company company) {
        update(() -> ChatActions.getInstance().updateCompany(company));
    }

    public static void setSessionSegment(@NonNull String segment) {
        update(() -> ChatActions.getInstance().updateTags(Collections.singletonList(segment)));
    }

    public static void setSessionInt(@NonNull String key, int value) {
        update(() -> ChatActions.getInstance().updateIntSetting(key, value));
    }

    public static void setSessionBool(@NonNull String key, boolean value) {
        update(() -> ChatActions.getInstance().updateBooleanSetting(key, value));
    }

    public static void setSessionString(@NonNull String key, String value) {
        update(() -> ChatActions.getInstance().updateStringSetting(key, value));
    }

    public static void pushSessionEvent(@NonNull SessionEvent event) {
        update(() -> ChatActions.getInstance().sendSessionEvents(Collections.singletonList(event)));
    }

    /** Forgets the session and its conversation and joins a new one. */
    public static void resetChatSession(@NonNull Context appContext) {
        synchronized (pendingUpdates) {
            pendingUpdates.clear();
        }
        im.crisp.client.internal.bus.Handler.reset();
        ChatStore.getInstance().clear();
        ChatActions.retry(ChatActions.getInstance());
    }
}
