/*
 * Builds one Moshi instance at class load, with the Kotlin reflection adapter factory. Every
 * Retrofit client that ServiceFactory builds shares this instance.
 */
package app.network;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

public abstract class MoshiHolder {
    public static final Moshi moshi;

    static {
        Moshi.Builder builder = new Moshi.Builder();
        KotlinJsonAdapterFactory adapterFactory = new KotlinJsonAdapterFactory();
        builder.addLast(adapterFactory);
        moshi = builder.build();
    }
}
