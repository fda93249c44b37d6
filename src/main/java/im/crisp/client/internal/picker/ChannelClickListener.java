/*
 * Click listener for one channel button: it keeps the activity and channel given at bind time and
 * forwards each click to ChannelViewHolder.handleClick, which opens the channel from that
 * activity.
 */
package im.crisp.client.internal.picker;

import android.app.Activity;
import android.view.View;

import im.crisp.client.internal.model2.ContactChannels;

public final class ChannelClickListener implements View.OnClickListener {

    private final ContactChannels.Channel channel;
    private final Activity activity;

    public ChannelClickListener(Activity activity, ContactChannels.Channel channel) {
        super();
        this.channel = channel;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChannelViewHolder.handleClick(channel, activity, v);
    }
}
