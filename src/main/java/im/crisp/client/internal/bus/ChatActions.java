/*
 * Connects the chat screens to the socket layer. Incoming server events reach the
 * Handler.EventListener callbacks, update the shared ChatStore and are passed on to Listener
 * objects that are held weakly. The public send and update methods change the store or the session
 * first. They then queue outgoing SocketEvents through Handler.execute callbacks. The first
 * listener added subscribes this object to events, and removing the last one unregisters it.
 * Outgoing sends start a repeating cleanup task that fails sends left pending too long, and a
 * session:joined event replays its history through handleEvent with isSynced set, so nothing is
 * echoed back to the server.
 */
package im.crisp.client.internal.bus;

import android.util.Log;

import androidx.annotation.NonNull;

import im.crisp.client.Crisp;
import im.crisp.client.data.Company;
import im.crisp.client.data.SessionEvent;
import im.crisp.client.internal.attachment.Attachment;
import im.crisp.client.internal.bus.Handler.Callback;
import im.crisp.client.internal.model2.ChatState;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.g.ErrorResponse;
import im.crisp.client.internal.outgoing.SocketEvent;
import im.crisp.client.internal.exception.EmailFormatException;
import im.crisp.client.internal.h.AnimationListResult;
import im.crisp.client.internal.h.ArticleSearchResult;
import im.crisp.client.internal.h.ArticleSuggestion;
import im.crisp.client.internal.h.ComposeEvent;
import im.crisp.client.internal.h.MessageReadAck;
import im.crisp.client.internal.h.MessageReceived;
import im.crisp.client.internal.h.MessageSent;
import im.crisp.client.internal.h.MessageUpdated;
import im.crisp.client.internal.h.Presence;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.h.UploadBucket;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.outgoing.ActionEvent;
import im.crisp.client.internal.outgoing.AvatarEvent;
import im.crisp.client.internal.outgoing.ChatUpdateEvent;
import im.crisp.client.internal.outgoing.CompanyEvent;
import im.crisp.client.internal.outgoing.ComposeSendEvent;
import im.crisp.client.internal.outgoing.DataEvent;
import im.crisp.client.internal.outgoing.EmailEvent;
import im.crisp.client.internal.outgoing.LocaleEvent;
import im.crisp.client.internal.outgoing.MessageAcknowledgeEvent;
import im.crisp.client.internal.outgoing.MessageContentEvent;
import im.crisp.client.internal.outgoing.MessageReadEvent;
import im.crisp.client.internal.outgoing.MessageSendEvent;
import im.crisp.client.internal.outgoing.MessageStoredEvent;
import im.crisp.client.internal.outgoing.PhoneEvent;
import im.crisp.client.internal.outgoing.SegmentsEvent;
import im.crisp.client.internal.outgoing.SessionEventsEvent;
import im.crisp.client.internal.outgoing.SessionTextEvent;
import im.crisp.client.internal.outgoing.TextLookupEvent;
import im.crisp.client.internal.outgoing.TextQueryEvent;
import im.crisp.client.internal.outgoing.UploadBucketEvent;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.cache.ImageCache;
import im.crisp.client.internal.util.EqualityWeakReference;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.Smiley;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.google.gson.JsonObject;

/**
 * Used as a shared instance through getInstance. The public constructor still allows separate
 * instances, and each one has its own listener list and its own Timer.
 */
public final class ChatActions implements Handler.EventListener {

    private static final String TAG = "CrispBus";
    /**
     * Serves both as the first delay and as the period of the cleanup task, so a stale send is
     * noticed up to about this long after it crosses STALE_AFTER_MS.
     */
    private static final int CLEANUP_INTERVAL_MS = 5000;
    /**
     * The cleanup task fails a pending message whose updatedAt is more than this many milliseconds
     * old. With a 5000 ms tick, a send that gets no answer is failed roughly 30 to 35 seconds
     * after it was stamped.
     */
    private static final int STALE_AFTER_MS = 30000;

    /**
     * Callback names do not always match the dispatchers. notifyAnimationContent calls
     * onAnimationSelected, and stale sends found by the cleanup timer arrive through onMessageRead.
     */
    public interface Listener {
        void onConnected();

        /**
         * Called when an existing entry changes in place: edited message content, a refreshed
         * welcome or picker entry, or a message pushed through forwardMessage.
         */
        void onMessageComposing(@NonNull Message message);

        void onVerificationRequest(MessageIdentity.IdentityListener source);

        void onAnimationSelected(AnimationContent animationContent);

        void onFileOpenRequested(@NonNull FileContent fileContent);

        void onBucketUrlGenerated(@NonNull UploadBucket uploadBucket);

        void onArticleSearched(@NonNull ArticleSearchResult articleSearchResult);

        void onArticleSuggested(@NonNull ArticleSuggestion articleSuggestion);

        void onAnimationListed(@NonNull AnimationListResult animationListResult);

        /**
         * Receives the session after each saved local change, at the end of a join, and after an
         * availability update.
         */
        void onSessionChanged(@NonNull SessionJoined session);

        void onSettingsChanged(@NonNull Settings settings);

        void onSmileySelected(Smiley state);

        void onError(@NonNull Throwable err);

        /**
         * Receives the fingerprints that were just marked read, either from the server's read
         * acknowledgement or from a joined session's history.
         */
        void onMessagesAcknowledged(@NonNull List<Long> fingerprints);

        void onMediaSelectionToggled(boolean open);

        void onDisconnected();

        /**
         * Called after a new entry is added to the store: server messages, the typing indicator,
         * the welcome message and the picker.
         */
        void onMessageReceived(@NonNull Message message);

