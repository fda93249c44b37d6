/*
 * Builds the two shared Gson instances once, in a static initializer, registering the custom
 * serializers, deserializers and adapter factories for dates, the identity and game statuses,
 * messages, origins, users and the other message and event types. Both instances come from one
 * builder and share the same adapter objects, so they parse alike and differ only in how they
 * write nulls. Callers get them through the two getters, and nothing is built per call.
 */
package im.crisp.client.internal.serialization;

import im.crisp.client.internal.model2.ChatState.ChatIntent.GameStatus;
import im.crisp.client.internal.model2.ChatState.ChatIntent.IdentityStatus;
import im.crisp.client.internal.model2.ChatUser;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.h.MessageReceived;
import im.crisp.client.internal.h.MessageSent;
import im.crisp.client.internal.h.MessageUpdated;

import java.util.Date;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

@SuppressWarnings("SpellCheckingInspection")
public final class GsonProvider {

    private static final GsonBuilder BUILDER;
    private static final Gson        GSON;
    private static final Gson        GSON_SERIALIZE_NULLS;

    static {
        BUILDER = new GsonBuilder();
        BUILDER.registerTypeAdapter(Date.class, new DateTypeAdapter());
        BUILDER.registerTypeAdapter(IdentityStatus.class, new IdentityAdapter());
        BUILDER.registerTypeAdapter(GameStatus.class, new GameStateAdapter());
        BUILDER.registerTypeAdapter(Message.class, new MessageTypeAdapter());
        BUILDER.registerTypeAdapter(Message.Origin.class, new OriginTypeAdapter());
        BUILDER.registerTypeAdapter(ChatUser.class, new UserDeserializer());
        BUILDER.registerTypeAdapterFactory(new MessageContentAdapter());
        BUILDER.registerTypeAdapter(MessageReceived.class, new ConversationMessageAdapter());
        BUILDER.registerTypeAdapter(MessageSent.class, new MessageDeserializer());
        BUILDER.registerTypeAdapter(MessageUpdated.class, new MessageByFingerprintDeserializer());
        BUILDER.registerTypeAdapterFactory(new SettingsTypeAdapter());
        BUILDER.registerTypeAdapterFactory(new SocketEventTypeAdapter());

        // GSON is created before serializeNulls is switched on, so it omits null fields when
        // writing; the order of these three lines is what separates the two instances.
        GSON = BUILDER.create();
        BUILDER.serializeNulls();
        // Same registrations as GSON, but null fields are written as explicit JSON nulls.
        GSON_SERIALIZE_NULLS = BUILDER.create();
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson getGsonSerializeNulls() {
        return GSON_SERIALIZE_NULLS;
    }

}
