/*
 * Shows a bot message that asks the user to fill in a field, with a text box and a send button.
 * bind takes the field model and message id and chooses between two states: while the field has no
 * value it is editable, each keystroke is saved as draft text, and Done or send commits; once a
 * value exists the box is locked, bold and marked with a check icon. Committing sets the value,
 * rebinds into the locked state and then reports the update through ChatActions, so the order of
 * those calls matters.
 */
package im.crisp.client.internal.r;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import im.crisp.client.R;
import im.crisp.client.internal.model.FieldContent;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.util.RoundedBackgroundDrawable;
import im.crisp.client.internal.util.ScreenUtils;
import im.crisp.client.internal.util.Smiley;
import im.crisp.client.internal.util.ThemeHolder;

final class FieldHolder
        extends MessageHolder {

    private final CardView card;

    private final TextView messageText;

    private final LinearLayoutCompat fieldContainer;

    private final AppCompatImageView checkIcon;

    private final AppCompatEditText editText;

    private final AppCompatButton sendButton;

    /**
     * Set by bind and shared by every listener; those listeners assume bind has run first.
     */
    private FieldContent fieldModel;

    private long messageId;

    /**
     * The watcher made by the latest bind, kept so the next bind can detach it.
     */
    private TextWatcher textWatcher;

    public FieldHolder(@NonNull View itemView) {
        super(itemView);
        this.card = (CardView) itemView.findViewById(R.id.crisp_message_content);
        this.messageText = (TextView) itemView.findViewById(R.id.crisp_text_message);
        this.fieldContainer = (LinearLayoutCompat) itemView.findViewById(R.id.crisp_field_message);
        this.checkIcon = (AppCompatImageView) itemView.findViewById(R.id.crisp_check_field_message);
        this.editText = (AppCompatEditText) itemView.findViewById(R.id.crisp_text_field_message);
        this.sendButton = (AppCompatButton) itemView.findViewById(R.id.crisp_button_field_message);
    }

    private void applyStyle(boolean editable) {
        Resources resources = this.context.getResources();
        ThemeHolder.ThemeColors themeColor = ThemeHolder.ThemeColors.getThemeColor();
        int baseColor = themeColor.getRegular();

        this.card.setCardBackgroundColor(baseColor);
        this.editText.setHintTextColor(baseColor);

        // The send button always takes a darker shade of the theme colour used for the card.
        RoundedBackgroundDrawable sendDrawable = new RoundedBackgroundDrawable(themeColor.getShade700(), ScreenUtils.dpToPx(2));
        this.sendButton.setBackgroundDrawable(sendDrawable);

        // Editable fields get a rounded filled box; locked fields use the disabled border
        // drawable.
        Drawable fieldDrawable = editable ? new RoundedBackgroundDrawable(resources.getColor(R.color.crisp_chat_messages_field_theirs_textfield_background),
                ScreenUtils.dpToPx(2)) : androidx.core.content.res.ResourcesCompat.getDrawable(resources, R.drawable.crisp_field_border_disabled,
                null);

        this.fieldContainer.setBackground(fieldDrawable);
        this.checkIcon.setVisibility(editable ? View.GONE : View.VISIBLE);
        this.editText.setTextColor(resources.getColor((editable ? R.color.crisp_primarytext_regular :
                R.color.crisp_chat_bubble_theirs_foreground)));
        Typeface typeface = this.editText.getTypeface();
        this.editText.setTypeface(typeface, (editable ? Typeface.NORMAL : Typeface.BOLD));
        this.sendButton.setVisibility(editable ? View.VISIBLE : View.GONE);
    }

    /**
     * The value is set before rebinding, so bind sees it non-null and locks the field before
     * ChatActions is told of the change.
     */
    private void onTextUpdated(@NonNull String text) {
        this.fieldModel.setValue(text);
        bind(this.fieldModel, this.messageId);
        ChatActions.getInstance().updateMessage(this.messageId, this.fieldModel);
    }

    private void onSendClicked(View view) {
        Editable editable = this.editText.getText();
        if (editable != null) {
            String text = editable.toString();
            onTextUpdated(text);
        }
    }

    /**
     * Stores the typed text as the model's localized draft; runs on every text change while the
     * field is editable.
     */
    private void submit(@NonNull String localizedText) {
        this.fieldModel.setLocalizedText(localizedText);
        ChatActions.getInstance().updateMessageContent(this.messageId, this.fieldModel, false);
    }

    private boolean onEditorAction(TextView v,
                                   int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            Editable editable = this.editText.getText();
            if (editable != null) {
                String text = editable.toString();
                onTextUpdated(text);
            }
        }
        // Returning false leaves the editor action unhandled, so the keyboard still does its
        // default handling after Done.
        return false;
    }

    public void bind(@NonNull FieldContent field, long messageId) {
        this.fieldModel = field;
        this.messageId = messageId;
        this.messageText.setText(Smiley.getSmiledString(field.getText()));
        this.editText.setHint(field.getExplain());
        String value = field.getValue();
        String localizedText = field.getLocalizedText();
        // The old watcher must go before setText, or the programmatic text would be submitted
        // again as a draft.
        if (this.textWatcher != null) {
            this.editText.removeTextChangedListener(this.textWatcher);
            this.textWatcher = null;
        }
        // A committed value wins; otherwise the saved draft is restored, so text typed earlier
        // comes back on a recycled row.
        this.editText.setText(value != null ? value : localizedText);
        boolean isEditable = (value == null);
        applyStyle(isEditable);
        setEditable(isEditable);
    }

    private void setEditable(boolean isEditable) {
        this.editText.setEnabled(isEditable);
        // A fresh watcher is stored in both states but attached only while editable; the next bind
        // removes it either way, which is harmless when it was never added.
        this.textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                Editable editable = editText.getText();
                if (editable != null) {
                    String text = editable.toString();
                    submit(text);
                }
            }
        };
        if (isEditable) {
            this.editText.addTextChangedListener(this.textWatcher);
        }

        // Null listeners on a locked field make Done and send do nothing.
        this.editText.setOnEditorActionListener(isEditable ?
                this::onEditorAction : null);

        this.sendButton.setEnabled(isEditable);
        this.sendButton.setOnClickListener(isEditable ?
                this::onSendClicked : null);
    }

    // Entry points for the listeners of this package.
    static void dispatchClick(FieldHolder holder, View view) {
        holder.onSendClicked(view);
    }

    static boolean dispatchEditorAction(FieldHolder holder, TextView view, int actionId, KeyEvent event) {
        return holder.onEditorAction(view, actionId, event);
    }
}
