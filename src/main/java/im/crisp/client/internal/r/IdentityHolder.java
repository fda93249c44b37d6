/*
 * Renders an identity-request chat message in two modes: a list of identity options, and a single
 * input field asking for the chosen one. bind loads a PickerContent and a chat id. If there is
 * only one option, or one is already marked selected, bind goes straight to the field. Each
 * selection, cancel or keystroke writes the change into the controller and sends it through
 * ChatActions.updateMessageContent. step records which field is shown, so submitAnswer knows
 * whether to check an email or a phone number. The listeners read controller and chatId, which
 * only bind sets.
 */
package im.crisp.client.internal.r;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.model2.ChatState.ChatIntent.IdentityStatus;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model.PickerContent;
import im.crisp.client.internal.model.PickerContent.PickerOption;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.util.InputHelper;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.ThemeHolder;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as the option-selected listener for its own PickerAdapter, so a tap in the list comes back
 * to onOptionSelected.
 */
final class IdentityHolder extends MessageHolder implements PickerOptionHolder.OptionSelectedListener {

    /**
     * Gap in pixels between picker rows, converted once from 8dp when the class loads.
     */
    private static final int SPACING = (int) ScreenUtils.dpToPx(8);

    private final CardView card;

    private final LinearLayout pickContainer;
    private final RecyclerView pickerList;
    private PickerAdapter adapter;

    /**
     * Picker state for the bound message; each change made here is pushed back with
     * updateMessageContent so the message content keeps the choice and the typed value.
     */
    private PickerContent controller;
    private long chatId;

    private final LinearLayout askContainer;
    private final AppCompatImageButton backButton;
    private final AppCompatTextView title;
    private final LinearLayoutCompat fieldContainer;
    private final AppCompatEditText textField;
    private final AppCompatButton submitButton;

    /**
     * Which view is showing: PICK for the option list, ASK_EMAIL or ASK_PHONE for the input field;
     * showAskField and submitAnswer both switch on it.
     */
    private IdentityStep step;

