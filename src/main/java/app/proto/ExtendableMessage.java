package app.proto;

public abstract class ExtendableMessage extends BaseMessage implements MessageLike {
    public ExtensionFieldSet extensionRegistry;

    // Always fails with a NullPointerException.
    public ExtendableMessage() {
        int defaultSize = ExtensionFieldSet.DEFAULT_SIZE;
        throw null;
    }
}
