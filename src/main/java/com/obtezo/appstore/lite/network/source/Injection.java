/*
 * Static access point that gives callers the shared ZyRepository instance as their IDataSource.
 */
package com.obtezo.appstore.lite.network.source;

public final class Injection {
    public static final Injection INSTANCE;

    static {
        Injection injection = new Injection();
        INSTANCE = injection;
    }

    private Injection() {

    }

    public static IDataSource provideRepository() {
        return ZyRepository.INSTANCE;
    }
}
