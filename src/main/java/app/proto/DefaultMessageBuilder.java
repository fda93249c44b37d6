package app.proto;

public final class DefaultMessageBuilder extends MessageBuilder implements MessageLike {
    public DefaultMessageBuilder() {
        super(DefaultMessage.getDefaultInstance());
    }

    public DefaultMessageBuilder(int i) {
        this();
    }
}
