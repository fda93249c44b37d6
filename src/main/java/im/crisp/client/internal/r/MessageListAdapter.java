/*
 * Feeds a RecyclerView from a date-sorted map of message lists by flattening each date section
 * into an optional date header row followed by one row per message. buildRows turns the map into
 * the flat rows list plus lookups by date and by message fingerprint, and each row stores its
 * section index, index within the section and adapter position, which onBindViewHolder uses to
 * find the Message in the map again. Every message event handler calls reload, which fetches a
 * fresh map from ChatStore, rebuilds the rows and redraws the whole list. View types travel as
 * ViewType ordinals, and most types share one row layout whose ViewStub is filled with a
 * type-specific content layout. Animation holders are tracked so their timers follow attachment,
 * and an identity callback is queued until the identity row's holder is attached.
 */
package im.crisp.client.internal.r;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.model.AnimationContent;
import im.crisp.client.internal.model.AudioContent;
import im.crisp.client.internal.model.FieldContent;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.model.PickerContent;
import im.crisp.client.internal.model.TextContent;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat row list in adapter-position order, rebuilt by buildRows; entry i is the row shown at
     * position i.
     */
    private ArrayList<MessageRow> rows;
    /**
     * Sections in the TreeMap's ascending key order; the section number in each MessageRow is the
     * entry's index in this same iteration order.
     */
    private TreeMap<Date, ArrayList<Message>> messagesByDate;
    /**
     * One date row per section key, including the hidden ones whose position is -1.
     */
    private TreeMap<Date, MessageRow> dateRows;
    /**
     * Keyed by message fingerprint; if two messages share a fingerprint, the later one in build
     * order replaces the earlier.
     */
    private TreeMap<Long, MessageRow> rowsById;

    /**
     * Every AnimationHolder this adapter created, so attach and detach can start or cancel all
     * their timers at once.
     */
    @NonNull
    private ArrayList<AnimationHolder> animationHolders = new ArrayList<>();

    /**
     * All six event handlers ignore their argument and rebuild everything from the store through
     * reload.
     */
    public void onMessageAdded(@NonNull final Message message) {
        reload();
    }
    public void onMessageUpdated(@NonNull final Message message) {
        reload();
    }

    public void onMessageRead(@NonNull final Message message) {
        reload();
    }
    public void onMessageSent(@NonNull final Message message) {
        reload();
    }

    public void onMessageRemoved(@NonNull final Message message) {
        reload();
    }

    public void onMessagesDeleted(@NonNull final List<Long> uids) {
        reload();
    }

    /**
     * Entry point for the row click listener set in onBindViewHolder.
     */
    public static void onMessageClick(Message message, MessageOption option, View v) {
        MessageListAdapter.openMessage(message, option, v);
    }

    /**
     * Rows are built at once so getItemViewType and onBindViewHolder work before any reload.
     */
    public MessageListAdapter(final @NonNull TreeMap<Date, ArrayList<Message>> messagesByDate) {
        this.messagesByDate = messagesByDate;
        this.buildRows();
    }

    /**
     * Bound only on ImageHolder rows, which come from FILE messages, so the FileContent cast
     * matches; returning true consumes the long press.
     */
    private static boolean onMessageLongClick(Message message, View v) {
        ChatActions.getInstance().forwardFileOpen((FileContent) message.getContent());
        return true;
    }

    /**
     * Acts only on a failed message sent by the user: with an avatar option it passes the
     * fingerprint and content to updateMessage, without one it marks the message delivered. Clicks
     * on any other message do nothing.
     */
    private static void openMessage(Message message, MessageOption option, View v) {

        if (message.isSentByUser()
                && message.isFailed()
        ) {
            if (option != null) {
                ChatActions.getInstance().updateMessage(message.getFingerprint(), message.getContent());
            }
            else {
                ChatActions.getInstance().markMessageDelivered(message);
            }
        }
    }

    /**
     * Returns the position stored in the identity picker's row, or NO_POSITION when no message
     * with that fingerprint was in the last build.
     */
    public int getIdentityPosition() {

        // -10002 is the id of the identity picker message
        MessageRow identityRow = rowsById.get(Message.FINGERPRINT_PICKER);

        if (identityRow != null) {
            return MessageRow.getPosition(identityRow);
        }

        return RecyclerView.NO_POSITION;
    }

    @Override
    public int getItemCount() {
        // Counts straight from messagesByDate: one header per section whose key is neither
        // MIN_DATE nor MAX_DATE, plus each message. Example: {MIN_DATE: 1 message, day A: 3
        // messages} gives 0+1 + 1+3 = 5, the same size buildRows produces from that map.
        int list = 0;
        for(Map.Entry<Date, ArrayList<Message>> entry : messagesByDate.entrySet()) {
            final @NonNull Date entryKey = entry.getKey();

            if (entryKey.compareTo(ScreenUtils.MIN_DATE) != 0 &&
                entryKey.compareTo(ScreenUtils.MAX_DATE) != 0
            ) {
                list++;
            }
            list += entry.getValue().size();
        }

        return list;
    }


    @Override
    public int getItemViewType(int position) {
        // The ordinal is what onCreateViewHolder receives and turns back through
        // ViewType.values(), so the constant order is the mapping between the two.
        return MessageRow.getViewType(rows.get(position)).ordinal();
    }

    /**
     * One constant per row layout; DATE is for section headers, the rest are picked per message by
     * fromMessage.
     */
    public enum ViewType {
        DATE,
        MESSAGE_ANIMATION,
        MESSAGE_AUDIO,
        MESSAGE_FIELD,
        MESSAGE_FILE,
        MESSAGE_IDENTITY,
        MESSAGE_IMAGE,
        MESSAGE_PICKER,
        MESSAGE_TEXT,
        MESSAGE_TYPING;

        /**
         * FILE splits into image or plain file by isImage, PICKER with the identity fingerprint
         * becomes the identity row, and any unlisted type becomes text unless its fingerprint is
         * the typing indicator's.
         */
        private static ViewType fromMessage(final @NonNull Message message) {
            switch (message.getType()) {
                case ANIMATION:
                    return MESSAGE_ANIMATION;
                case FILE:
                    if (((FileContent) message.getContent()).isImage()) {
                        return MESSAGE_IMAGE;
                    }
                    return MESSAGE_FILE;
                case AUDIO:
                    return MESSAGE_AUDIO;
                case FIELD:
                    return MESSAGE_FIELD;
                case PICKER:
                    // -10002 is the id of the identity picker message
                    if (message.getFingerprint() == Message.FINGERPRINT_PICKER) {
                        return MESSAGE_IDENTITY;
                    }
                    return MESSAGE_PICKER;
                default:
                    // -10003 is the id of the typing indicator message
                    if (message.getFingerprint() == Message.FINGERPRINT_TYPING) {
                        return MESSAGE_TYPING;
                    }
                    return MESSAGE_TEXT;
            }
        }
    }


    /**
     * Callback received while no identity holder was attached; handed over and cleared in
     * onViewAttachedToWindow.
     */
    private MessageIdentity.IdentityListener pendingCallback;
    /**
     * The identity row holder currently attached to the window, or null when none is.
     */
    private IdentityHolder identityHolder;



    /**
     * Delivers at once if the identity row is attached; otherwise stores it, replacing any earlier
     * pending callback.
     */
    public void setIdentityCallback(
        final @NonNull MessageIdentity.IdentityListener callback
    ) {
        if (identityHolder != null) {
            identityHolder.onAskIdentityRequested(callback);
        }
        else {
            pendingCallback = callback;
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull final RecyclerView recyclerView) {
        // Restarts holders created before; holders attached later start in onViewAttachedToWindow.
        setAnimationsActive(true);
    }

    @Override
    @NonNull
    public synchronized RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // viewType is the ordinal returned by getItemViewType.
        ViewType type = ViewType.values()[viewType];

        RecyclerView.ViewHolder holder = null;

        View v;
        ViewStub vStub;

        final @NonNull LinearLayout.LayoutParams layoutParams;

        // Apart from DATE, each case inflates the shared message row and replaces its placeholder
        // ViewStub with the type's content layout before wrapping the view in the matching holder.
        switch(type) {
            case DATE:
                v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_date, parent, false);

                holder = new DateHolder(v);
                break;

            case MESSAGE_TYPING:
                v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                vStub.setLayoutResource(R.layout.crisp_message_content_typing);
                vStub.inflate();

                holder = new TypingHolder(v);
                break;

            case MESSAGE_IDENTITY:
                v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                vStub.setLayoutResource(R.layout.crisp_message_content_identity);
                vStub.inflate();

                holder = new IdentityHolder(v);
                break;

            case MESSAGE_TEXT:
                v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                vStub.setLayoutResource(R.layout.crisp_message_content_text);
                vStub.inflate();

                holder = new TextHolder(v);
                break;

            case MESSAGE_FILE:
                v = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                vStub.setLayoutResource(R.layout.crisp_message_content_file);
                vStub.inflate();

                holder = new FileHolder(v);
                break;

            case MESSAGE_ANIMATION:
                v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);

                // ViewStub hands its layout params to the inflated view, so these wrap-content
                // params and margins apply to the animation content.
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(
                        AnimationHolder.MARGIN_SMALL,
                        AnimationHolder.MARGIN_MEDIUM,
                        AnimationHolder.MARGIN_SMALL,
                        AnimationHolder.MARGIN_MEDIUM
                );
                vStub.setLayoutParams(layoutParams);
                vStub.setLayoutResource(R.layout.crisp_message_content_animation);
                vStub.inflate();

                holder = new AnimationHolder(v);
                // Registered so setAnimationsActive can reach this holder later.
                animationHolders.add((AnimationHolder) holder);
                break;

            case MESSAGE_AUDIO:
                v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                vStub.setLayoutResource(R.layout.crisp_message_content_audio);
                vStub.inflate();

                holder = new AudioHolder(v);
                break;

            case MESSAGE_FIELD:
                v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                // Widens the stub's existing params, so the inflated field content fills the row
                // width.
                ViewGroup.LayoutParams vlp = vStub.getLayoutParams();
                ((ViewGroup.LayoutParams) vlp).width = ViewGroup.LayoutParams.MATCH_PARENT;

                vStub.setLayoutResource(R.layout.crisp_message_content_field);
                vStub.inflate();

                holder = new FieldHolder(v);
                break;

            case MESSAGE_IMAGE:
                v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);

                // Image content gets a fixed box of the holder's maximum width and height, passed
                // on to the inflated view.
                layoutParams = new LinearLayout.LayoutParams(
                        ImageHolder.IMAGE_MAX_WIDTH, ImageHolder.IMAGE_MAX_HEIGHT);
                layoutParams.setMargins(
                        ImageHolder.SMALL_MARGIN,
                        ImageHolder.TOP_MARGIN,
                        ImageHolder.SMALL_MARGIN,
                        ImageHolder.TOP_MARGIN
                );
                vStub.setLayoutParams(layoutParams);

                vStub.setLayoutResource(R.layout.crisp_message_content_image);
                vStub.inflate();

                holder = new ImageHolder(v);
                break;

            case MESSAGE_PICKER:
                v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.crisp_row_message_content, parent, false);

                vStub = v.findViewById(R.id.crisp_message_content_placeholder);
                vStub.setLayoutResource(R.layout.crisp_message_content_picker);
                vStub.inflate();

                holder = new PickerMessageHolder(v);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The section index picks the date from the key set in iteration order, the same order
        // buildRows walked.
        if (holder instanceof DateHolder) {
            Date section = (Date) messagesByDate.keySet()
                    .toArray()[MessageRow.getSection(rows.get(position))];
            final @NonNull DateHolder dateHolder = (DateHolder) holder;
            dateHolder.bind(section);
            return;
        }

        // Message rows find their Message by section index into the entry set, then by index
        // within that section.
        MessageRow row = rows.get(position);
        Map.Entry<Date,ArrayList<Message>> entry = (Map.Entry<Date, ArrayList<Message>>) messagesByDate.entrySet()
                    .toArray()[MessageRow.getSection(row)];
        Message message = entry.getValue().get(MessageRow.getIndexInSection(row));

        final @NonNull MessageHolder messageHolder = (MessageHolder) holder;
        messageHolder.setOutgoing(message.isSentByUser());

        // A named user gives an option built from its data, an anonymous user the default option,
        // anyone else none; the same option drives the avatar and is passed to the click handler.
        final MessageOption option;
        if (message.hasNamedUser()) {

            option = MessageOption.fromData(message.getUser());
        }
        else if (message.hasAnonymousUser()) {
            option = MessageOption.getDefault();
        }
        else {
            option = null;
        }

        if (option != null) {
            messageHolder.loadAvatar(option);
            messageHolder.setAvatarVisible(true);
        }
        else {
            messageHolder.setAvatarVisible(false);
        }

        // The first flag is true only for read messages sent by the user; the failed flag comes
        // straight from the message.
        messageHolder.updateStatusViews(message.isSentByUser() && message.isRead(), true, message.isFailed(), false);
        messageHolder.setContentTopMargin(true);

        // Replaced on each bind so a recycled view reacts to the message it now shows.
        holder.itemView.setOnClickListener(view -> onMessageClick(message, option, view));

        // Each holder gets its content cast to the class fromMessage matched, e.g. a FILE message
        // whose content isImage reaches ImageHolder as FileContent.
        if (holder instanceof TextHolder) {
            final @NonNull TextHolder textHolder = (TextHolder) holder;
            textHolder.setMessageText(((TextContent) message.getContent()).getText());
            textHolder.bind(message.getFirstPreview());
        }
        else if (holder instanceof AnimationHolder) {
            final @NonNull AnimationHolder animationHolder = (AnimationHolder) holder;
            animationHolder.bind(((AnimationContent) message.getContent()));
        }
        else if (holder instanceof AudioHolder) {
            final @NonNull AudioHolder audioHolder = (AudioHolder) holder;
            audioHolder.bind(((AudioContent) message.getContent()));
        }
        else if (holder instanceof FieldHolder) {
            final @NonNull FieldHolder fieldHolder = (FieldHolder) holder;
            fieldHolder.bind(((FieldContent) message.getContent()), message.getFingerprint());
        }
        else if (holder instanceof FileHolder) {
            final @NonNull FileHolder fileHolder = (FileHolder) holder;
            fileHolder.bind(((FileContent) message.getContent()));
        }
        else if (holder instanceof IdentityHolder) {
            final @NonNull IdentityHolder identityHolder = (IdentityHolder) holder;
            identityHolder.bind(((PickerContent) message.getContent()), message.getFingerprint());
        }
        else if (holder instanceof ImageHolder) {
            final @NonNull ImageHolder imageHolder = (ImageHolder) holder;
            imageHolder.setImageUrl((((FileContent) message.getContent()).getUrl()));

            // Only image rows get a long-press listener; recycled holders keep one view type, so
            // it never lands on other rows.
            holder.itemView.setOnLongClickListener(view -> onMessageLongClick(message, view));
        }
        else if (holder instanceof PickerMessageHolder) {
            final @NonNull PickerMessageHolder pickerMessageHolder = (PickerMessageHolder) holder;
            pickerMessageHolder.bind((PickerContent) message.getContent(), message.getFingerprint());
        }
        else if (holder instanceof TypingHolder) {
            final @NonNull TypingHolder typingHolder = (TypingHolder) holder;
            // The typing animation restarts on every bind.
            typingHolder.startAnimation();
        }
    }

    @Override
    public synchronized void onDetachedFromRecyclerView(@NonNull final RecyclerView recyclerView) {
        // Cancels every tracked timer, then drops the list so these holders are no longer reached
        // after detach.
        setAnimationsActive(false);
        animationHolders = new ArrayList<>();
    }

    @Override
    public void onViewAttachedToWindow(@NonNull final RecyclerView.ViewHolder holder) {
        // Keeps the attached identity holder and delivers any pending callback once, clearing it
        // so it is not delivered again.
        if (holder instanceof IdentityHolder) {
            identityHolder = (IdentityHolder) holder;

            MessageIdentity.IdentityListener callback = pendingCallback;
            if (callback != null) {
                identityHolder.onAskIdentityRequested(callback);
                pendingCallback = null;
            }
        }
        else if (holder instanceof AnimationHolder) {
            ((AnimationHolder) holder).startAnimation();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull final RecyclerView.ViewHolder holder) {
        if (holder instanceof IdentityHolder) {
            // With the reference cleared, later setIdentityCallback calls queue instead of going
            // to a detached holder.
            identityHolder = null;
        }
        else if (holder instanceof AnimationHolder) {
            ((AnimationHolder) holder).cancelTimer();
        }
    }


    /**
     * true starts and false cancels each registered holder's animation.
     */
    private void setAnimationsActive(boolean isActive) {
        for(AnimationHolder animationHolder : animationHolders) {
            if (isActive) animationHolder.startAnimation();
            else animationHolder.cancelTimer();
        }
    }

    private void reload() {
        // Takes the store's current map, replacing the map given to the constructor.
        messagesByDate = ChatStore.getInstance().getMessagesByDate();
        buildRows();
        // A full refresh, since a rebuild can shift any position.
        notifyDataSetChanged();
    }

    /**
     * Resets all three lookups and walks sections in key order; loopc counts sections and pos
     * counts visible rows. Example: {MIN_DATE: [m1], day A: [m2, m3]} gives m1 at 0 with a hidden
     * date row at -1, then day A's header at 1, m2 at 2 and m3 at 3.
     */
    private void buildRows() {
        rows = new ArrayList<>();
        dateRows = new TreeMap<>();
        rowsById = new TreeMap<>();

        int loopc = 0;
        int pos = 0;

        for(Map.Entry<Date, ArrayList<Message>> entry : messagesByDate.entrySet()) {

            // Sections keyed by the two special dates get no visible date row
            MessageRow dateRow;
            if (entry.getKey().compareTo(ScreenUtils.MIN_DATE) == 0 ||
                entry.getKey().compareTo(ScreenUtils.MAX_DATE) == 0
            ) {
                dateRow = MessageRow.createDateRow(loopc, -1);
            }
            else {
                dateRow = MessageRow.createDateRow(loopc, pos);
                rows.add(dateRow);
                pos++;
            }
            // Hidden date rows are recorded here too, though not in rows.
            dateRows.put(entry.getKey(), dateRow);

            int index = 0;
            for (Message m : entry.getValue()) {
                // index restarts in each section while pos keeps running across sections.
                MessageRow messageRow = MessageRow.createMessageRow(m, loopc, index, pos);
                rows.add(messageRow);
                rowsById.put(m.getFingerprint(), messageRow);

                index++;
                pos++;
            }

            loopc++;
        }
    }

    /**
     * Immutable record of one row: view type, section index into messagesByDate, index within the
     * section and adapter position; accessors are static and take the row.
     */
    public static final class MessageRow {

        private final int section;
        private final int indexInSection;
        private final int position;

        private final ViewType viewType;

        /**
         * Date rows point at no message, so indexInSection is -1.
         */
        private static MessageRow newDateRow(int section, int position) {
            return new MessageRow(ViewType.DATE, section, -1, position);
        }

        public static MessageRow createDateRow(int section, int position) {
            return newDateRow(section, position);
        }

        private static MessageRow newMessageRow(@NonNull Message message, int section, int indexInSection, int position) {
            // The view type is fixed from the message when the row is built.
            return new MessageRow(ViewType.fromMessage(message), section, indexInSection, position);
        }

        public static MessageRow createMessageRow(@NonNull Message message, int section, int indexInSection, int position) {
            return newMessageRow(message, section, indexInSection, position);
        }

        private MessageRow(ViewType viewType, int section, int indexInSection, int position) {
            this.viewType = viewType;
            this.section = section;
            this.indexInSection = indexInSection;
            this.position = position;
        }

        public static ViewType getViewType(MessageRow row) {
            return row.viewType;
        }

        public static int getSection(MessageRow row) {
            return row.section;
        }

        public static int getIndexInSection(MessageRow row) {
            return row.indexInSection;
        }

        public static int getPosition(MessageRow row) {
            return row.position;
        }
    }
}
