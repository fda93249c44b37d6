package im.crisp.client.internal.model2;

/** The page context the server records for the session; the app reads none of it. */
public final class Context {
}
