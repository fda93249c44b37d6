/*
 * Runs the chat compose bar: a text field, a smiley checkbox, an attach button that gives way to a
 * spinning progress bar during uploads, and two send buttons. Typed text is sent as a user text
 * message through ChatActions and kept in pendingMessage until ComposeListener sees it delivered
 * and clears the field. While typing preview is enabled, a TextWatcher reports a normalized
 * preview of the text. An attachment goes from an AttachmentDialog result, through
 * AttachmentContract and a content picker, to ChatActions.uploadAttachment; the UploadTask
 * callbacks here then send a file message or show a snackbar, and clear the stored attachment. The
 * event listener is added in onStart and removed in onStop, where a running upload is also
 * cancelled.
 */
package im.crisp.client.internal.gallery;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.attachment.Attachment;
import im.crisp.client.internal.bus.ChatActions;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.h.Settings;
import im.crisp.client.internal.dialog.AttachmentDialog;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model.FileContent;
import im.crisp.client.internal.model.TextContent;
import im.crisp.client.internal.network.UploadTask;
import im.crisp.client.internal.util.Smiley;
import im.crisp.client.internal.util.ThemeHolder.ThemeColors;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.core.widget.ImageViewCompat;

public final class ComposeFragment extends Fragment implements UploadTask.Callback {
    /**
     * Reason codes for showSnackbar that choose the message shown. QUOTA_EXCEEDED and
     * SIZE_EXCEEDED are package-visible because ComposeListener passes them after checking an
     * upload bucket.
     */
    private static final int STATE_CANCELLED = 0;
    private static final int STATE_ACCESS_DENIED = 1;
    static final int STATE_QUOTA_EXCEEDED = 2;
    static final int STATE_SIZE_EXCEEDED = 3;
    private static final int STATE_ERROR = 4;

    /**
     * Turns a request code into a single-item, local-only ACTION_GET_CONTENT intent, and turns the
     * picker result back into a Uri that onAttachmentPicked receives.
     */
    public static final class AttachmentContract extends ActivityResultContract<Integer, Uri> {
        private static final int IMAGE_REQUEST_CODE = 30105;
        private static final int ANY_REQUEST_CODE = 29155;

