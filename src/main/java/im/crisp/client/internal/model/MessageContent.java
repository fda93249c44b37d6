package im.crisp.client.internal.model;

import java.io.Serializable;

/**
 * The content of a chat message: text, file, animation, audio, picker or field. A message stores
 * it, and Message.MessageType maps each content class to its type.
 */
public interface MessageContent extends Serializable {
}