        void onIdle();

        /**
         * Called once a pending send is finished as successful, from either message:sent or
         * message:updated.
         */
        void onMessageDelivered(@NonNull Message message);


        /**
         * Only reached through resetNotifications.
         */
        void onReset();

        /**
         * In this class it reports removed entries, namely the typing indicator and the picker,
         * and receives the entry that was removed.
         */
        void onMessageUpdated(@NonNull Message message);

        /**
         * Called when a visitor message is handed to the socket, and for user-sent history
         * messages added during a session replay.
         */
        void onMessageSending(@NonNull Message message);

        void onMessageRead(@NonNull Message message);

    }

    /**
     * Holding listeners through weak references lets them be garbage-collected without
     * unregistering. purgeStaleListeners drops the cleared references before each dispatch.
     */
    private final ArrayList<EqualityWeakReference<Listener>> listeners = new ArrayList<>();
    /**
     * Store fetched at construction. The compose, pending and cleanup paths use it, while most
     * other methods fetch ChatStore.getInstance() again.
     */
    private final ChatStore storage;
    /**
     * A java.util.Timer runs its tasks on its own background thread, so the cleanup task runs off
     * the UI thread.
     */
    private final Timer timer;
    /**
     * Null while no cleanup task is scheduled. startCleanupTimer checks it so that several sends
     * in a row schedule only one task.
     */
    private TimerTask cleanupTask;

    /**
     * Created lazily by getInstance.
     */
    private static ChatActions instance;

    /**
     * Each instance creates its own Timer, but no task is scheduled until a send starts the
     * cleanup timer.
     */
    public ChatActions() {
        this.storage = ChatStore.getInstance();
        this.timer = new Timer();

    }

    /**
     * Duplicates are detected by comparing a fresh wrapper through contains, so this relies on
     * EqualityWeakReference equality rather than on the identity of the wrapper. Example: adding A
     * and then B subscribes once. Removing both and then adding C subscribes again.
     */
    public void addListener(@NonNull Listener listener) {
        EqualityWeakReference<Listener> weakReference = new EqualityWeakReference<>(listener);
        if (!listeners.contains(weakReference)) {
            listeners.add(weakReference);
            int length = listeners.size();
            Log.d(TAG, "Adding listener. Number of listeners is " + length + ".");
            // Only the change from zero to one listener subscribes, because each subscribeToEvents
            // call executes a new ResultHandler.
            if (length == 1) {
                subscribeToEvents();
            }
        }
    }

    /** Subscribes the owner to the connection again, after an initialization error's retry. */
    public static void retry(@NonNull ChatActions owner) {
        owner.subscribeToEvents();
    }

    /**
     * Passes a ResultHandler wrapping this instance to Handler.execute. addListener and retry are
     * its only callers.
     */
    private void subscribeToEvents() {
        Handler.execute(new ResultHandler(this));
    }

    /**
     * Removal uses the same equality as addListener, so passing the listener object itself is
     * enough. The list is not purged here, so references already cleared but not yet dropped keep
     * it non-empty and delay the unregister.
     */
    public void removeListener(@NonNull Listener listener) {
        EqualityWeakReference<Listener> weakReference = new EqualityWeakReference<>(listener);
        listeners.remove(weakReference);
        int length = listeners.size();
        Log.d(TAG, "Removing listener. Number of listeners is " + length + ".");
        if (listeners.isEmpty()) {
            // Errors from Handler.execute are ignored, so in that case this instance stays
            // registered even though it has no listeners.
            Handler.execute(new Callback() {
                @Override
                public void onSuccess(@NonNull Handler handler) {
                    handler.unregister(ChatActions.this);
                }

                @Override
                public void onError(@NonNull Throwable err) {
                    // Empty
                }
            });
        }
    }

    /**
     * Lazily creates the shared instance on the first call and returns the same object afterwards.
     */
    @NonNull
    public static ChatActions getInstance() {
        if (instance == null) {
            instance = new ChatActions();
        }
        return instance;
    }

    /**
     * Does nothing while a task is already scheduled. The task finishes each stale pending message
     * as unsuccessful.
     */
    private void startCleanupTimer() {
        if (cleanupTask != null) {
            return;
        }
        cleanupTask = new TimerTask() {
            @Override
            public void run() {
                Date currentDate = new Date();
                // Iterates over a copy, so the loop is unaffected by changes to the store's
                // pending list while it runs.
                List<Message> messages = new ArrayList<>(storage.getPendingMessages());
                for (Message message : messages) {
                    // Age in milliseconds since the message was last stamped. markMessageDelivered
                    // and synced content edits set updatedAt to the current time. Example: stamped
                    // at 10000 and checked at 45000, the age is 35000, which exceeds 30000, so the
                    // message is failed.
                    long time = currentDate.getTime() - message.getUpdatedAt().getTime();
                    if (time > STALE_AFTER_MS) {
                        // Stale messages are finished as unsuccessful and reported to listeners
                        // through onMessageRead, not onMessageDelivered, on the UI thread, where
                        // the listener list is changed.
                        Message staleMessage = storage.finishSending(message, false);
                        Crisp.runOnUiThread(() -> notifyMessageRead(staleMessage));
                    }
                }
            }
        };
        // The first run comes after 5000 ms, then one every 5000 ms until cancelCleanupTask
        // cancels the task.
        timer.schedule(cleanupTask, CLEANUP_INTERVAL_MS, CLEANUP_INTERVAL_MS);
    }

