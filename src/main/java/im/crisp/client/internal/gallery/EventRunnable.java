/*
 * Runs one of three refreshes on a ChatActions listener. The listener is held by its interface
 * type and cast, when run, to the concrete listener class the code calls for.
 */
package im.crisp.client.internal.gallery;

import im.crisp.client.internal.bus.ChatActions;

public final class EventRunnable implements Runnable
{
    public final int code;
    public final ChatActions.Listener owner;

    public EventRunnable( ChatActions.Listener owner, int code )
    {
        this.code = code;
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        switch ( code )
        {
            case 0:
                GifSearchListener.refreshHistory( ( GifSearchListener ) owner );
                break;

            case 1:
                MediaSelectionListener.applyThemeOnUpdateFor( ( MediaSelectionListener ) owner );
                break;

            // Every code besides 0 and 1 expects a SmileysListener.
            // SmileysListener.onSettingsChanged posts code 2, which reaches this branch.
            default:
                SmileysListener.refreshSmileys( ( SmileysListener ) owner );
                break;
        }
    }
}
