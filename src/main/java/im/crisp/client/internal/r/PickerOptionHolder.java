/*
 * Binds one picker option to a check box item view that is either open for choice or locked once
 * the picker is answered. Open rows are centered, use the enabled color and report a check to the
 * OptionSelectedListener. Locked rows are disabled, show the selected option checked in the
 * enabled color and the rest unchecked in the disabled color, and align to the start with padding
 * swapped for right-to-left layouts.
 */
package im.crisp.client.internal.r;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model.PickerContent;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.Smiley;

public class PickerOptionHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final Context context;
    @NonNull
    private final AppCompatCheckBox checkBox;

    @NonNull
    private final OptionSelectedListener listener;

    private final static int paddingVertical = (int) ScreenUtils.dpToPx(8);
    private final static int paddingHorizontal = (int) ScreenUtils.dpToPx(16);
    private final static int paddingSmallHorizontal = (int) ScreenUtils.dpToPx(8);
    private final static int paddingLargeHorizontal = (int) ScreenUtils.dpToPx(16);

    public PickerOptionHolder(
        final @NonNull View itemView,
        final @NonNull OptionSelectedListener listener
    ) {
        super(itemView);

        this.context = itemView.getContext();
        // The item view itself must be an AppCompatCheckBox, or this cast throws.
        this.checkBox = (AppCompatCheckBox) itemView;

        this.listener = listener;
    }

    /**
     * Receives the option whose box the user checked.
     */
    public interface OptionSelectedListener {
        void onOptionSelected(@NonNull PickerContent.PickerOption pickerOption);
    }

    public final void bind(
        final @NonNull PickerContent.PickerOption option,
        boolean pickerIsDone
    ) {
        checkBox.setText(Smiley.getSmiledString(option.getLabel()));

        final @NonNull Resources resources = context.getResources();

        final int colorEnabled = resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_normal_background);
        final int colorDisabled = resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_disabled_background);

        // Open state: the option can still be chosen.
        if (!pickerIsDone) {

            checkBox.setBackgroundDrawable(new RoundedBackgroundDrawable(
                    colorEnabled,
                    ScreenUtils.dpToPx(2)
            ));

            checkBox.setGravity(Gravity.CENTER_HORIZONTAL);
            checkBox.setPadding(
                    paddingHorizontal,
                    paddingVertical,
                    paddingHorizontal,
                    paddingVertical
            );

            // The listener is set before setChecked(false), so clearing a recycled checked box
            // calls onCheckedChanged with false, which is ignored.
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> onCheckedChanged(option, compoundButton, b));
            checkBox.setChecked(false);

            checkBox.setEnabled(true);

        } else {

            checkBox.setEnabled(false);
            // Removed before setChecked so showing the stored state reports no selection.
            checkBox.setOnCheckedChangeListener(null);

            final boolean isOptionSelected = option.isSelected();
            checkBox.setChecked(isOptionSelected);

            checkBox.setBackgroundDrawable(new RoundedBackgroundDrawable(
                    isOptionSelected ? colorEnabled : colorDisabled,
                    ScreenUtils.dpToPx(2)
            ));

            checkBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // In left-to-right layouts the left padding is 8 dp and the right 16 dp; right-to-left
            // swaps them, so the smaller gap stays on the start side where the text aligns.
            final boolean isRTL = ScreenUtils.isRtlLayout();
            checkBox.setPadding(
                    isRTL ? paddingLargeHorizontal : paddingSmallHorizontal,
                    paddingVertical,
                    isRTL ? paddingSmallHorizontal : paddingLargeHorizontal,
                    paddingVertical
            );
        }
    }

    private void onCheckedChanged(
        final @NonNull PickerContent.PickerOption option,
        final @NonNull CompoundButton buttonView,
        boolean isChecked
    ) {
        // Unchecking is ignored; only a check reports a selection.
        if (isChecked) {

            listener.onOptionSelected(option);
        }
    }
}