    /**
     * Clearing the field lets the next send schedule a fresh task, since a cancelled TimerTask
     * cannot be scheduled again.
     */
    private void cancelCleanupTask() {
        if (cleanupTask != null) {
            cleanupTask.cancel();
            cleanupTask = null;
        }
    }

    /**
     * Removes references whose listener has been collected, so the notify loop that follows only
     * calls get() on entries that were live at the time of the purge.
     */
    private void purgeStaleListeners() {
        Iterator<EqualityWeakReference<Listener>> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Listener listener = iterator.next().get();
            if (listener == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Each notify method purges first and then calls one callback on every remaining listener in
     * the order they were added, on the caller's thread.
     */
    private void notifyConnected() {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onConnected();
        }
    }

    private void notifyDisconnected() {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onDisconnected();
        }
    }

    private void notifyMessageReceived(Message message) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessageReceived(message);
        }
    }

    private void notifyFileOpenRequested(@NonNull FileContent fileContent) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onFileOpenRequested(fileContent);
        }
    }

    private void notifyMessageDelivered(@NonNull Message message) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessageDelivered(message);
        }
    }

    /**
     * Reached both from the event paths and from the cleanup task, which posts it through
     * Crisp.runOnUiThread.
     */
    private void notifyMessageRead(@NonNull Message message) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessageRead(message);
        }
    }

    private void notifyIdle() {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onIdle();
        }
    }

    private void notifySessionChanged(@NonNull SessionJoined session) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onSessionChanged(session);
        }
    }

    private void notifyMediaSelectionToggled(boolean open) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMediaSelectionToggled(open);
        }
    }

    private void notifyMessageComposing(@NonNull Message message) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessageComposing(message);
        }
    }

    private void notifySettingsChanged(@NonNull Settings settings) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onSettingsChanged(settings);
        }
    }

    private void notifySmileySelected(Smiley presenceState) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onSmileySelected(presenceState);
        }
    }

    private void notifyError(Throwable throwable) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onError(throwable);
        }
    }

    private void notifyVerificationRequest(MessageIdentity.IdentityListener source) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onVerificationRequest(source);
        }
    }

    /**
     * Reports the chosen animation through onAnimationSelected. sendAnimation calls it before the
     * message is built.
     */
    private void notifyAnimationContent(AnimationContent animationContent) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onAnimationSelected(animationContent);
        }
    }

    private void notifyBucketUrlGenerated(UploadBucket uploadBucket) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onBucketUrlGenerated(uploadBucket);
        }
    }

    private void notifyArticleSearched(ArticleSearchResult articleSearchResult) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onArticleSearched(articleSearchResult);
        }
    }

    private void notifyArticleSuggested(ArticleSuggestion articleSuggestion) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onArticleSuggested(articleSuggestion);
        }
    }

    private void notifyAnimationListed(AnimationListResult animationListResult) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onAnimationListed(animationListResult);
        }
    }

    private void notifyMessageSending(Message message) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessageSending(message);
        }
    }

    private void notifyMessageUpdated(Message message) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessageUpdated(message);
        }
    }

    private void notifyReset() {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onReset();
        }
    }

    private void notifyMessagesAcknowledged(List<Long> fingerprints) {
        purgeStaleListeners();
        for (WeakReference<Listener> weakReference : listeners) {
            weakReference.get().onMessagesAcknowledged(fingerprints);
        }
    }

    /**
     * Changes the identity intent of the current session's visitor state in place and pushes that
     * state to the server. It does nothing without a session. The session is not saved through
     * ChatStore.saveSession, and no listener is notified.
     */
    public void updateAlert(@NonNull final ChatState.ChatIntent.IdentityStatus identityStatus) {
        final SessionJoined session = ChatStore.getInstance().getSession();
        if (session != null) {
            final ChatState chatState = session.getVisitorState();
            chatState.setIntentIdentity(identityStatus);
            Handler.execute(new Callback() {
                @Override
                public void onSuccess(@NonNull Handler handler) {
                    handler.send(ChatUpdateEvent.fromState(chatState));
                }

                @Override
                public void onError(@NonNull Throwable err) {
                    // Empty
                }
            });
        }
    }

    /**
     * An EmailFormatException whose message is email:invalid_format is handled locally. The
     * visitor state is cleared, the session is saved, listeners are told and the state is pushed
     * to the server, and onError is not called. With no session, or when saving fails, that error
     * produces no notification at all. Every other error goes to each listener's onError.
     */
    @Override
    public void handleError(@NonNull final Throwable err) {
        if (err instanceof EmailFormatException && "email:invalid_format".equals(err.getMessage())) {
            ChatStore storage = ChatStore.getInstance();
            final SessionJoined session = storage.getSession();
            if (session != null) {
                session.clearVisitorState();
                if (storage.saveSession(session)) {
                    notifySessionChanged(session);
                    Handler.execute(new Callback() {
                        @Override
                        public void onSuccess(@NonNull Handler handler) {
                            handler.send(ChatUpdateEvent.fromState(session.getVisitorState()));
                        }

                        @Override
                        public void onError(@NonNull Throwable err) {
                            // Empty
                        }
                    });
                }
            }
        } else {
            notifyError(err);
        }
    }

    /**
     * Connection state is only forwarded to listeners. The store is not touched.
     */
    @Override
    public void onOpen() {
        notifyConnected();
    }

    @Override
    public void onClose() {
        notifyDisconnected();
    }

    public void handleIdle() {
        notifyIdle();
    }

    /**
     * The listener entry point treats every event as live, so acknowledgements, stored events and
     * chat updates are sent back to the server.
     */
    @Override
    public void handleEvent(@NonNull ErrorResponse event) {
        handleEvent(event, false);
    }

    /**
     * Routes one server event by its name. isSynced marks events replayed from a joined session's
     * history: for them no acknowledge, stored or chat-update event is sent back, and a user-sent
     * message is added to the store before being finished. Each case casts the event to the class
     * matching its name, so a mismatched object throws ClassCastException. Only message:sent and
     * message:updated can leave the switch by break and reach the cleanup cancel.
     */
    public void handleEvent(@NonNull ErrorResponse event, boolean isSynced) {
        final ChatStore storage = ChatStore.getInstance();
        final String eventName = event.getEventName();
        switch (eventName) {
            case "message:acknowledge:read:send":
                MessageReadAck messageReadAck = (MessageReadAck) event;
                final List<Long> fingerprints = messageReadAck.getFingerprints();
                // When markRead returns false, listeners are not told and nothing is sent.
                if (storage.markRead(fingerprints)) {
                    notifyMessagesAcknowledged(fingerprints);
                    // Only fingerprints found in the store are echoed back as one chat update,
                    // which is skipped when none are found.
                    final List<Message> messages = storage.findMessages(fingerprints);
                    if (!messages.isEmpty()) {
                        Handler.execute(new Callback() {
                            @Override
                            public void onSuccess(@NonNull Handler handler) {
                                handler.send(ChatUpdateEvent.fromMessages(messages));
                            }

                            @Override
                            public void onError(@NonNull Throwable err) {
                                // Empty
                            }
                        });
                    }
                }
                return;
            case "message:received":
                MessageReceived messageReceived = (MessageReceived) event;
                final Message receivedMessage = messageReceived.toMessage();
                // Messages that ScreenUtils.isSentinelId flags are never acknowledged or reported
                // as stored to the server.
                boolean isSentinel = ScreenUtils.isSentinelId(receivedMessage);
                // The receipt acknowledgement is queued before the store is asked, so it goes out
                // even when addMessage then returns false.
                if (!isSentinel && !isSynced) {
                    Handler.execute(new Callback() {
                        @Override
                        public void onSuccess(@NonNull Handler handler) {
                            handler.send(new MessageAcknowledgeEvent(receivedMessage));
                        }

                        @Override
                        public void onError(@NonNull Throwable err) {
                            // Empty
                        }
                    });
                }
                if (storage.addMessage(receivedMessage)) {
                    notifyMessageReceived(receivedMessage);
                    if (!isSentinel && !isSynced) {
                        Handler.execute(new Callback() {
                            @Override
                            public void onSuccess(@NonNull Handler handler) {
                                handler.send(new MessageStoredEvent(receivedMessage));
                            }

                            @Override
                            public void onError(@NonNull Throwable err) {
                                // Empty
                            }
                        });
                    }
                    // This check ignores the sentinel flag, so a live sentinel message still
                    // produces a chat update.
                    if (!isSynced) {
                        Handler.execute(new Callback() {
                            @Override
                            public void onSuccess(@NonNull Handler handler) {
                                handler.send(ChatUpdateEvent.fromMessage(receivedMessage));
                            }

                            @Override
                            public void onError(@NonNull Throwable err) {
                                // Empty
                            }
                        });
                    }
                }
                return;
            case "message:compose:received":
                ComposeEvent composeEvent = (ComposeEvent) event;
                ComposeEvent.ComposeType composeType = composeEvent.getType();
                // START adds one shared typing entry keyed by FINGERPRINT_TYPING, and a repeated
                // START while it exists does nothing. STOP removes that entry and reports it
                // through onMessageUpdated. Other compose types are ignored.
                switch (composeType) {
                    case START:
                        if (!this.storage.hasMessage(Message.FINGERPRINT_TYPING)) {
                            Message message = Message.createTypingIndicator();

                            if (this.storage.addMessage(message)) {
                                notifyMessageReceived(message);
                            }
                        }
                        return;
                    case STOP:
                        // The entry is fetched before it is removed, so the removed message can
                        // still be handed to listeners.
                        final Message message = this.storage.getMessage(Message.FINGERPRINT_TYPING);
                        if (message != null && this.storage.removeMessage(Message.FINGERPRINT_TYPING)) {
                            notifyMessageUpdated(message);
                        }
                        return;
                    default:
                        return;
                }
            case "message:updated":
                MessageUpdated messageUpdated = (MessageUpdated) event;
                final long fingerprint = messageUpdated.getFingerprint();
                final Message receivedMessageAck = storage.getMessage(fingerprint);
                if (receivedMessageAck != null) {
                    // A pending fingerprint means this update answers a send of our own. It is
                    // finished as successful instead of being applied as a content edit.
                    if (storage.isPending(fingerprint)) {
                        final Message ack = storage.finishSending(receivedMessageAck, true);
                        if (ack != null) {
                            if (!isSynced) {
                                Handler.execute(new Callback() {
                                    @Override
                                    public void onSuccess(@NonNull Handler handler) {
                                        handler.send(new MessageStoredEvent(ack));
                                        handler.send(ChatUpdateEvent.fromMessage(ack));
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable err) {
                                        // Empty
                                    }
                                });
                            }
                            notifyMessageDelivered(ack);
                        }
                        // Stop the cleanup timer once nothing is pending anymore
                        if (this.storage.getPendingMessages().isEmpty()) {
                            // Breaking rather than returning runs cancelCleanupTask after the
                            // switch. While other sends are still pending, the task keeps running.
                            break;
                        }
                        return;
                    }
                    MessageContent content = messageUpdated.getContent();
                    // Looks up the message type registered for the new content's exact class. An
                    // edit whose type differs from the stored message's type, or has no registered
                    // type, is ignored.
                    Message.MessageType contentType =
                            (Message.MessageType) Message.MessageType.CLASS_TO_TYPE.get(content.getClass());
                    if (contentType == receivedMessageAck.getType()) {
                        receivedMessageAck.setContent(content);
                        if (storage.updateMessage(receivedMessageAck, false, false)) {
                            if (!isSynced) {
                                Handler.execute(new Callback() {
                                    @Override
                                    public void onSuccess(@NonNull Handler handler) {
                                        handler.send(new MessageStoredEvent(receivedMessageAck));
                                        handler.send(ChatUpdateEvent.fromMessage(receivedMessageAck));
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable err) {
                                        // Empty
                                    }
                                });
                            }
                            // Edited content is reported through onMessageComposing, not
                            // onMessageUpdated.
                            notifyMessageComposing(receivedMessageAck);
                        }
                    }
                }
                return;
            case "message:sent":
                MessageSent messageSent = (MessageSent) event;
                Message sentMessage = messageSent.toMessage();
                // During a replay, a user-sent history message is first added so that
                // finishSending has a stored entry to finish, and the stored copy is re-read and
                // announced as sending. For live events nothing is added here.
                if (isSynced && storage.addMessage(sentMessage)) {
                    sentMessage = storage.getMessage(sentMessage.getFingerprint());
                    notifyMessageSending(sentMessage);
                }
                // When finishSending returns null, no delivery is reported and no chat update is
                // sent.
                final Message message = storage.finishSending(sentMessage, true);
                if (message != null) {
                    notifyMessageDelivered(message);
                    if (!isSynced) {
                        Handler.execute(new Callback() {
                            @Override
                            public void onSuccess(@NonNull Handler handler) {
                                handler.send(ChatUpdateEvent.fromMessage(message));
                            }

                            @Override
                            public void onError(@NonNull Throwable err) {
                                // Empty
                            }
                        });
                    }
                }
                // Stop the cleanup timer once nothing is pending anymore
                if (this.storage.getPendingMessages().isEmpty()) {
                    break;
                }
                return;
            case "session:joined":
                // Crisp.onSessionJoined runs before any store change made for this join.
                Crisp.onSessionJoined();
                // The welcome entry is refreshed in place when the store already holds messages
                // including one. Otherwise a new one is added. When createWelcomeMessage returns
                // null, neither happens.
                if (!storage.getMessages().isEmpty() && storage.hasMessage(Message.FINGERPRINT_WELCOME)) {
                    final Message seenLabelMessage = Message.createWelcomeMessage(ScreenUtils.MIN_DATE);
                    if (seenLabelMessage != null && storage.updateMessage(seenLabelMessage, false, false)) {
                        notifyMessageComposing(seenLabelMessage);
                    }
                } else {
                    final Message seenLabelMessage = Message.createWelcomeMessage(ScreenUtils.MIN_DATE);
                    if (seenLabelMessage != null) {
                        if (storage.addMessage(seenLabelMessage)) {
                            notifyMessageReceived(seenLabelMessage);
                        }
                    }
                }
                SessionJoined session = (SessionJoined) event;
                final List<Message> messageSync = session.getStorageMessages();
                // Collects the fingerprints of history messages already read, so they are marked
                // read in one call after the replay instead of once per message.
                List<Long> readMessages = new ArrayList<>(messageSync.size());
                for (Message msg : messageSync) {
                    ErrorResponse errorResponse;
                    long messageId = msg.getFingerprint();
                    // Each history message becomes a synthetic event: an update for a fingerprint
                    // already stored, a sent event for a user message, and a received event
                    // otherwise. It is then routed through handleEvent with isSynced true.
                    if (storage.hasMessage(messageId)) {
                        MessageUpdated partial = MessageUpdated.fromMessage(msg);
                        errorResponse = partial;
                    } else if (msg.isSentByUser()) {
                        MessageSent partial = MessageSent.fromMessage(msg);
                        errorResponse = partial;
                    } else {
                        MessageReceived partial = MessageReceived.fromMessage(msg);
                        errorResponse = partial;
                    }
                    // The recursive call can reach message:sent or message:updated and cancel the
                    // cleanup task when nothing stays pending.
                    handleEvent(errorResponse, true);
                    if (msg.isRead()) {
                        readMessages.add(messageId);
                    }
                }
                if (storage.markRead(readMessages)) {
                    notifyMessagesAcknowledged(readMessages);
                }
                // This second list may be null. It is replayed through the one-argument
                // handleEvent, so its messages count as live and do trigger acknowledge, stored
                // and chat-update events. It has no MessageSent branch.
                final List<Message> messageStorage = session.getSyncedMessages();
                if (messageStorage != null) for (Message msg : messageStorage) {
                    ErrorResponse errorResponse;
                    if (storage.hasMessage(msg.getFingerprint())) {
                        MessageUpdated partial = MessageUpdated.fromMessage(msg);
                        errorResponse = partial;
                    } else {
                        MessageReceived partial = MessageReceived.fromMessage(msg);
                        errorResponse = partial;
                    }
                    handleEvent(errorResponse);
                }
                // The picker is only managed once the store holds visitor messages.
                if (storage.hasVisitorMessages()) {
                    Message picker = Message.createPicker(new Date());
                    if (picker != null) {
                        // Whether a picker entry exists decides between updating it and adding a
                        // new one. When createPicker returns null, any existing entry is removed
                        // instead.
                        boolean hasPicker = storage.hasMessage(Message.FINGERPRINT_PICKER);
                        if (hasPicker && storage.updateMessage(picker, false, false)) {
                            notifyMessageComposing(picker);
                        } else if (!hasPicker && storage.addMessage(picker)) {
                            notifyMessageReceived(picker);
                        }
                    } else {
                        Message stalePicker = storage.getMessage(Message.FINGERPRINT_PICKER);
                        if (stalePicker != null && storage.removeMessage(Message.FINGERPRINT_PICKER)) {
                            notifyMessageUpdated(stalePicker);
                        }
                    }
                }
                // Listeners get the session last, after the welcome, history and picker changes.
                notifySessionChanged(session);
                return;
            case "settings":
                Settings settings = (Settings) event;
                notifySettingsChanged(settings);
                return;
            case "bucket:url:upload:generated":
                UploadBucket uploadBucket = (UploadBucket) event;
                notifyBucketUrlGenerated(uploadBucket);
                return;
            case "helpdesk:article:searched":
                ArticleSearchResult articleSearchResult = (ArticleSearchResult) event;
                notifyArticleSearched(articleSearchResult);
                return;
            case "helpdesk:article:suggested":
                ArticleSuggestion articleSuggestion = (ArticleSuggestion) event;
                notifyArticleSuggested(articleSuggestion);
                return;
            case "media:animation:listed":
                AnimationListResult animationListResult = (AnimationListResult) event;
                notifyAnimationListed(animationListResult);
                return;
            case "website:users:available":
                SessionJoined currentSession = storage.getSession();
                if (currentSession != null) {
                    // Presence only updates the stored session and stamps when availability was
                    // last reported. Nothing is sent back.
                    currentSession.setUsersAvailable(((Presence) event).getUsersAvailable());
                    currentSession.setLastAvailable(new Date());
                    if (storage.saveSession(currentSession)) {
                        notifySessionChanged(currentSession);
                    }
                }
                return;
            default:
                return;
        }
        // Reached only through the two break statements above.
        cancelCleanupTask();
    }

    /**
     * The image cache cancellation happens at once, before the handler is even requested.
     */
    public void sendSessionText(@NonNull String text) {
        ImageCache.getInstance().cancelAll();
        final SocketEvent event = new SessionTextEvent(text);
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(event);
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
    }

    /**
     * isComposing selects START or STOP. The excerpt is sent in both cases.
     */
    public void sendComposing(final String excerpt, final boolean isComposing) {
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new ComposeSendEvent(excerpt,
                        isComposing ? ComposeSendEvent.Type.START : ComposeSendEvent.Type.STOP));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
    }

    /**
     * Shorthand for a synced edit: the change is stored and also sent to the server.
     */
    public boolean updateMessage(long messageId, MessageContent content) {
        return updateMessageContent(messageId, content, true);
    }

    /**
     * Returns false without changes when the message is missing or the new content's class is not
     * exactly the current content's class, since subclasses do not match. With sync, the message
     * is marked sending and stamped now so the cleanup task can fail it, and a content event is
     * sent. Without sync, only the store is updated.
     */
    public boolean updateMessageContent(final long messageId,
            final MessageContent content,
            final boolean sync) {
        ChatStore storage = ChatStore.getInstance();
        Message message = storage.getMessage(messageId);
        if (message == null || !message.getContent().getClass().equals(content.getClass())) {
            return false;
        }
        message.setContent(content);
        if (sync) {
            message.setSending(true);
            message.setUpdatedAt(new Date());
        }
        if (storage.updateMessage(message, false, sync)) {
            if (!sync) {
                return true;
            }
            // The timer starts here, before Handler.execute, whether or not the handler later
            // succeeds.
            startCleanupTimer();
            Handler.execute(new Callback() {
                @Override
                public void onSuccess(@NonNull Handler handler) {
                    handler.send(new MessageContentEvent(messageId, content));
                }

                @Override
                public void onError(@NonNull Throwable err) {
                    // Empty
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * The session setters below share these rules. They return false without a session, or when
     * saving fails, and then send nothing. On success the event is queued and true is returned,
     * even if the handler later reports an error.
     */
    public boolean updateCompany(@NonNull final Company company) {
        ChatStore storage = ChatStore.getInstance();
        SessionJoined session = storage.getSession();
        if (session == null) {
            return false;
        }
        session.setCompany(company);
        if (!storage.saveSession(session)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new CompanyEvent(company));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * The action is recorded in the store first. Only when addAction accepts it is the same object
     * sent as the socket event.
     */
    public boolean sendAction(@NonNull final ActionEvent socketAction) {
        ChatStore storage = ChatStore.getInstance();
        if (!storage.addAction(socketAction)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(socketAction);
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Wraps one integer pair for updateSettings, with the boolean and string maps passed as null.
     */
    public boolean updateIntSetting(@NonNull String identifier, int value) {
        HashMap<String, Integer> data = new HashMap<>(1);
        data.put(identifier, value);
        return updateSettings(null, data, null);
    }

    /**
     * Wraps one string pair for updateSettings, with the boolean and integer maps passed as null.
     */
    public boolean updateStringSetting(@NonNull String identifier, String value) {
        HashMap<String, String> data = new HashMap<>(1);
        data.put(identifier, value);
        return updateSettings(null, null, data);
    }

    /**
     * Stores the avatar URL on the session and sends an AvatarEvent, with the same rules as
     * updateCompany.
     */
    public boolean updateUrl(@NonNull final URL url) {
        ChatStore storage = ChatStore.getInstance();
        SessionJoined session = storage.getSession();
        if (session == null) {
            return false;
        }
        session.setAvatarUrl(url);
        if (!storage.saveSession(session)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new AvatarEvent(url));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Any of the three maps may be null, as the single-value helpers pass. mergeData is called
     * before saveSession, and the JSON it returns is what the DataEvent carries.
     */
    public boolean updateSettings(HashMap<String, Boolean> booleans,
            HashMap<String, Integer> integers,
            HashMap<String, String> strings) {
        ChatStore storage = ChatStore.getInstance();
        SessionJoined session = storage.getSession();
        if (session == null) {
            return false;
        }
        final JsonObject data = session.mergeData(booleans, integers, strings);
        if (!storage.saveSession(session)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new DataEvent(data));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Local only: the request goes straight to listeners, and nothing is stored or sent.
     */
    public void forwardVerificationRequest(MessageIdentity.IdentityListener source) {
        notifyVerificationRequest(source);
    }

    /**
     * Local only: the file-open request goes straight to listeners without store or socket work.
     */
    public void forwardFileOpen(@NonNull FileContent fileContent) {
        notifyFileOpenRequested(fileContent);
    }

    /**
     * Listeners hear about the animation before the message is built and queued, so they are told
     * even when sendMessage returns false.
     */
    public boolean sendAnimation(AnimationContent animationContent) {
        notifyAnimationContent(animationContent);
        Message message = Message.createUserMessage(animationContent);
        return sendMessage(message);
    }

    /**
     * The picker entry is read before the session check and removed only after the email is saved.
     * If that removal fails, false is returned with the email already saved, and nothing is
     * notified or sent. On success, listeners get the session and then the removed picker, and the
     * server gets the email followed by the visitor state.
     */
    public boolean updateEmail(@NonNull final String address) {
        final ChatStore storage = ChatStore.getInstance();
        final SessionJoined session = storage.getSession();
        Message pendingMessage = storage.getMessage(Message.FINGERPRINT_PICKER);
        if (session == null) {
            return false;
        }
        session.setContactEmail(address);
        if (!storage.saveSession(session)) {
            return false;
        }
        if (pendingMessage != null && !storage.removeMessage(Message.FINGERPRINT_PICKER)) {
            return false;
        }
        notifySessionChanged(session);
        if (pendingMessage != null) {
            notifyMessageUpdated(pendingMessage);
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new EmailEvent(address));
                handler.send(ChatUpdateEvent.fromState(session.getVisitorState()));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Wraps one boolean pair for updateSettings, with the integer and string maps passed as null.
     */
    public boolean updateBooleanSetting(@NonNull String identifier, boolean value) {
        HashMap<String, Boolean> data = new HashMap<>(1);
        data.put(identifier, value);
        return updateSettings(data, null, null);
    }

    /**
     * Stores the argument as the session locale and sends it in a LocaleEvent, with the same rules
     * as updateCompany.
     */
    public boolean updateUserName(@NonNull final String locale) {
        final ChatStore storage = ChatStore.getInstance();
        final SessionJoined session = storage.getSession();
        if (session == null) {
            return false;
        }
        session.setLocale(locale);
        if (!storage.saveSession(session)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new LocaleEvent(locale));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Sets the session segments to the given list and sends them as a SegmentsEvent, with the same
     * rules as updateCompany.
     */
    public boolean updateTags(@NonNull final List<String> tags) {
        ChatStore storage = ChatStore.getInstance();
        SessionJoined session = storage.getSession();
        if (session == null) {
            return false;
        }
        session.setSegments(tags);
        if (!storage.saveSession(session)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new SegmentsEvent(tags));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Stores the argument as the contact phone and follows updateEmail step for step, sending a
     * PhoneEvent in place of the email event.
     */
    public boolean updateSegments(@NonNull final String phone) {
        final ChatStore storage = ChatStore.getInstance();
        final SessionJoined session = storage.getSession();
        Message pendingMessage = storage.getMessage(Message.FINGERPRINT_PICKER);
        if (session == null) {
            return false;
        }
        session.setContactPhone(phone);
        if (!storage.saveSession(session)) {
            return false;
        }
        if (pendingMessage != null && !storage.removeMessage(Message.FINGERPRINT_PICKER)) {
            return false;
        }
        notifySessionChanged(session);
        if (pendingMessage != null) {
            notifyMessageUpdated(pendingMessage);
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new PhoneEvent(phone));
                handler.send(ChatUpdateEvent.fromState(session.getVisitorState()));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * The query event is always sent, and the lookup event only for text longer than one
     * character. Example: "a" sends one event, and "ab" sends both, query first.
     */
    public void sendTextMessage(@NonNull final String text) {
        final SocketEvent event = new TextQueryEvent(text);
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(event);
                if (text.length() > 1) {
                    handler.send(new TextLookupEvent(text));
                }
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
    }

    /**
     * A message already read returns true with no work. Otherwise its fingerprint is marked read
     * in the store, and false comes back if that fails. Sentinel messages are only marked locally,
     * while others also send a read event and a chat update. No listener is notified.
     */
    public boolean acknowledgeMessage(@NonNull final Message msg) {
        if (msg.isRead()) {
            return true;
        }
        boolean acknowledged =
                ChatStore.getInstance().markRead(Collections.singletonList(msg.getFingerprint()));
        if (!acknowledged) {
            return false;
        }
        if (!ScreenUtils.isSentinelId(msg)) {
            Handler.execute(new Callback() {
                @Override
                public void onSuccess(@NonNull Handler handler) {
                    handler.send(new MessageReadEvent(msg));
                    handler.send(ChatUpdateEvent.fromMessage(msg));
                }

                @Override
                public void onError(@NonNull Throwable err) {
                    // Empty
                }
            });
        }
        return true;
    }

    /**
     * Sends an existing message again. It is marked sending and stamped now before the session
     * check, so those fields change even when false is returned. The message is saved without
     * adding a new entry.
     */
    public boolean markMessageDelivered(@NonNull final Message msg) {
        final ChatStore storage = ChatStore.getInstance();
        final SessionJoined session = storage.getSession();
        msg.setSending(true);
        msg.setUpdatedAt(new Date());
        if (session == null || !storage.saveMessage(msg, false)) {
            return false;
        }
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                // Unlike sendMessage, the timer starts inside the callback, so it is not started
                // when Handler.execute reports an error.
                startCleanupTimer();
                handler.send(MessageSendEvent.create(msg, session.getSessionId()));
                notifyMessageSending(msg);
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
        return true;
    }

    /**
     * Keeps the attachment as the one being uploaded and asks the server for an upload bucket;
     * the answer arrives through onBucketUrlGenerated. False without a session.
     */
    public boolean uploadAttachment(@NonNull final Attachment attachment) {
        final ChatStore storage = ChatStore.getInstance();
        if (storage.getSession() == null) {
            return false;
        }
        storage.setAttachment(attachment);
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new UploadBucketEvent(attachment));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // When Handler.execute reports an error, the stored attachment is cleared so it
                // does not stay recorded for a request that failed.
                storage.clearAttachment();
            }
        });
        return true;
    }

    /**
     * Returns false without a session, or when addMessage refuses the message, and true once the
     * send is queued. shouldNotify is computed before the add, so it holds only for the first
     * visitor message. That first send also refreshes the visitor state, reports the session,
     * pushes the state and adds the picker.
     */
    public boolean sendMessage(@NonNull final Message msg) {
        final ChatStore storage = ChatStore.getInstance();
        final boolean shouldNotify = !storage.hasVisitorMessages();
        final SessionJoined session = storage.getSession();
        if (session != null && storage.addMessage(msg)) {
            // Re-reads the stored copy, so the event and the listeners get the store's version of
            // the message.
            final Message unsentMessage = storage.getMessage(msg.getFingerprint());
            startCleanupTimer();
            Handler.execute(new Callback() {
                @Override
                public void onSuccess(@NonNull Handler handler) {
                    handler.send(MessageSendEvent.create(unsentMessage, session.getSessionId()));
                    notifyMessageSending(unsentMessage);
                    if (!shouldNotify) {
                        return;
                    }
                    // When refreshVisitorState returns false, the session is not reported, no
                    // state is pushed and no picker is added.
                    if (!session.refreshVisitorState()) {
                        return;
                    }
                    notifySessionChanged(session);
                    handler.send(ChatUpdateEvent.fromState(session.getVisitorState()));
                    Message availableMessage = Message.createPicker(new Date());
                    if (availableMessage != null && storage.addMessage(availableMessage)) {
                        notifyMessageReceived(availableMessage);
                    }
                }

                @Override
                public void onError(@NonNull Throwable err) {
                    // Empty
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always returns true. It only calls onMessageComposing and touches neither the store nor the
     * socket.
     */
    public boolean forwardMessage(@NonNull Message message) {
        notifyMessageComposing(message);
        return true;
    }

    /**
     * Without a session nothing happens. Without a picker entry, one is added and the visitor
     * state is pushed. With a picker already present, listeners are asked to verify a contact
     * identity: email when the settings list it, else phone, else nothing.
     */
    public void resumeSession() {
        ChatStore storage = ChatStore.getInstance();
        SessionJoined session = storage.getSession();
        if (session == null) {
            return;
        }
        if (!storage.hasMessage(Message.FINGERPRINT_PICKER)) {
            final Message availableMessage = Message.createPickerMessage(new Date(), true);
            if (availableMessage != null && storage.addMessage(availableMessage)) {
                notifyMessageReceived(availableMessage);
                Handler.execute(new Callback() {
                    @Override
                    public void onSuccess(@NonNull Handler handler) {
                        handler.send(ChatUpdateEvent.fromState(session.getVisitorState()));
                    }

                    @Override
                    public void onError(@NonNull Throwable err) {
                        // Empty
                    }
                });
            }
        } else {
            Settings settings = storage.getSettings();
            if (settings == null) {
                return;
            }
            AbstractCollection identities = settings.settings.getIdentities();
            MessageIdentity.IdentityListener type = MessageIdentity.IdentityListener.EMAIL;
            if (!identities.contains(type)) {
                type = MessageIdentity.IdentityListener.PHONE;
                if (!identities.contains(type)) {
                    return;
                }
            }
            notifyVerificationRequest(type);
        }
    }

    /**
     * Local only: forwards the selection to listeners.
     */
    public void forwardSmiley(Smiley state) {
        notifySmileySelected(state);
    }

    /**
     * Sends the events without touching the store or the listeners.
     */
    public void sendSessionEvents(final List<SessionEvent> events) {
        Handler.execute(new Callback() {
            @Override
            public void onSuccess(@NonNull Handler handler) {
                handler.send(new SessionEventsEvent(events));
            }

            @Override
            public void onError(@NonNull Throwable err) {
                // Empty
            }
        });
    }

    /**
     * Local only: tells listeners whether media selection is open.
     */
    public void forwardMediaSelectionToggle(boolean open) {
        notifyMediaSelectionToggled(open);
    }

    /**
     * The only caller of notifyReset.
     */
    public void resetNotifications() {
        notifyReset();
    }

}
