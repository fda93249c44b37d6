/*
 * Lists contact channels as round icon buttons in a RecyclerView. Each row inflates the channel
 * layout into a ChannelViewHolder, and binding passes the stored activity along so a click on the
 * button can open that channel from it. The channel list is kept by reference, not copied.
 */
package im.crisp.client.internal.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model2.ContactChannels;

import java.util.ArrayList;

public final class ChannelAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    private final ArrayList<ContactChannels.Channel> channels;

    public ChannelAdapter(@NonNull Activity activity, @NonNull ArrayList<ContactChannels.Channel> channels) {
        this.activity = activity;
        this.channels = channels;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ContactChannels.Channel channel = channels.get(position);
        // The cast holds because onCreateViewHolder only returns ChannelViewHolder instances.
        final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;
        channelHolder.bind(activity, channel);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisp_row_channel, parent, false);

        return new ChannelViewHolder(v);
    }
}
