package im.crisp.client.internal.cache;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import im.crisp.client.internal.attachment.Attachment;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.outgoing.ActionEvent;
import im.crisp.client.internal.util.ScreenUtils;

/**
 * The chat's state on this device: the website settings, the joined session and the
 * conversation, with each message's read and sending state, plus the attachment being uploaded.
 * The session and the messages are kept in a file of the app's (Java serialization, through the
 * models' own writeObject/readObject), so a chat opened again carries on where it was.
 */
public final class ChatStore {

    private static final String FILE_NAME = "im.crisp.client.store";

    private static ChatStore instance;

    private final ArrayList<Message> messages = new ArrayList<>();
    private final ArrayList<ActionEvent> actions = new ArrayList<>();
    private File file;
    private SessionJoined session;
    private Settings settings;
    private Attachment attachment;

    @NonNull
    public static synchronized ChatStore getInstance() {
        if (instance == null) {
            instance = new ChatStore();
        }
        return instance;
    }

    /** Takes the state kept in the given context's files, replacing what was held. */
    @SuppressWarnings("unchecked")
    public synchronized void load(@NonNull Context context) {
        file = new File(context.getFilesDir(), FILE_NAME);
        session = null;
        settings = null;
        attachment = null;
        messages.clear();
        if (!file.exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            session = (SessionJoined) in.readObject();
            messages.addAll((List<Message>) in.readObject());
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            session = null;
            messages.clear();
        }
    }

    /** Forgets the session and the conversation (a new session starts at the next join). */
    public synchronized void clear() {
        session = null;
        messages.clear();
        persist();
    }

    private boolean persist() {
        if (file == null) return true;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(session);
            out.writeObject(new ArrayList<>(messages));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Nullable
    public synchronized SessionJoined getSession() {
        return session;
    }

    public synchronized boolean saveSession(@NonNull SessionJoined session) {
        this.session = session;
        return persist();
    }

    @Nullable
    public synchronized Settings getSettings() {
        return settings;
    }

    public synchronized void setSettings(@NonNull Settings settings) {
        this.settings = settings;
    }

    // Messages

    private int indexOf(long fingerprint) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).matchesFingerprint(fingerprint)) return i;
        }
        return -1;
    }

    @Nullable
    public synchronized Message getMessage(long fingerprint) {
        int index = indexOf(fingerprint);
        return index < 0 ? null : messages.get(index);
    }

    @NonNull
    public synchronized List<Message> findMessages(@NonNull List<Long> fingerprints) {
        List<Message> found = new ArrayList<>();
        for (Long fingerprint : fingerprints) {
            Message message = getMessage(fingerprint);
            if (message != null) found.add(message);
        }
        return found;
    }

    public synchronized boolean hasMessage(long fingerprint) {
        return indexOf(fingerprint) >= 0;
    }

    /** Adds a message not held yet, in timestamp order; false when one with its fingerprint is held. */
    public synchronized boolean addMessage(@NonNull Message message) {
        if (hasMessage(message.getFingerprint())) return false;
        messages.add(message);
        Collections.sort(messages, Comparator.comparing(Message::getTimestamp));
        return persist();
    }

    public synchronized boolean removeMessage(long fingerprint) {
        int index = indexOf(fingerprint);
        if (index < 0) return false;
        messages.remove(index);
        return persist();
    }

    /** Puts the given message in place of the held one with its fingerprint, marking it read as asked. */
    public synchronized boolean updateMessage(@NonNull Message message, boolean read, boolean sending) {
        int index = indexOf(message.getFingerprint());
        if (index < 0) return false;
        if (read) message.setRead(true);
        if (sending) message.setSending(true);
        messages.set(index, message);
        return persist();
    }

    public synchronized boolean saveMessage(@NonNull Message message, boolean read) {
        return updateMessage(message, read, false);
    }

    /** Marks the held messages with these fingerprints read; true when one of them was not read yet. */
    public synchronized boolean markRead(@NonNull List<Long> fingerprints) {
        boolean changed = false;
        for (Message message : findMessages(fingerprints)) {
            if (!message.isRead()) {
                message.setRead(true);
                changed = true;
            }
        }
        return changed && persist();
    }

    /** Messages sent and not yet confirmed by the server. */
    @NonNull
    public synchronized List<Message> getPendingMessages() {
        List<Message> pending = new ArrayList<>();
        for (Message message : messages) {
            if (message.isSending()) pending.add(message);
        }
        return pending;
    }

    public synchronized boolean isPending(long fingerprint) {
        Message message = getMessage(fingerprint);
        return message != null && message.isSending();
    }

    /** Ends the sending of the held message with this fingerprint, as sent or as failed; null when none is held. */
    @Nullable
    public synchronized Message finishSending(@NonNull Message message, boolean sent) {
        Message held = getMessage(message.getFingerprint());
        if (held == null) return null;
        held.setSending(false);
        held.setFailed(!sent);
        held.setUpdatedAt(new Date());
        persist();
        return held;
    }

    public synchronized boolean hasVisitorMessages() {
        for (Message message : messages) {
            if (message.isSentByUser() && !ScreenUtils.isSentinelId(message)) return true;
        }
        return false;
    }

    @NonNull
    public synchronized List<Message> getMessages() {
        return new ArrayList<>(messages);
    }

    /**
     * The shown messages by day. The welcome message (dated first of all) and the typing row
     * (dated last of all) keep their own dates as keys, so they get no date row.
     */
    @NonNull
    public synchronized TreeMap<Date, ArrayList<Message>> getMessagesByDate() {
        TreeMap<Date, ArrayList<Message>> byDate = new TreeMap<>();
        for (Message message : messages) {
            if (!message.isVisible()) continue;
            Date date = message.getTimestamp();
            if (!date.equals(ScreenUtils.MIN_DATE) && !date.equals(ScreenUtils.MAX_DATE)) {
                Calendar day = Calendar.getInstance();
                day.setTime(date);
                day.set(Calendar.HOUR_OF_DAY, 0);
                day.set(Calendar.MINUTE, 0);
                day.set(Calendar.SECOND, 0);
                day.set(Calendar.MILLISECOND, 0);
                date = day.getTime();
            }
            ArrayList<Message> section = byDate.get(date);
            if (section == null) byDate.put(date, section = new ArrayList<>());
            section.add(message);
        }
        return byDate;
    }

    /** The images of the conversation, in order, for the gallery. */
    @NonNull
    public synchronized List<FileContent> getGalleryFiles() {
        List<FileContent> files = new ArrayList<>();
        for (Message message : messages) {
            if (message.hasDownloadableFile()) files.add((FileContent) message.getContent());
        }
        return files;
    }

    /** The operator who wrote last, or null while no operator has written. */
    @Nullable
    public synchronized MessageOption getOperator() {
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            if (message.getFrom() == Message.Sender.OPERATOR && message.hasNamedUser() && message.getUser().getUserId() != null) {
                return MessageOption.fromData(message.getUser());
            }
        }
        return null;
    }

    public synchronized boolean addAction(@NonNull ActionEvent action) {
        return actions.add(action);
    }

    // Attachment being uploaded

    @Nullable
    public synchronized Attachment getAttachment() {
        return attachment;
    }

    public synchronized void setAttachment(@NonNull Attachment attachment) {
        this.attachment = attachment;
    }

    public synchronized boolean updateAttachment(@NonNull Attachment attachment, URL url) {
        if (attachment != this.attachment || url == null) return false;
        attachment.setUrl(url);
        return true;
    }

    public synchronized void clearAttachment() {
        attachment = null;
    }
}
