/*
 * Lists picker options in a nested RecyclerView from one of two sources set by the constructor: a
 * picker message's choices or a supplied identity option list. ItemSource records which one, and
 * getItemCount and onBindViewHolder read the matching list. In picker message mode the adapter
 * listens to its own rows: a pick marks the choice in the content, locks every option as answered,
 * redraws, then sends the updated content for the message id.
 */
package im.crisp.client.internal.r;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model.PickerContent;
import im.crisp.client.internal.bus.ChatActions;

import java.util.Collections;
import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter<PickerOptionHolder> implements PickerOptionHolder.OptionSelectedListener {

    private final ItemSource mode;

    private final long messageId;
    private PickerContent pickerContent;

    private final List<PickerContent.PickerOption> identityOptions;
    private final PickerOptionHolder.OptionSelectedListener listener;

    /**
     * True once any choice is selected; passed to every bound row so all options lock together.
     */
    private boolean answered;

    /**
     * Starts answered if any incoming choice is already selected, as when a message answered
     * earlier is bound again.
     */
    public PickerAdapter(
        final @NonNull PickerContent pickerContent,
        long messageId
    ) {
        this.mode = ItemSource.PICKER_MESSAGE;
        this.listener = this;

        this.messageId = messageId;
        this.pickerContent = pickerContent;

        this.answered = false;
        for (PickerContent.PickerOption option : pickerContent.getChoices()) {
            if (option.isSelected()) {
                this.answered = true;
                break;
            }
        }

        this.identityOptions = Collections.emptyList();
    }

    /**
     * Identity mode sends selections to the supplied listener; pickerContent stays null and the
     * message id is -1.
     */
    public PickerAdapter(
        final @NonNull List<PickerContent.PickerOption> identityOptions,
        final @NonNull PickerOptionHolder.OptionSelectedListener listener
    ) {
        this.mode = ItemSource.IDENTITY_MESSAGE;
        this.listener = listener;

        this.identityOptions = identityOptions;

        messageId = -1L;
        pickerContent = null;
        answered = false;
    }

    @Override
    public @NonNull PickerOptionHolder onCreateViewHolder(final @NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.crisp_row_message_content_picker, parent, false);

        return new PickerOptionHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(final @NonNull PickerOptionHolder holder, int position) {
        List<PickerContent.PickerOption> source;
        switch (mode) {

            case PICKER_MESSAGE:
                source = pickerContent.getChoices();
                break;
            case IDENTITY_MESSAGE:
                source = identityOptions;
                break;
            default:
                return;
        }

        holder.bind(source.get(position), answered);
    }

    @Override
    public int getItemCount() {
        switch (mode) {

            case PICKER_MESSAGE:
                return pickerContent.getChoices().size();
            case IDENTITY_MESSAGE:
                return identityOptions.size();

            default:
                return 0;
        }
    }

    /**
     * Does nothing in picker message mode.
     */
    public final void refreshIdentityOptions() {
        if (mode == ItemSource.IDENTITY_MESSAGE) {

            notifyDataSetChanged();
        }
    }

    /**
     * Reached only with this adapter as the listener, i.e. in picker message mode where
     * pickerContent is set; local state is updated and redrawn before the update goes out.
     */
    @Override
    public void onOptionSelected(final @NonNull PickerContent.PickerOption pickerOption) {
        pickerContent.selectChoice(pickerOption);
        answered = true;
        notifyDataSetChanged();
        ChatActions.getInstance().updateMessage(messageId, pickerContent);
    }

    public enum ItemSource {
        PICKER_MESSAGE,
        IDENTITY_MESSAGE
    }
}
