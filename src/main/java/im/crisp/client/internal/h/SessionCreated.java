/*
 * Models a session:created event carrying the new session id from the session_id key, alongside
 * the inherited error key.
 */
package im.crisp.client.internal.h;

import com.google.gson.annotations.SerializedName;

import im.crisp.client.internal.g.ErrorResponse;

public final class SessionCreated extends ErrorResponse {
	public static final String EVENT = "session:created";

	@SerializedName("session_id")
	private String sessionId;

	public SessionCreated() {
		super();

		eventName = EVENT;
	}

	public final String getSessionId() {
		return sessionId;
	}
}
