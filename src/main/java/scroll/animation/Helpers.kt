/*
 * Collects small standalone helpers: Int codes mapped to and from names, seeded hash combiners,
 * string concatenation shortcuts and a few one-call wrappers. The mappings use 1-based codes, and
 * unknown input either yields the string "null" or throws, depending on the function.
 */
package scroll.animation

import android.os.Bundle
import java.util.Arrays
import java.util.Locale

/**
 * Codes outside 1..4 map to the literal string "null", not a null reference.
 */
fun stateName(s: Int): String {
    return when (s) {
        1 -> "IDLE"
        2 -> "QUEUING"
        3 -> "QUEUED"
        4 -> "RUNNING"
        else -> "null"
    }
}

/**
 * Lookup is case-sensitive: "a" throws IllegalArgumentException, while a null name throws
 * NullPointerException.
 */
fun parseLatch(s: String?): Int = when (s) {
    null -> throw NullPointerException("Name is null")
    "A" -> 1
    "B" -> 2
    "C" -> 3
    "SHIFT" -> 4
    "NONE" -> 5
    else -> throw IllegalArgumentException("No enum constant com.google.zxing.oned.Code128Writer.MinimalEncoder.Latch.$s")
}

/**
 * Same rules as parseLatch: exact names only, null gives NullPointerException and anything unknown
 * gives IllegalArgumentException.
 */
fun parseCompaction(s: String?): Int = when (s) {
    null -> throw NullPointerException("Name is null")
    "AUTO" -> 1
    "TEXT" -> 2
    "BYTE" -> 3
    "NUMERIC" -> 4
    else -> throw IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction.$s")
}

fun codeValues(): IntArray = e0.j_2.g(9)

/**
 * True only for codes 4 and 6; every other value, including 5, counts as not finished.
 */
fun isFinished(state: Int): Boolean = state == 6 || state == 4

/**
 * Delegates to parseCompaction, so it accepts and rejects exactly the same names.
 */
fun parseCompactionName(s: String?): Int = parseCompaction(s)

/**
 * Shifts codes 1..5 down by one, so 3 gives 2L; any other code throws NullPointerException.
 */
fun toLongCode(v: Int): Long = when (v) {
    1 -> 0L
    2 -> 1L
    3 -> 2L
    4 -> 3L
    5 -> 4L
    else -> throw NullPointerException()
}

/**
 * Example: if x hashes to 10 with seed 7 and mult 31, the result is (10 + 7) * 31 = 527; the three
 * functions below use the same formula, and overflow wraps as Int arithmetic does.
 */
fun hashDouble(x: Double, seed: Int, mult: Int): Int = (x.hashCode() + seed) * mult

fun hashLong(x: Long, seed: Int, mult: Int): Int = (x.hashCode() + seed) * mult

fun hashString(x: String, seed: Int, mult: Int): Int = (x.hashCode() + seed) * mult

fun hashList(x: List<*>, seed: Int, mult: Int): Int = (x.hashCode() + seed) * mult

fun bundleOf(key: String, value: String): Bundle = Bundle().apply { putString(key, value) }

fun newFragment(): androidx.fragment.app.f0_2 {
    return androidx.fragment.app.f0_2()
}

fun reflectProperty(owner: Class<*>, name: String, signature: String, flags: Int): bk.l_2 =
    kotlin.jvm.internal.e0_2.b(kotlin.jvm.internal.q_2(owner, name, signature, flags))

fun buildRequest(source: a5.p_2, builder: j8.c_2): hd.c_2 {
    builder.o(source.d())
    return builder.a()
}

fun concatInt(prefix: String, value: Int): String = StringBuilder(prefix).append(value).toString()

fun concatIntStrInt(a: String, b: Int, c: String, d: Int): String = StringBuilder(a).append(b).append(c).append(d).toString()

fun concatLong(prefix: String, value: Long): String = StringBuilder(prefix).append(value).toString()

fun concatString(a: String, b: String): String = StringBuilder(a).append(b).toString()

fun concatThree(a: String, b: String, c: String): String = StringBuilder(a).append(b).append(c).toString()

fun appendListAndChar(builder: StringBuilder, list: List<*>, c: Char): String = builder.append(list).append(c).toString()

fun toLowerLocalized(locale: Locale, localeMessage: String, text: String, name: Locale, resultMessage: String): String {
    val lower = text.lowercase(name)
    return lower
}

/**
 * Only the first count args reach the format; if count exceeds args.size, Arrays.copyOf pads the
 * copy with nulls.
 */
fun formatArgs(args: Array<Any?>, count: Int, format: String, name: String): String {
    val formatted = format.format(*Arrays.copyOf(args, count))
    return formatted
}

fun newBuilderOf(s: String): StringBuilder = StringBuilder().append(s)

fun concatToBuilder(s: String, a: String, b: String): StringBuilder = StringBuilder(s).append(a).append(b)

fun createWith(value: String): x4.q_2 {
    val instance = x4.q_2()
    instance.d(value)
    return instance
}

fun getBooleanChecked(obj: fl.b_2, index: Int, name: String): Boolean {
    val result = obj.c(index)
    return result
}

fun concatPair(a: String, b: String): String = a + b

/**
 * Not the inverse of parseLatch: here 4 yields "NONE", while parseLatch maps "SHIFT" to 4 and
 * "NONE" to 5, and 5 here throws.
 */
fun latchName(latch: Int): String = when (latch) {
    1 -> "A"
    2 -> "B"
    3 -> "C"
    4 -> "NONE"
    else -> throw NullPointerException()
}

/**
 * Unknown codes return the string "null" instead of throwing.
 */
fun resultName(result: Int): String = when (result) {
    1 -> "OK"
    2 -> "TRANSIENT_ERROR"
    3 -> "FATAL_ERROR"
    4 -> "INVALID_PAYLOAD"
    else -> "null"
}
