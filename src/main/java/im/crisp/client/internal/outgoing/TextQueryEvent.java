package im.crisp.client.internal.outgoing;

/** Searches the helpdesk's articles. */
public final class TextQueryEvent extends SocketEvent {

    public TextQueryEvent(String query) {
        super(SocketEventType.ARTICLE_SEARCH, query);
    }
}
