package im.crisp.client.internal.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import im.crisp.client.internal.model2.ChatState.ChatIntent.IdentityStatus;
import im.crisp.client.internal.model2.MessageIdentity;
import im.crisp.client.internal.model2.MessageIdentity.IdentityListener;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.serialization.GsonProvider;
import im.crisp.client.internal.h.Settings;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.List;

/**
 * Content implementation for the Picker input selector,
 * which shows a list of selectable choices.
 */
public final class PickerContent implements MessageContent {

    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "text")
    private String text;

    @SerializedName(value = "choices")
    private List<PickerOption> choices;

    private transient String chosenValue;

    private PickerContent(List<PickerOption> choices) {
        this.choices = choices;
    }

    /**
     * Creates a picker depending on identity status,
     * or returns null when identity choices should not be shown.
     */
    public static PickerContent createFor(@NonNull IdentityStatus status) {
        // Returns null when there are no settings yet or identity choices are turned off. A
        // returned picker has null id and text.
        Settings settings = ChatStore.getInstance().getSettings();
        if (settings != null && settings.settings.shouldShowIdentity()) {
            AbstractCollection<MessageIdentity.IdentityListener> identityCollection = settings.settings.getIdentities();
            List<PickerOption> choices = new ArrayList<>(identityCollection.size());

            // Only EMAIL and PHONE become options, in collection order. Other identities are
            // skipped, so the list may come out empty.
            for (IdentityListener identity : identityCollection) {
                switch (identity) {
                    case EMAIL:
                        // The option starts selected only when it matches the current status. At
                        // most one of the two can be selected.
                        choices.add(new PickerOption(identity.getLabel(),
                                status == IdentityStatus.EMAIL));
                        break;
                    case PHONE:
                        choices.add(new PickerOption(identity.getLabel(),
                                status == IdentityStatus.PHONE));
                        break;
                    default:
                        break;
                }
            }

            return new PickerContent(choices);
        }

        return null;
    }

    /**
     * Must mirror writeObject: id, text, choices as one UTF string, then chosenValue.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        this.id = (String) in.readObject();
        this.text = (String) in.readObject();

        // The anonymous TypeToken keeps the generic List<PickerOption> type, which a plain class
        // literal would erase.
        Type collectionType = new TypeToken<List<PickerOption>>() {
        }.getType();
        this.choices = GsonProvider.getGson().fromJson(in.readUTF(), collectionType);

        this.chosenValue = (String) in.readObject();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(this.id);
        out.writeObject(this.text);
        // Choices travel as one string rather than as objects. writeUTF throws
        // UTFDataFormatException above 65535 encoded bytes, which caps how many choices can be
        // written.
        out.writeUTF(GsonProvider.getGson().toJson(this.choices));
        out.writeObject(this.chosenValue);
    }

    /**
     * Getter
     *
     * @return returns choices as {@link PickerOption} types.
     */
    public List<PickerOption> getChoices() {
        return choices;
    }

    /**
     * Selects the picker choice matching the value of the passed identity.
     */
    public final void selectByLabel(IdentityListener identity) {
        // Options built with the public constructor have a value equal to the lowercased label, so
        // they match the identity's label. A null identity unselects every option.
        for (PickerOption option : choices) {
            PickerOption.updateSelection(option, option.getValue().equals(identity != null ? identity.getLabel().toLowerCase() : null));
        }
    }

    /**
     * Selects the desired choice and unselects all others in this picker.
     */
    public final void selectChoice(PickerOption choice) {
        // Leaves at most one option selected, going by label equality. A choice whose label
        // matches nothing unselects them all.
        for (PickerOption option : choices) {
            PickerOption.updateSelection(option, option.equals(choice));
        }
    }

    public final void setChosenValue(String chosenValue) {
        this.chosenValue = chosenValue;
    }

    /**
     * @return Returns the selected {@link PickerOption} value.
     */
    public final String getChosenValue() {
        return this.chosenValue;
    }

    public String getText() {
        return text;
    }

    /**
     * <p>
     * Picker options that are displayed in the Picker menu,
     * such as the {@link IdentityListener} phone and email types.
     * </p>
     */
    public static final class PickerOption {

        @SerializedName(value = "label")
        private String label;

        @SerializedName(value = "selected")
        private boolean selected;

        @SerializedName(value = "value")
        private String value;

        /**
         * Creates an instance of a Picker Option whose value is the lower-cased label.
         *
         * @param label    The label for this choice.
         * @param selected Whether the choice is selected.
         */
        public PickerOption(@NonNull String label, boolean selected) {
            // The value is derived from the label. For example, "Email" gives the value "email".
            // selectByLabel depends on this when matching.
            this(label, selected, label.toLowerCase());
        }

        /**
         * Creates an instance of a Picker Option.
         *
         * @param label    The label for this choice.
         * @param selected Whether the choice is selected.
         * @param value    The value of this choice.
         */
        private PickerOption(String label, boolean selected, String value) {
            this.label = label;
            this.selected = selected;
            this.value = value;
        }

        /**
         * Sets the selection state of the given option.
         */
        public static void updateSelection(PickerOption option, boolean selected) {
            option.setSelected(selected);
        }

        private void setSelected(boolean selected) {
            this.selected = selected;
        }

        public final String getLabel() {
            return label;
        }

        public final String getValue() {
            return value;
        }

        public final boolean isSelected() {
            return selected;
        }

        /**
         * True for the same instance or any PickerOption with an equal label. The selected state
         * and value are ignored, so selectChoice matches by label alone.
         */
        @Override
        public boolean equals(Object obj) {
            return super.equals(obj) ||
                    (obj instanceof PickerOption) && label.equals(((PickerOption) obj).getLabel());
        }

    }
}
