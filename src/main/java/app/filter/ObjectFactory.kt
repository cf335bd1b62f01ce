package app.filter

import kotlin.jvm.internal.k_2
import uj.Function0

object ObjectFactory : k_2(0, ContentTypeRegistry::class.java, "<init>", "<init>()V", 0),
    Function0<ContentTypeRegistry> {
    /**
     * Each call builds a new ContentTypeRegistry; none is cached.
     */
    override fun invoke() = ContentTypeRegistry()
}
