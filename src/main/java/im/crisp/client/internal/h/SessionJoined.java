/*
 * Holds a joined chat session as sent in the session:joined event: ids, availability, operators,
 * custom data, and the stored chat state and messages. Java serialization goes through Gson,
 * writing the object as one JSON string and reading it back field by field. Several methods read
 * the settings in ChatStore's singleton to decide what contact detail the visitor must give and
 * whether a message can be sent. They then record the outcome in the storage's chat state, which
 * must be present before they run.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import im.crisp.client.data.Company;
import im.crisp.client.internal.cache.ChatStore;
import im.crisp.client.internal.model2.ChatState;
import im.crisp.client.internal.model2.ChatState.ChatIntent.IdentityStatus;
import im.crisp.client.internal.model2.Context;
import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model2.MessageIdentity.IdentityListener;
import im.crisp.client.internal.model2.MessageOption;
import im.crisp.client.internal.model2.ResponseMetrics;
import im.crisp.client.internal.model2.SessionStatus;
import im.crisp.client.internal.model2.Storage;
import im.crisp.client.internal.model2.Sync;
import im.crisp.client.internal.g.ErrorResponse;
import im.crisp.client.internal.serialization.GsonProvider;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.AbstractCollection;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Model of the {@code session:joined} event.
 */
public final class SessionJoined extends ErrorResponse {

	public static final String EVENT = "session:joined";

	@SerializedName("session_id")
	private String sessionId;

	@SerializedName("session_hash")
	private String sessionHash;

	@SerializedName("last_active")
	private Date lastActive;

	@SerializedName("buster")
	private long buster;

	@SerializedName("initiated")
	private boolean initiated;

	@SerializedName("socket")
	private boolean socket;

	/**
	 * contactEmail through company carry no SerializedName, so their JSON keys follow the field
	 * names under the Gson instance's naming policy.
	 */
	private String contactEmail;

	private String contactPhone;

	private String locale;

	private URL avatarUrl;

	private Company company;

	@SerializedName("segments")
	private List<String> segments;

	@SerializedName("data")
	private JsonObject data;

	@SerializedName("users_available")
	private boolean usersAvailable;

	@SerializedName("last_available")
	private Date lastAvailable;

	@SerializedName("response_metrics")
	private ResponseMetrics responseMetrics;

	@SerializedName("count_operators")
	private int countOperators;

	@SerializedName("active_operators")
	private List<MessageOption> activeOperators;

	@SerializedName("status")
	private SessionStatus status;

	/*
	 * Stored state
	 */

	@SerializedName("storage")
	@NonNull
	private Storage storage;

	@SerializedName("sync")
	@Nullable
	private Sync sync;

	@SerializedName("context")
	@Nullable
	private Context context;

	/**
	 * Runs during Java deserialization in place of default field reading, and must read exactly
	 * the one UTF string that writeObject writes. The constructor does not run then, so every
	 * field, including the transient eventName, is set here.
	 */
	private void readObject(ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		/*
		 * Restores the fields from the JSON form written by writeObject.
		 */
		SessionJoined cache = (SessionJoined) GsonProvider.getGson().fromJson(in.readUTF(), SessionJoined.class);

		eventName = EVENT;

		this.sessionId = cache.sessionId;
		this.sessionHash = cache.sessionHash;

		this.lastActive = cache.lastActive;
		this.buster = cache.buster;

		this.initiated = cache.initiated;
		this.socket = cache.socket;

		this.contactEmail = cache.contactEmail;
		this.contactPhone = cache.contactPhone;
		this.locale = cache.locale;

		this.avatarUrl = cache.avatarUrl;
		this.company = cache.company;

		this.segments = cache.segments;
		this.data = cache.data;

		this.usersAvailable = cache.usersAvailable;
		this.lastAvailable = cache.lastAvailable;

		this.responseMetrics = cache.responseMetrics;
		this.countOperators = cache.countOperators;
		this.activeOperators = cache.activeOperators;

		this.status = cache.status;

		this.storage = cache.storage;
		this.sync = cache.sync;
		this.context = cache.context;

		// error belongs to ErrorResponse but travels in the same JSON, so it is restored from the
		// parsed copy too.
		this.error = cache.error;
	}

