package app.proto;

public final class CachedSupplier implements ValueSupplier {
    public static final CachedSupplier INSTANCE = new CachedSupplier();
    public final ValueSupplier supplier;

    public CachedSupplier() {
        FeatureFlagsImpl delegate = new FeatureFlagsImpl();
        InstanceSupplier wrapper = new InstanceSupplier(delegate);
        this.supplier = AccountDetailsViewModel.memoize(wrapper);
    }

    public static void refresh() {
        ((FeatureFlags) INSTANCE.supplier.get()).flagValue();
    }

    @Override
    public final Object get() {
        return (FeatureFlags) this.supplier.get();
    }
}