    public IdentityHolder(@NonNull View itemView) {
        super(itemView);

        card = itemView.findViewById(R.id.crisp_message_content);

        pickContainer = itemView.findViewById(R.id.crisp_pick_identity_message);
        pickerList = itemView.findViewById(R.id.crisp_picker_pick_identity_message);
        pickerList.addItemDecoration(new SpacingDecoration(SPACING));

        askContainer = itemView.findViewById(R.id.crisp_ask_identity_message);
        backButton = itemView.findViewById(R.id.crisp_back_button_ask_identity_message);
        backButton.setOnClickListener(this::cancel);
        title = itemView.findViewById(R.id.crisp_title_ask_identity_message);
        fieldContainer = itemView.findViewById(R.id.crisp_field_ask_identity_message);
        textField = itemView.findViewById(R.id.crisp_text_field_ask_identity_message);
        textField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText calls in bind and resetToPicker, so
                // the controller's chosen value follows the field's text.
                controller.setChosenValue(s.toString());
                ChatActions.getInstance()
                        .updateMessageContent(chatId, controller, false);
            }
        });
        textField.setOnEditorActionListener(this::handleEditorAction);
        submitButton = itemView.findViewById(R.id.crisp_button_field_ask_identity_message);
        submitButton.setOnClickListener(this::submit);

        step = IdentityStep.PICK;
    }

    public void bind(PickerContent controller, long chatId) {
        // controller and chatId are assigned before the setText below, because setText fires the
        // text watcher, which reads both.
        this.controller = controller;
        this.chatId = chatId;

        applyTheme();

        final List<PickerOption> options = controller.getChoices();
        // A new adapter is built on each bind, so a recycled holder does not keep the previous
        // message's options.
        adapter = new PickerAdapter(options, this);
        pickerList.setAdapter(adapter);

        textField.setText(controller.getChosenValue());

        // With exactly one option there is nothing to pick, so it is selected at once and the
        // field is shown; with several, the first option already marked selected is restored
        // instead, and if none is, no ask step is entered here.
        if (options.size() == 1) {
            onOptionSelected(options.get(0));
            return;
        }

        for (PickerOption option : options) {
            if (option.isSelected()) {
                onOptionSelected(option);
                return;
            }
        }
    }

    @Override
    public void onOptionSelected(PickerOption option) {
        controller.selectChoice(option);
        ChatActions.getInstance().updateMessageContent(chatId, controller, false);

        if (MessageIdentity.IdentityListener.EMAIL.getLabel().equals(option.getLabel())) {
            step = IdentityStep.ASK_EMAIL;
        } else if (MessageIdentity.IdentityListener.PHONE.getLabel().equals(option.getLabel())) {
            step = IdentityStep.ASK_PHONE;
        }

        showAskField();
    }

    /**
     * Only IME_ACTION_DONE submits; false is returned in every case, so the action is not reported
     * as consumed and the default handling still runs.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitAnswer();
        }
        return false;
    }

    /**
     * Hides the picker, then sets the title, hint and keyboard type for the current step and sends
     * the matching IdentityStatus through updateAlert.
     */
    private void showAskField() {
        pickContainer.setVisibility(View.GONE);

        final Resources resources = context.getResources();
        final String titleString;
        final String hint;
        // Plain text and UNDECIDED are the defaults kept by the default branch, which also clears
        // the title and hint.
        int inputType = InputType.TYPE_CLASS_TEXT;
        IdentityStatus statusSuggestion = IdentityStatus.UNDECIDED;

        switch (step) {
            case ASK_EMAIL:
                titleString = resources
                        .getString(R.string.crisp_chat_chat_message_text_identity_ask_email);
                hint = resources
                        .getString(R.string.crisp_chat_chat_message_text_identity_ask_field_email);

                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                statusSuggestion = IdentityStatus.EMAIL;
                break;
            case ASK_PHONE:
                titleString = resources
                        .getString(R.string.crisp_chat_chat_message_text_identity_ask_phone);
                hint = resources
                        .getString(R.string.crisp_chat_chat_message_text_identity_ask_field_phone);

                inputType = InputType.TYPE_CLASS_PHONE;
                statusSuggestion = IdentityStatus.PHONE;
                break;
            default:
                titleString = null;
                hint = null;
                break;
        }
        title.setText(titleString);
        textField.setHint(hint);
        textField.setInputType(inputType);

        askContainer.setVisibility(View.VISIBLE);
        // Focus moves to the field so typing can start without another tap.
        textField.requestFocus();
        ChatActions.getInstance().updateAlert(statusSuggestion);
    }

    private void cancel(View view) {
        resetToPicker();
    }

    private void submit(View view) {
        submitAnswer();
    }

    /**
     * Clears the selection with a null option and publishes it, then swaps the containers back,
     * refreshes the option rows and empties the field; emptying the field fires the text watcher,
     * so the cleared value is published too.
     */
    private void resetToPicker() {
        controller.selectChoice((PickerOption) null);
        ChatActions.getInstance().updateMessageContent(chatId, controller, false);

        step = IdentityStep.PICK;
        askContainer.setVisibility(View.GONE);
        pickContainer.setVisibility(View.VISIBLE);
        adapter.refreshIdentityOptions();
        textField.setText("");
        ChatActions.getInstance().updateAlert(IdentityStatus.UNDECIDED);
    }

    /**
     * Nothing is sent when the text fails the check for the step or when the step is PICK; a valid
     * email goes to updateEmail and a valid phone number to updateSegments.
     */
    private void submitAnswer() {
        Editable editable = textField.getText();
        if (editable == null) {
            return;
        }
        String text = editable.toString();

        switch (step) {
            case ASK_EMAIL:
                if (InputHelper.isValidEmail(text)) {
                    ChatActions.getInstance().updateEmail(text);
                }
                break;
            case ASK_PHONE:
                if (InputHelper.isValidPhone(text)) {
                    ChatActions.getInstance().updateSegments(text);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The card and hint take the theme's regular color, the back and submit buttons share one
     * rounded drawable in shade700, and the field container gets its own rounded background from a
     * fixed color resource.
     */
    private void applyTheme() {
        final ThemeHolder.ThemeColors colors = ThemeHolder.ThemeColors.getThemeColor();
        final int regularColor = colors.getRegular();
        final int shade700Color = colors.getShade700();
        final RoundedBackgroundDrawable roundedBackgroundDrawable =
                new RoundedBackgroundDrawable(shade700Color, 2.0f);

        card.setCardBackgroundColor(regularColor);

        fieldContainer.setBackground(new RoundedBackgroundDrawable(
                context.getResources().getColor(R.color.crisp_chat_messages_field_theirs_textfield_background),
                2
        ));

        backButton.setBackgroundDrawable(roundedBackgroundDrawable);
        textField.setHintTextColor(regularColor);
        submitButton.setBackgroundDrawable(roundedBackgroundDrawable);
    }

    /**
     * Selects the given identity and shows the field asking for it.
     *
     * @param label The identity label requested
     */
    public void onAskIdentityRequested(MessageIdentity.IdentityListener label) {
        controller.selectByLabel(label);
        ChatActions.getInstance().updateMessageContent(chatId, controller, false);

        // The step before the switch is kept so the field is emptied only when the requested
        // identity differs; asking again for the same one keeps what was typed.
        final IdentityStep lastStep = step;

        // Labels other than EMAIL and PHONE leave step unchanged.
        switch (label) {
            case EMAIL:
                step = IdentityStep.ASK_EMAIL;
                break;
            case PHONE:
                step = IdentityStep.ASK_PHONE;
                break;
            default:
                break;
        }

        if (lastStep != step) {
            textField.setText("");
        }
        showAskField();
    }

    public enum IdentityStep {
        PICK,
        ASK_EMAIL,
        ASK_PHONE
    }

    public static final class SpacingDecoration extends RecyclerView.ItemDecoration {

        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        /**
         * Gives a zero top offset to adapter position 0 and spacing to every other row, so space
         * appears only between rows: three rows at 8dp get two 8dp gaps and none above the first.
         */
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.bottom = 0;

            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }

    }

    // Entry points for the listeners of this package.
    static void dispatchPrimaryClick(IdentityHolder holder, View view) {
        // Takes the same path as the back button and returns to the picker.
        holder.cancel(view);
    }

    static void dispatchSecondaryClick(IdentityHolder holder, View view) {
        // Takes the same path as the submit button.
        holder.submit(view);
    }

    static boolean dispatchEditorAction(IdentityHolder holder, TextView view, int actionId, KeyEvent event) {
        // Returns the handler's result, which is always false.
        return holder.handleEditorAction(view, actionId, event);
    }
}
