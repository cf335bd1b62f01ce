package app.network;

import jsonbuild.MoshiBuilder;

import support.AdapterFactory;
import support.Moshi;

/**
 * One Moshi instance, built once at class load and shared by every service client in
 * ServiceFactory.
 */
public abstract class MoshiHolder {
    public static final Moshi moshi;

    static {
        MoshiBuilder builder = new MoshiBuilder(3, 0);
        AdapterFactory adapterFactory = new AdapterFactory(6);
        builder.factories.add(builder.nextIndex++, adapterFactory);
        moshi = new Moshi(builder);
    }
}
