package im.crisp.client.internal.outgoing;

/** Asks the helpdesk for a suggestion completing a query. */
public final class TextLookupEvent extends SocketEvent {

    public TextLookupEvent(String query) {
        super(SocketEventType.ARTICLE_SUGGEST, query);
    }
}
