/*
 * A function reference to ContentTypeRegistry's no-argument constructor, for code that takes a ()
 * -> ContentTypeRegistry factory.
 */
package app.filter

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

object ContentTypeRegistryFactory : FunctionReferenceImpl(0, ContentTypeRegistry::class.java, "<init>", "<init>()V", 0),
    Function0<ContentTypeRegistry> {
    /**
     * Each call builds a new ContentTypeRegistry; none is cached.
     */
    override fun invoke() = ContentTypeRegistry()
}
