/*
 * Holds contact handles parsed from JSON, one string per channel, and turns each non-null handle
 * into a Channel. A Channel can give an icon resource, a Uri, or start a matching Android
 * activity. getChannels builds the list in a fixed order, while helpdesk and status have their own
 * accessors. Email channels do not use the stored handle's text: they build a session-specific
 * address from the session hash and the mailer domain held in ChatStore, so they need a joined
 * session and loaded settings.
 */
package im.crisp.client.internal.model2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.crisp.client.Crisp;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.h.SessionJoined;
import im.crisp.client.internal.h.Settings;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ContactChannels {

    @SerializedName("helpdesk") private String helpdesk;
    @SerializedName("email") private String email;
    @SerializedName("phone") private String phone;
    @SerializedName("messenger") private String messenger;
    @SerializedName("telegram") private String telegram;
    @SerializedName("twitter") private String twitter;
    @SerializedName("status") private String status;

    /**
     * Each value is both the JSON key of the matching field and the suffix of the channel's
     * drawable name.
     */
    public enum ChannelType {
        HELPDESK("helpdesk"),
        EMAIL("email"),
        PHONE("phone"),
        TWITTER("twitter"),
        MESSENGER("messenger"),
        TELEGRAM("telegram"),
        STATUS("status");

        public String value;

        ChannelType(String str) {
            this.value = str;
        }
    }

    /**
     * Holds a channel type and its handle. inApp only changes how open treats HELPDESK, and the
     * two-argument constructor sets it to true.
     */
    public static final class Channel {

        private final ChannelType type;
        private final String value;
        private final boolean inApp;

        private Channel(ChannelType type, String value) {
            this.type  = type;
            this.value = value;
            this.inApp = true;
        }

        private Channel(ChannelType type, String value, boolean inApp) {
            this.type  = type;
            this.value = value;
            this.inApp = inApp;
        }

        public ChannelType getType() {
            return type;
        }

        /**
         * Looks up a drawable named "crisp_channel_" plus the type key in the app package, so
         * PHONE looks for crisp_channel_phone. It gives 0 when no context is held, for STATUS, or
         * when getIdentifier finds no such resource.
         */
        public int getIconResId() {
            final Context context = Crisp.getContext();

            if (context != null && type != ChannelType.STATUS) {
                return context.getResources().getIdentifier(new StringBuilder("crisp_channel_").append(type.value).toString(), "drawable", context.getPackageName());
            }

            return 0;
        }

        public Uri getUri() {
            // A null handle gives null even for EMAIL, although the email Uri does not use the
            // handle's text.
            if (value == null) {
                return null;
            }

            String url = null;

            switch (type) {
                case EMAIL: {
                    final ChatStore     chatStore = ChatStore.getInstance();
                    final SessionJoined session  = chatStore.getSession();
                    final Settings      settings = chatStore.getSettings();

                    if (session != null && settings != null) {
                        // The address is "s.", then the session hash, then ".i@", then the mailer
                        // domain from settings.
                        final StringBuilder from = new StringBuilder("s.");
                                            from.append(session.getSessionHash());
                                            from.append(".i@");
                                            from.append(settings.mailer);
                        url = "mailto:" + from.toString();
                    }

                    break;
                }

                case HELPDESK:
                case STATUS:
                    // The handle is treated as a bare host and path, and a web scheme is put in
                    // front of it.
                    url = "https://" + value;
                    break;

                case PHONE:
                    url = "tel:" + value;
                    break;

                case MESSENGER:
                    url = "https://m.me/" + value;
                    break;

                case TELEGRAM:
                    url = "https://telegram.me/" + value;
                    break;

                case TWITTER:
                    url = "https://twitter.com/" + value;
                    break;
            }

            // url stays null for EMAIL when the session or settings are missing, so the caller
            // gets null.
            return url != null ? Uri.parse(url) : null;
        }

        /**
         * Each branch starts an activity only after resolveActivity finds a handler, so a device
         * without a matching app does nothing instead of throwing ActivityNotFoundException.
         */
        public void open(@NonNull Context context) {
            if (value == null) {
                return;
            }

            final String url;

            switch (type) {
                case HELPDESK:
                    // A helpdesk that is not in-app only resets notifications and opens nothing.
                    // An in-app helpdesk falls through to STATUS and opens as a web page.
                    if (!inApp) {
                        ChatActions.getInstance().resetNotifications();
                        return;
                    }
                case STATUS:
                    url = "https://" + value;
                    break;

                case EMAIL: {
                    final ChatStore     chatStore = ChatStore.getInstance();
                    final SessionJoined session  = chatStore.getSession();
                    final Settings      settings = chatStore.getSettings();

                    if (session != null && settings != null) {
                        final StringBuilder to   = new StringBuilder("s.");
                                            to.append(session.getSessionHash());
                                            to.append(".i@");
                                            to.append(settings.mailer);
                        // ACTION_SENDTO with a bare mailto: Uri limits the choice to email apps.
                        // EXTRA_EMAIL prefills the session address as the recipient.
                        final Intent       intent = new Intent(Intent.ACTION_SENDTO);
                                           intent.setData(Uri.parse("mailto:"));
                                           intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ to.toString() });

                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }

                    // Returns here so the shared VIEW intent at the end is never built for email.
                    return;
                }

                case MESSENGER:
                    url = "https://m.me/" + value;
                    break;

                case PHONE:
                    url = new StringBuilder("tel:").append(value).toString();

                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    final Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                                 phoneIntent.setData(Uri.parse(url));

                    if (phoneIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(phoneIntent);
                    }

                    return;


                case TELEGRAM:
                    url = "https://telegram.me/" + value;
                    break;

                case TWITTER:
                    url = "https://twitter.com/" + value;
                    break;

                default:
                    url = null;
            }

            // Only STATUS, in-app HELPDESK, MESSENGER, TELEGRAM and TWITTER reach this line, and
            // each of them has set a web url.
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }

    }

    public boolean hasHelpdesk() {
        return helpdesk != null;
    }

    @Nullable
    public Channel getHelpdeskChannel(boolean inApp) {
        // Gives null when no helpdesk handle was parsed. Otherwise the channel carries the
        // caller's inApp flag.
        return hasHelpdesk() ? new Channel(ChannelType.HELPDESK, helpdesk, inApp) : null;
    }

    @Nullable
    public Channel getHelpdesk() {
        // Uses inApp false, so open on this channel resets notifications instead of showing a
        // page. Its getUri still gives the web address.
        return getHelpdeskChannel(false);
    }

    @NonNull
    public ArrayList<Channel> getChannels() {
        // The capacity of 6 matches the six channels that can be added here. The status channel is
        // never part of the list.
        final ArrayList<Channel> channels = new ArrayList<>(6);

        if (helpdesk != null) {
            // The helpdesk entry is built as not in-app, so opening it from the list resets
            // notifications. The other entries use the two-argument constructor and are in-app.
            channels.add(new Channel(ChannelType.HELPDESK, helpdesk, false));
        }

        if (email != null) {
            channels.add(new Channel(ChannelType.EMAIL, email));
        }

        if (phone != null) {
            channels.add(new Channel(ChannelType.PHONE, phone));
        }

        if (messenger != null) {
            channels.add(new Channel(ChannelType.MESSENGER, messenger));
        }

        if (telegram != null) {
            channels.add(new Channel(ChannelType.TELEGRAM, telegram));
        }

        if (twitter != null) {
            channels.add(new Channel(ChannelType.TWITTER, twitter));
        }

        return channels;
    }

    @NonNull
    public Channel getStatusChannel() {
        // Always returns a Channel, even when status is null. In that case getUri returns null and
        // open does nothing.
        return new Channel(ChannelType.STATUS, status);
    }

}