        private AttachmentContract() {}

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Integer input) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            // IMAGE_REQUEST_CODE limits the picker to images and ANY_REQUEST_CODE allows every
            // type. Any other input leaves the intent with no MIME type set.
            switch (input) {
                case IMAGE_REQUEST_CODE:
                    intent.setType("image/*");
                    break;
                case ANY_REQUEST_CODE:
                    intent.setType("*/*");
                    break;
                default:
                    break;
            }
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            // A non-OK result becomes Uri.EMPTY rather than null. This lets onAttachmentPicked
            // return quietly on a cancelled pick, while an OK result with no data (null) shows the
            // access-denied snackbar.
            if (resultCode != Activity.RESULT_OK) {
                return Uri.EMPTY;
            }
            return intent != null ? intent.getData() : null;
        }
    }

    /**
     * Last sent {@link Message}, cleared once it is delivered.
     */
    Message pendingMessage;
    /**
     * Upload in flight. ComposeListener sets it when a signed bucket URL arrives, and
     * onUploadSuccess, onUploadFailed or onStop set it back to null; while it is non-null, onStop
     * cancels it.
     */
    UploadTask uploadTask;

    private LinearLayout rootLayout;
    EditText input;
    private View separator;
    private FrameLayout attachmentContainer;
    AppCompatCheckBox smileyButton;
    private AppCompatImageButton attachButton;
    private ProgressBar attachmentProgress;
    private AppCompatImageButton sendButton;
    private AppCompatImageButton sendWithAttachmentButton;

    private ObjectAnimator progressAnimator;

    /**
     * Set just before the smiley checkbox is changed from code, so that onSmileyToggled swallows
     * the one callback this causes instead of forwarding a media selection toggle.
     */
    boolean ignoreCheckChange;

    /**
     * Tints every compose control with the theme's regular color and shows the attachment area
     * only while settings enable file transfer. It runs from onCreateView and again from
     * refreshCompose, so a settings change can show or hide the attach button.
     */
    void applyThemeColors() {
        final ThemeColors themeColors = ThemeColors.getThemeColor();
        final int mainColor = themeColors.getRegular();
        // The separator uses the darker shade600 at 18% alpha, not the regular color used for the
        // other controls.
        separator.setBackgroundColor(ThemeColors.addAlpha(themeColors.getShade600(), 0.18f));
        input.setHintTextColor(mainColor);
        CompoundButtonCompat.setButtonTintList(
                smileyButton,
                new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_checked}, // checked state
                                new int[0]                // default state
                        },
                        new int[]{
                                mainColor, // color for checked state
                                mainColor // default color for other states
                        }
                )
        );
        ColorStateList tint = new ColorStateList(
                new int[][]{
                        new int[0] // default state
                },
                new int[]{
                        mainColor // default color for other states
                }
        );
        ImageViewCompat.setImageTintList(attachButton, tint);
        ViewCompat.setBackgroundTintList(sendWithAttachmentButton, tint);
        ViewCompat.setBackgroundTintList(sendButton, tint);
        // Above LOLLIPOP the progress bar takes tint lists directly. Otherwise its progress and
        // background drawables each get an SRC_IN color filter, and a null drawable is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            attachmentProgress.setProgressTintList(tint);
            attachmentProgress.setBackgroundTintList(tint);
        } else {
            Drawable progressDrawable = attachmentProgress.getProgressDrawable();
            if (progressDrawable != null) {
                progressDrawable.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
            }
            Drawable background = attachmentProgress.getBackground();
            if (background != null) {
                background.setColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
            }
        }
        attachmentContainer.setVisibility(isAttachmentEnabled() ? View.VISIBLE : View.GONE);
    }

    /**
     * Setting a listener replaces the one set before, so calling this again from refreshCompose
     * does not stack handlers. The text watcher is attached only while typing preview is enabled.
     */
    void bindListeners() {
        smileyButton.setOnCheckedChangeListener(this::onSmileyToggled);
        attachButton.setOnClickListener(this::openAttachmentDialog);
        sendWithAttachmentButton.setOnClickListener(this::onSendWithAttachmentClicked);
        sendButton.setOnClickListener(this::onSendClicked);
        input.setOnEditorActionListener((textView, actionId, keyEvent) -> onEditorAction(textView, actionId, keyEvent));
        // Runs again on every settings change through refreshCompose. Removing the watcher before
        // adding it keeps the same instance from being added twice.
        Settings settings = ChatStore.getInstance().getSettings();
        input.removeTextChangedListener(textWatcher);
        if (settings != null && settings.settings.typingPreviewEnabled) {
            input.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Keeps the send buttons in step with the text and reports typing previews. Clearing the field
     * sends one stop-composing event. Otherwise a preview goes out only when the edit removed or
     * inserted exactly one whitespace character, which limits previews to word boundaries.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        private final Pattern whitespace = Pattern.compile("\\s");
        private final Pattern trailingWhitespace = Pattern.compile("\\s+$");
        private final String regexLeadingWhitespace = "^\\s+";
        private final String regexMultipleWhitespace = "\\s+";
        // Last preview sent, or null after a stop event. It keeps an unchanged preview from being
        // resent, and keeps the stop event from repeating when the field is already empty.
        private String previousValue;
        private String beforeText;
        private String changedText;

        // beforeText holds the text being replaced and changedText the text inserted, so
        // afterTextChanged can check whether the edit touched a single whitespace character.
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeText = s.subSequence(start, start + count).toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            changedText = s.subSequence(start, start + count).toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            int length = text.length();
            updateSendButtons(length != 0);
            // An empty field stops composing only if a preview was sent before; a field that was
            // never previewed sends nothing.
            if (length == 0 && previousValue != null) {
                previousValue = null;
                ChatActions.getInstance().sendComposing(null, false);
            } else if (whitespace.matcher(beforeText).matches() ||
                    whitespace.matcher(changedText).matches()
            ) {
                // Example: "  hello   world  " loses its leading spaces, then its trailing run,
                // and its inner run collapses to one space, giving "hello world". Text made only
                // of whitespace trims to length 0 and sends no preview.
                String trimmed = text.replaceFirst(regexLeadingWhitespace, "");
                int trimmedLength = trimmed.length();
                if (trimmedLength > 0) {
                    Matcher matcher = trailingWhitespace.matcher(trimmed);
                    String value = trimmed.substring(0, matcher.find() ? matcher.start() : trimmedLength).replaceAll(regexMultipleWhitespace, " ");
                    if (!value.equals(previousValue)) {
                        previousValue = value;
                        ChatActions.getInstance().sendComposing(value, true);
                    }
                }
            }
        }
    };

    /**
     * Registers the result listener under AttachmentDialog.REQUEST_KEY, with this fragment as
     * lifecycle owner, before it shows the dialog, so the user's choice reaches
     * onAttachmentDialogResult. It does nothing while the fragment is detached.
     */
    private void openAttachmentDialog(View v) {
        if (isAdded()) {
            final FragmentManager fm = getParentFragmentManager();
            fm.setFragmentResultListener(AttachmentDialog.REQUEST_KEY, this, attachmentResultCallback);
            final AttachmentDialog dialog = AttachmentDialog.newInstance();
            dialog.show(fm, null);
        }
    }

    /**
     * Swaps the attach button for the spinning progress bar and back. progressAnimator must
     * already exist, which onCreateView ensures by calling startProgressAnimation before any
     * loading state is set.
     */
    void setAttachmentLoading(boolean enable) {
        if (enable) {
            attachmentProgress.setVisibility(View.VISIBLE);
            attachButton.setVisibility(View.GONE);
            progressAnimator.start();
        } else {
            attachButton.setVisibility(View.VISIBLE);
            attachmentProgress.setVisibility(View.GONE);
            progressAnimator.end();
        }
    }

    private boolean isAttachmentEnabled() {
        Settings settings = ChatStore.getInstance().getSettings();
        return settings != null && settings.settings.fileTransferEnabled;
    }

    /**
     * Only the send button that matches the file transfer setting is shown or hidden; the other
     * keeps its current visibility.
     */
    private void updateSendButtons(boolean show) {
        if (isAttachmentEnabled()) {
            sendWithAttachmentButton.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            sendButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void onSendClicked(View view) {
        sendMessage();
    }

    private void onSendWithAttachmentClicked(View view) {
        sendMessage();
    }

    /**
     * Returns false even after a send, so the event is not marked as consumed.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendMessage();
        }
        return false;
    }

    /**
     * The field is not cleared here; ComposeListener clears it once this pendingMessage is
     * reported delivered. Empty text sends nothing, but text made only of whitespace is sent.
     */
    private void sendMessage() {
        final String text = input.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        pendingMessage = Message.createUserMessage(
                new TextContent(text)
        );
        ChatActions.getInstance().sendMessage(pendingMessage);
    }

    /**
     * A toggle by the user always forwards true to forwardMediaSelectionToggle, whatever the
     * checked state. A toggle made from code only resets ignoreCheckChange.
     */
    private void onSmileyToggled(CompoundButton buttonView, boolean isChecked) {
        if (ignoreCheckChange) {
            ignoreCheckChange = false;
        } else {
            ChatActions.getInstance().forwardMediaSelectionToggle(true);
        }
    }

    /** Entry point for the shared checked-change listener of this package. */
    static void onOptionChecked(ComposeFragment fragment, CompoundButton button, boolean isChecked) {
        fragment.onSmileyToggled(button, isChecked);
    }

    /**
     * Static bridges that let other classes in this package reach the private result handlers of a
     * given fragment.
     */
    static void handleFragmentResult(ComposeFragment fragment, String requestKey, Bundle result) {
        fragment.onAttachmentDialogResult(requestKey, result);
    }

    static void onFilePicked(ComposeFragment fragment, Uri uri) {
        fragment.onAttachmentPicked(uri);
    }

    /**
     * Both fields are set up when the fragment is constructed. registerForActivityResult has to be
     * called before the fragment is created, and a field initializer meets that rule.
     */
    private final FragmentResultListener attachmentResultCallback = this::onAttachmentDialogResult;

    private final ActivityResultLauncher<Integer> attachmentLauncher = registerForActivityResult(
            new AttachmentContract(),
            this::onAttachmentPicked
    );

    /**
     * The dialog's positive button opens an image-only picker and its negative button a picker for
     * any file type. Any other value, such as a neutral or missing result, does nothing.
     */
    private void onAttachmentDialogResult(String requestKey, Bundle result) {
        switch (
                result.getInt("im.crisp.client.internal.ui.fragment.dialog.AttachmentDialogFragment.RESULT_EXTRA")
        ) {
            case DialogInterface.BUTTON_POSITIVE:
                attachmentLauncher.launch(AttachmentContract.IMAGE_REQUEST_CODE);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                attachmentLauncher.launch(AttachmentContract.ANY_REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * A null Uri, a missing context, a null Attachment.fromUri result or a false return from
     * uploadAttachment all end in the access-denied snackbar. An accepted attachment needs nothing
     * more here.
     */
    private void onAttachmentPicked(@Nullable Uri uri) {
        if (uri != null) {
            // An empty result means the picker was cancelled
            if (Uri.EMPTY.equals(uri)) {
                return;
            }
            Context context = getContext();
            if (context != null) {
                Attachment attachment = Attachment.fromUri(context, uri);
                if (attachment != null && ChatActions.getInstance().uploadAttachment(attachment)) {
                    return;
                }
            }
        }
        showAccessDeniedSnackbar();
    }

    void showAccessDeniedSnackbar() {
        showSnackbar(STATE_ACCESS_DENIED);
    }

    /**
     * Maps a reason code to its message, and any unknown code gets the access-denied text. The
     * snackbar is anchored to the attach button, with the theme background and the
     * crisp_white_regular text color. Nothing is shown while the fragment is not added, because
     * getResources needs a host.
     */
    void showSnackbar(int reason) {
        if (isAdded()) {
            Resources resources = getResources();
            @ColorInt final int backgroundColor = ThemeColors.getThemeColor().getRegular();
            @ColorInt final int textColor = resources.getColor(R.color.crisp_white_regular);
            int messageResId;
            switch (reason) {
                case STATE_CANCELLED:
                    messageResId = R.string.crisp_attachment_snackbar_error_cancelled;
                    break;
                case STATE_QUOTA_EXCEEDED:
                    messageResId = R.string.crisp_chat_chat_form_attach_alert_quota;
                    break;
                case STATE_SIZE_EXCEEDED:
                    messageResId = R.string.crisp_chat_chat_form_attach_alert_size;
                    break;
                case STATE_ERROR:
                    messageResId = R.string.crisp_chat_chat_form_attach_alert_error;
                    break;
                case STATE_ACCESS_DENIED:
                default:
                    messageResId = R.string.crisp_attachment_snackbar_error_access;
                    break;

            }
            CharSequence text = resources.getString(messageResId);
            Snackbar snackbar = Snackbar.make(attachButton, text, Snackbar.LENGTH_LONG);
            // Set background color
            ColorStateList colorStateList = ColorStateList.valueOf(backgroundColor);
            snackbar.getView().setBackgroundTintList(colorStateList);
            // Set message color
            SnackbarContentLayout contentLayout = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
            contentLayout.getMessageView().setTextColor(textColor);
            snackbar.show();
        }
    }

    /**
     * Created with the fragment and added or removed in onStart and onStop, so chat events reach
     * the compose bar only while it is started.
     */
    private final ChatActions.Listener eventListener = new ComposeListener(this);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(
                R.layout.crisp_fragment_compose,
                container,
                false
        );
        separator = rootLayout.findViewById(R.id.crisp_separator_compose);
        input = rootLayout.findViewById(R.id.crisp_edittext_compose);
        // The send IME action with a plain text raw input type gives the keyboard a send key,
        // which onEditorAction handles.
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setRawInputType(InputType.TYPE_CLASS_TEXT);
        smileyButton = rootLayout.findViewById(R.id.crisp_button_smiley_add);
        attachmentContainer = rootLayout.findViewById(R.id.crisp_attachment_container);
        attachButton = rootLayout.findViewById(R.id.crisp_button_attachment_add);
        attachmentProgress = rootLayout.findViewById(R.id.crisp_progress_attachment);
        sendButton = rootLayout.findViewById(R.id.crisp_button_send_noattachment);
        sendWithAttachmentButton = rootLayout.findViewById(R.id.crisp_button_send_attachment);
        // Order matters here: the views must be found before theming and binding, and the animator
        // must exist before setAttachmentLoading(true) can start it.
        applyThemeColors();
        bindListeners();
        startProgressAnimation();
        Attachment attachment = ChatStore.getInstance().getAttachment();
        if (attachment != null && attachment.getUrl() != null) {
            // There's a pending attachment, enable progress indicator initial state
            setAttachmentLoading(true);
        }
        return rootLayout;
    }

    /**
     * Makes one full turn per second with linear timing (a null interpolator) and repeats without
     * end. It starts at once even while the progress bar is hidden; setAttachmentLoading ends or
     * restarts it later.
     */
    private void startProgressAnimation() {
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(
                "rotation",
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(0.5f, 180.0f),
                Keyframe.ofFloat(1.0f, 360.0f)
        );
        progressAnimator = ObjectAnimator.ofPropertyValuesHolder(
                attachmentProgress,
                holder
        );
        progressAnimator.setDuration(1_000);
        progressAnimator.setInterpolator(null);
        progressAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        progressAnimator.start();
    }

    void resetComposer() {
        // The flag is set only when the box is checked. Unchecking a box that is already unchecked
        // fires no callback, and a flag set in that case would swallow the user's next toggle.
        ignoreCheckChange = smileyButton.isChecked();
        smileyButton.setChecked(false);
    }

    /**
     * Appends the smiley's text and a space at the end of the field, not at the cursor. It then
     * unchecks the smiley box in the same guarded way as resetComposer.
     */
    void insertText(@NonNull Smiley textParts) {
        input.getText().append(
                textParts.toText()
        ).append(' ');
        ignoreCheckChange = smileyButton.isChecked();
        smileyButton.setChecked(false);
    }

    void refreshCompose() {
        applyThemeColors();
        bindListeners();
    }

    /**
     * The flag is always set here, because flipping the box always changes its state and fires the
     * listener exactly once.
     */
    void toggleSmiley() {
        ignoreCheckChange = true;
        smileyButton.setChecked(
                !smileyButton.isChecked()
        );
    }

    /**
     * Disables the field and the smiley and attach buttons and fades the whole bar to 25% opacity.
     * The send buttons are not disabled.
     */
    void setInputEnabled(boolean enabled) {
        input.setEnabled(enabled);
        smileyButton.setEnabled(enabled);
        attachButton.setEnabled(enabled);
        rootLayout.setAlpha(enabled ? 1.0f : 0.25f);
    }

    @Override
    public void onStart() {
        super.onStart();
        ChatActions.getInstance().addListener(eventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the upload also drops the stored attachment and restores the attach button.
        // This way a recreated view does not find an attachment with a URL and show the spinner
        // again.
        if (uploadTask != null) {
            uploadTask.cancel(true);
            uploadTask = null;
            ChatStore.getInstance().clearAttachment();
            Crisp.runOnUiThread(this::cancelAttachmentLoading);
        }
        ChatActions.getInstance().removeListener(eventListener);
    }

    /**
     * Builds a file message from the stored attachment's name, type and URL. In every case it then
     * clears the task and the stored attachment, and it posts the UI change to the UI thread.
     */
    @Override
    public void onUploadSuccess() {
        ChatStore store = ChatStore.getInstance();
        // Get upload
        Attachment attachment = store.getAttachment();
        if (attachment != null) {
            // Send success
            Message message = Message.createUserMessage(
                    new FileContent(attachment.getName(), attachment.getType(), attachment.getUrl())
            );
            ChatActions.getInstance().sendMessage(message);
        } else {
            // Attachment lost -> Error: cannot send message
            showSnackbar(STATE_ERROR);
        }
        // Clear task
        uploadTask = null;
        store.clearAttachment();
        // Update UI
        Crisp.runOnUiThread(this::stopAttachmentLoading);
    }

    /**
     * Status 499 is shown as a cancellation and every other code as a generic error. The cleanup
     * is the same as in onUploadSuccess.
     */
    @Override
    public void onUploadFailed(int statusCode) {
        int reason;
        if (statusCode == 499) {
            reason = STATE_CANCELLED;
        } else {
            reason = STATE_ERROR;
        }
        showSnackbar(reason);
        Log.d("UPLOAD", "FAILURE: " + statusCode);
        // Clear task
        uploadTask = null;
        ChatStore.getInstance().clearAttachment();
        // Update UI
        Crisp.runOnUiThread(this::resetAttachmentLoading);
    }

    /**
     * Pause progress circle animation and show attachment icon
     */
    private void stopAttachmentLoading() {
        setAttachmentLoading(false);
    }

    private void resetAttachmentLoading() {
        setAttachmentLoading(false);
    }

    private void cancelAttachmentLoading() {
        setAttachmentLoading(false);
    }

    /**
     * Returns empty creation extras instead of the arguments-based defaults of Fragment.
     */
    @Override
    @NonNull
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
