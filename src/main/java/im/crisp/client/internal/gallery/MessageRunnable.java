/*
 * Carries a message and a MessagesListener into a Runnable that MessagesListener posts to the UI
 * thread. When run, it dispatches by code to one of six static run methods on that listener.
 */
package im.crisp.client.internal.gallery;

import im.crisp.client.internal.model2.Message;

public final class MessageRunnable implements Runnable
{
    public final MessagesListener owner;
    public final Message message;
    public final int code;

    public MessageRunnable( MessagesListener owner,
            Message message, int code )
    {
        this.code = code;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run()
    {
        switch ( code )
        {
            case 0:
                MessagesListener.runInsert( owner, message );
                break;

            case 1:
                MessagesListener.runStatusUpdate( owner, message );
                break;

            case 2:
                MessagesListener.runRemove( owner, message );
                break;

            case 3:
                MessagesListener.runAppend( owner, message );
                break;

            case 4:
                MessagesListener.runNewMessage( owner, message );
                break;

            // Code 5, and every other value outside 0 to 4, goes to runDelete. onMessageDelivered
            // posts 5, so a delivered message reaches this branch.
            default:
                MessagesListener.runDelete( owner, message );
                break;
        }
    }
}
