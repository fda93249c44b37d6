package im.crisp.client.internal.h;

import im.crisp.client.internal.g.ErrorResponse;

public final class SessionCreated extends ErrorResponse {
	public static final String EVENT = "session:created";

	@td.b_2("session_id")
	private String sessionId;

	public SessionCreated() {
		super();

		eventName = EVENT;
	}

	/**
	 * Null if session_id was absent.
	 */
	public final String getSessionId() {
		return sessionId;
	}
}
