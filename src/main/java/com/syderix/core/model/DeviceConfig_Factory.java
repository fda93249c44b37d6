/*
 * Builds DeviceConfig objects from four injected providers. get asks each provider for its current
 * value and passes the results to newInstance, which calls the DeviceConfig constructor. Nothing
 * is cached, so each get produces a new DeviceConfig.
 */
package com.syderix.core.model;

import android.content.Context;

import javax.inject.Provider;

public final class DeviceConfig_Factory implements Provider<DeviceConfig> {
    /**
     * The providers themselves are stored, not their values, so each get reads them again.
     */
    private final Provider<Context> contextProvider;
    private final Provider<String> appIdProvider;
    private final Provider<String> versionNameProvider;
    private final Provider<Integer> versionCodeProvider;

    public DeviceConfig_Factory(Provider<Context> contextProvider,
                                Provider<String> appIdProvider,
                                Provider<String> versionNameProvider,
                                Provider<Integer> versionCodeProvider) {
        this.contextProvider = contextProvider;
        this.appIdProvider = appIdProvider;
        this.versionNameProvider = versionNameProvider;
        this.versionCodeProvider = versionCodeProvider;
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static DeviceConfig_Factory create(
            Provider<Context> contextProvider,
            Provider<String> appIdProvider,
            Provider<String> versionNameProvider,
            Provider<Integer> versionCodeProvider) {
        return new DeviceConfig_Factory(contextProvider, appIdProvider, versionNameProvider, versionCodeProvider);
    }

    /**
     * Builds a DeviceConfig from plain values without any provider.
     */
    public static DeviceConfig newInstance(
            Context context, String appId, String versionName, int versionCode) {
        return new DeviceConfig(context, appId, versionName, versionCode);
    }

    @Override
    public DeviceConfig get() {
        // The Integer from versionCodeProvider is unboxed to int here, so a null from that
        // provider throws NullPointerException.
        return newInstance(
                contextProvider.get(),
                appIdProvider.get(),
                versionNameProvider.get(),
                versionCodeProvider.get());
    }
}
