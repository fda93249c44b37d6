/*
 * Models a message:updated event that carries only a message fingerprint and its new content.
 * fromMessage pulls both from a Message, and Gson can fill them through the public no-arg
 * constructor, which sets the event name.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

import im.crisp.client.internal.model2.Message;
import im.crisp.client.internal.model.MessageContent;
import im.crisp.client.internal.g.ErrorResponse;

public class MessageUpdated extends ErrorResponse {
	public static final String EVENT = "message:updated";
	
	@SerializedName("content")
    @NonNull
	private MessageContent content;
	
	@SerializedName("fingerprint")
	private long fingerprint;
	
	public MessageUpdated() {
		super();
		
		eventName = EVENT;
	}
	
	/**
	 * Takes the fingerprint first and the content second, the reverse of the field declaration
	 * order.
	 */
	public MessageUpdated(long fingerprint, @NonNull MessageContent content) {
		this();

		this.content = content;
		this.fingerprint = fingerprint;
	}

	public static MessageUpdated fromMessage(@NonNull Message message) {
	    return new MessageUpdated(message.getFingerprint(), message.getContent());
	}

	@NonNull
	public final MessageContent getContent() {
		return content;
	}

	public final long getFingerprint() {
		return fingerprint;
	}
}