	/**
	 * Write the object's data to the output stream in JSON format.
	 *
	 * @param out {@link ObjectOutputStream}
	 * @throws IOException If any of the usual Input/Output related exceptions occur.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		// The whole object goes out as a single modified UTF-8 string, which writeUTF limits to
		// 65535 encoded bytes.
		out.writeUTF(GsonProvider.getGson().toJson(this));
	}

	public SessionJoined() {
		super();

		eventName = EVENT;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String getSessionHash() {
		return sessionHash;
	}

	/**
	 * Delegates to the stored chat state, so storage must be non-null.
	 */
	public final boolean hasWarnReplyAlert() {
		return storage.getChatState().hasWarnReplyAlert();
	}

	public final boolean hasEmailInvalidAlert() {
		return storage.getChatState().hasEmailInvalidAlert();
	}

	public final boolean isUsersAvailable() {
		return usersAvailable;
	}

	@Nullable
	public final String getLocale() {
		return locale;
	}
	
	@Nullable
	public final ResponseMetrics getResponseMetrics() {
		return responseMetrics;
	}
	
	@Nullable
	public final List<MessageOption> getActiveOperators() {
	    return activeOperators;
	}

	/**
	 * Storing a contact email also dismisses the alerts in the stored chat state. setContactPhone
	 * does the same.
	 */
	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;

		getVisitorState().dismissAlerts();
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;

