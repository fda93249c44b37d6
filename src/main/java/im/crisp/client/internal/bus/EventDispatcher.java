/*
 * Routes a socket.io event callback to one of the static Handler methods, chosen by the fixed
 * index given at construction. It passes the owning Handler and the raw event arguments along
 * unchanged.
 */
package im.crisp.client.internal.bus;

public final class EventDispatcher implements io.socket.emitter.Emitter.Listener {

    public final int             index;
    public final Handler owner;

    public EventDispatcher(Handler owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void call(Object... args) {
        // Indices 0 to 15 each map to one named handler. Any other value, negative or above 15,
        // falls through to handleEvent, so a new handler needs a case here and its index passed to
        // the constructor.
        switch (index) {
        case  0: Handler.handleDefault(owner, args);          break;
        case  1: Handler.handleSessionCreated(owner, args);   break;
        case  2: Handler.handleSessionJoined(owner, args);    break;
        case  3: Handler.handleSessionError(owner, args);     break;
        case  4: Handler.handleClose(owner, args);            break;
        case  5: Handler.handleMessageReceived(owner, args);  break;
        case  6: Handler.handleMessageSent(owner, args);      break;
        case  7: Handler.handleMessageUpdated(owner, args);   break;
        case  8: Handler.handleMessageRead(owner, args);      break;
        case  9: Handler.handleMessageAck(owner, args);       break;
        case 10: Handler.handleArticleSearched(owner, args);  break;
        case 11: Handler.handleArticleSuggested(owner, args); break;
        case 12: Handler.handleAnimationListed(owner, args);  break;
        case 13: Handler.handleStorageSync(owner, args);      break;
        case 14: Handler.handleComposing(owner, args);        break;
        case 15: Handler.handleNotice(owner, args);           break;
        default: Handler.handleEvent(owner, args);            break;
        }
    }

}
