package im.crisp.client.internal.outgoing;

import java.net.URL;

/** Sets the visitor's avatar on the session. */
public final class AvatarEvent extends SocketEvent {

    public AvatarEvent(URL avatar) {
        super(SocketEventType.AVATAR, avatar);
    }
}
