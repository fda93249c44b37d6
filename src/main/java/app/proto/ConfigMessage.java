package app.proto;

public final class ConfigMessage extends BaseMessage implements MessageLike {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitFlags;
    private boolean enabled_;
    private double ratio_;
    private GrowableList payload_ = ObjectList.EMPTY;
    private int kind_ = 0;
    private String kindString_ = "";
    private String kindStringExtended_ = "";

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        BaseMessage.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    // Operation codes are offset by one; unsupported operations return null.
    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", KindVerifier.INSTANCE, "", ConfigMessage.class, "", "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new GenericBuilder(10, null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasFlag() {
        return (this.bitFlags & 16) != 0;
    }

    public final boolean hasCounter() {
        return (this.bitFlags & 4) != 0;
    }

    // Unrecognized values fall back to the first case.
    public final int getKindCase() {
        switch (this.kind_) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            default:
                return 1;
        }
    }

    public final double getRatio() {
        return this.ratio_;
    }

    public final String getLabel() {
        return this.kindString_;
    }

    public final String getTitle() {
        return this.kindStringExtended_;
    }

    public final GrowableList getPayload() {
        return this.payload_;
    }

    public final boolean isEnabled() {
        return this.enabled_;
    }

    public final boolean hasScale() {
        return (this.bitFlags & 8) != 0;
    }
}