		getVisitorState().dismissAlerts();
	}

	public final void setUsersAvailable(boolean usersAvailable) {
		this.usersAvailable = usersAvailable;
	}

	@SuppressWarnings("unused")
	@Nullable
	public Date getLastAvailable() {
		return lastAvailable;
	}

	@SuppressWarnings("unused")
	public void setLastAvailable(Date lastAvailable) {
		this.lastAvailable = lastAvailable;
	}

	@SuppressWarnings("unused")
	public void setLocale(String locale) {
		this.locale = locale;
	}

	@SuppressWarnings("unused")
	public void setCompany(Company company) {
		this.company = company;
	}

	@SuppressWarnings("unused")
	public void setAvatarUrl(URL avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public final long getBuster() {
		return buster;
	}

	public final SessionStatus getStatus() {
		return status;
	}

	/**
	 * Setter of the contextual session segments.
	 *
	 * @param segments The segments to attach.
	 */
	public final void setSegments(@NonNull List<String> segments) {
		this.segments = segments;
	}

	/**
	 * Merges the given values into the session data.
	 *
	 * @return Only the values set by this call.
	 */
	public final JsonObject mergeData(HashMap<String, Boolean> bData, HashMap<String, Integer> iData, HashMap<String, String> sData) {
		// Creates the data object on first use, so a session joined without custom data can still
		// take values.
		if (data == null) {
			data = new JsonObject();
		}

		JsonObject newData = new JsonObject();

		// Booleans merge first, then integers, then strings. A key found in more than one map ends
		// with the later map's value in both objects, since add and addProperty replace an
		// existing member. For data {"plan":"free"}, bData {"vip":true} and sData {"plan":"pro"},
		// data becomes {"plan":"pro","vip":true} and the result is {"vip":true,"plan":"pro"}.
		if (bData != null) {
			for (final Map.Entry<String, Boolean> entry : bData.entrySet()) {
				final String key = entry.getKey();
				final Boolean value = entry.getValue();

				// A null value is stored as JSON null rather than skipped, so it overwrites any
				// earlier value for that key.
				data.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
				newData.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
			}
		}

		if (iData != null) {
			for (final Map.Entry<String, Integer> entry : iData.entrySet()) {
				final String key = entry.getKey();
				final Integer value = entry.getValue();

				data.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
				newData.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
			}
		}

		if (sData != null) {
			for (final Map.Entry<String, String> entry : sData.entrySet()) {
				final String key = entry.getKey();
				final String value = entry.getValue();

				data.addProperty(key, value);
				newData.addProperty(key, value);
			}
		}

		return newData;
	}

	/**
	 * Gets all the visitor metadata stored during the session.
	 * @return Visitor state.
	 */
	@NonNull
	public final ChatState getVisitorState() {
		return storage.getChatState();
	}

	public final List<Message> getStorageMessages() {
		return storage.getMessages();
	}

	@Nullable
	public final List<Message> getSyncedMessages() {
		// Null when the event carried no sync object.
		return sync != null ? sync.getMessages() : null;
	}

	/**
	 * Returns false and changes nothing while the chat state already has both an alert and an
	 * intent. Otherwise it recomputes which contact detail the visitor must give, resets the alert
	 * with it and returns true.
	 */
	public final boolean refreshVisitorState() {
		if (this.getVisitorState().hasAlertAndIntent()) {
			return false;
		}

		final Settings settings = ChatStore.getInstance().getSettings();

		// Without settings in ChatStore, identity counts as not required and the identity set is
		// empty, so the status ends as PROVIDED_OR_NOT_REQUIRED.
		final boolean requireIdentity = settings != null && settings.settings.isRequired();
		AbstractCollection<IdentityListener> identities;

		if (settings != null) {
			identities = settings.settings.getIdentities();
		} else {
			identities = EnumSet.noneOf(IdentityListener.class);
		}

		final int size = identities.size();
		final IdentityListener[] identityArray = new IdentityListener[size];
		identities.toArray(identityArray);

		IdentityStatus chatIntentStatus;

		// When identity is required, two accepted identities leave the choice UNDECIDED, and any
		// other non-zero count uses the first one: PHONE gives PHONE, anything else EMAIL. A
		// required set holding only PHONE yields PHONE, while a required but empty set yields
		// PROVIDED_OR_NOT_REQUIRED.
		if (requireIdentity && size != 0) {
			if (size == 2) {
				chatIntentStatus = IdentityStatus.UNDECIDED;
			} else {
				IdentityListener identity = identityArray[0];

				chatIntentStatus = identity == IdentityListener.PHONE
						? IdentityStatus.PHONE
						: IdentityStatus.EMAIL;
			}
		} else {
			chatIntentStatus = IdentityStatus.PROVIDED_OR_NOT_REQUIRED;
		}

		storage.getChatState().resetAlert(requireIdentity, chatIntentStatus);

		return true;
	}

	/**
	 * True only when settings exist and require identity, and the chat state shows the
	 * email-invalid alert, the warn-reply alert or a pending identity requirement.
	 */
	private boolean hasOnlineState() {
		final Settings settings = ChatStore.getInstance().getSettings();
		final ChatState state = storage.getChatState();

		return settings != null && settings.settings.isRequired() &&
				(state.hasEmailInvalidAlert()
						|| state.hasWarnReplyAlert()
						|| state.isIdentityRequired());
	}

	@SuppressWarnings("unused")
	public final boolean hasContactRequirement() {
		// True whenever the stored intent is anything but PROVIDED_OR_NOT_REQUIRED, such as PHONE,
		// EMAIL or UNDECIDED.
		return storage.getChatState().getIntentIdentity() != IdentityStatus.PROVIDED_OR_NOT_REQUIRED;
	}

	@SuppressWarnings("unused")
	public final boolean canSendMessage() {
		// Needs settings that are enabled and also the conditions of hasOnlineState, which looks
		// the settings up again.
		final Settings settings = ChatStore.getInstance().getSettings();

		return settings != null && settings.settings.isEnabled() && hasOnlineState();
	}

	public final void clearVisitorState() {
		storage.getChatState().showEmailInvalidAlert();
	}
}
