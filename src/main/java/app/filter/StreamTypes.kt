/*
 * Declares a shared set of Kotlin classes treated as streams, holding only InputStream.
 */
package app.filter

import java.io.InputStream
import kotlin.reflect.KClass

val streamClasses = setOf<KClass<*>>(
    InputStream::class
)
