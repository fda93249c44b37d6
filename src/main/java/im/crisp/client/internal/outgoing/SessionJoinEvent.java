package im.crisp.client.internal.outgoing;

import java.util.LinkedHashMap;

import im.crisp.client.internal.util.ScreenUtils;

/**
 * Asks the server to join the visitor's session, or to create one when there is none yet; it
 * answers with session:created (for a new one) and session:joined.
 */
public final class SessionJoinEvent extends SocketEvent {

    public SessionJoinEvent(String websiteId, String sessionId, String tokenId) {
        super(SocketEventType.SESSION_JOIN, join(websiteId, tokenId));
        this.sessionId = sessionId;
    }

    private static LinkedHashMap<String, Object> join(String websiteId, String tokenId) {
        LinkedHashMap<String, Object> join = new LinkedHashMap<>();
        join.put("website_id", websiteId);
        join.put("token_id", tokenId);
        join.put("locales", ScreenUtils.getLocales());
        join.put("timezone", ScreenUtils.getTimezoneOffsetMinutes());
        join.put("useragent", ScreenUtils.getUserAgent());
        return join;
    }
}
