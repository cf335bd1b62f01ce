/*
 * Implements a long list of unrelated interfaces in one class so that a single object can serve as
 * the callback for each of them. Most members return a constant, return their argument unchanged,
 * do nothing, or throw. A few do real work: inserting a phase into a pipeline, opening and
 * starting a MediaCodec, logging profile install results, and summarizing a ListPreference. The
 * companion holds eleven eagerly built instances, two nullable mutable slots, and static helpers
 * for Bundle marshalling, Room trigger names, code-point-aware text deletion and restoring a state
 * handle. Instances have no fields, so calls can come in any order.
 */
package app.compat

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.media.MediaCodec
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.Trace
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import android.view.inputmethod.InputConnection

import androidx.preference.ListPreference
import androidx.preference.Preference

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.s6_2
import com.google.android.gms.internal.measurement.u6_2
import com.melnetra.sunposition.R

import java.io.IOException
import java.util.Collections

import kk.e1_2
import nk.z0_2
import xc.j1_2
import solar.h1_2

/**
 * Shared helper and no-op implementations for several library callbacks.
 */
class AppHelpers() : ya.j_2<Any?, Any?>, u6_2, ii.a<uj.m_2>, mk.c_2, ya.c_2<Any?, Any?>, aa.q_2,
    pa.k_2<ba.k_2, Any?>, gm.a, l5.p_2, n5.i_2, r5.c_2, x5.f_2, e7.b_2, i7.c_2, vl.r_2<Any?>, vl.s_2,
    y8.d0_2<Float>, h1_2 {

    /**
     * Accepts and ignores one argument, so callers holding a value can still build the same
     * stateless object.
     */
    constructor(ignored: Any?) : this()

    /**
     * Pass-through: the same array reference comes back, so null stays null.
     */
    fun getFilters(filters: Array<InputFilter>?): Array<InputFilter>? {
        return filters
    }

    /**
     * Always throws, whatever the argument, so callers must not rely on this path for provider
     * lookup.
     */
    fun getProviderInfo(info: ResolveInfo?): ProviderInfo {
        throw IllegalStateException("Unable to get provider info prior to API 19")
    }

    /**
     * Throws PackageManager.NameNotFoundException when the package is not installed, and the
     * result can be null when the package info carries no signatures.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun getSigningSignatures(manager: PackageManager, packageName: String): Array<Signature>? {
        return manager.getPackageInfo(packageName, 64).signatures
    }

    fun isEnabled(): Boolean {
        return false
    }

    fun isReplaceAll(): Boolean {
        return false
    }

    /**
     * Returns the shared immutable empty list, so a caller that tries to add to it gets
     * UnsupportedOperationException.
     */
    fun queryIntentContentProviders(manager: PackageManager?, intent: Intent?): List<ResolveInfo> {
        return Collections.emptyList()
    }

    fun setAllCaps(allCaps: Boolean) {}

    fun setEnabled(enabled: Boolean) {}

    /**
     * Always throws, so this implementation rejects every flexible type it is handed.
     */
    override fun L(proto: dl.q0_2, flexibleId: String, lowerBound: zl.e0_2, upperBound: zl.e0_2): zl.z_2 {
        throw IllegalArgumentException("This method should not be used.")
    }

    fun setReplaceAll(replaceAll: Boolean) {}

    fun setVisible(visible: Boolean) {}

    fun updateTransformationMethod() {}

    fun wrapTransformationMethod(method: TransformationMethod?): TransformationMethod? {
        return method
    }

    override fun a(): Double {
        return 0.0
    }

    override fun b(type: Class<*>?): Boolean {
        return false
    }

    /**
     * Registers handler under a phase named "ObservableContent" placed after reference. The
     * insertion block runs only when pipeline.e(phase) is false; pipeline.f is called in both
     * cases.
     */
    override fun c(client: bi.c_2, handler: uj.m_2) {
        val phase = aj.g_2("ObservableContent", 0)
        val reference = oi.f_2.j
        val pipeline = client.e
        if (!pipeline.e(phase)) {
            // An index of -1 means reference is not in the list, which is reported as an a3.c_2
            // error rather than inserting at a wrong position.
            var index = pipeline.c(reference)
            if (index == -1) {
                throw a3.c_2("Phase $reference was not registered for this pipeline")
            }
            // Skip past phases already inserted after the reference phase.
            var next = index + 1
            // The scan moves index to the last aj.c_2 entry whose relation is an aj.h_2 pointing
            // at reference. It stops at the first entry that is not aj.c_2 or has a null relation.
            // Example: [R, A(after R), B(after R), C(null)] moves index from 0 to 2, so the new
            // entry goes in at 3, after B.
            val phases = pipeline.a
            val lastIndex = j1_2.a0(phases)
            if (next <= lastIndex) {
                while (true) {
                    val candidate = phases[next] as? aj.c_2 ?: break
                    val relation = candidate.b ?: break
                    val afterRelation = relation as? aj.h_2
                    if (afterRelation != null) {
                        val afterPhase = afterRelation.m
                        if (afterPhase != null && afterPhase == reference) {
                            index = next
                        }
                    }
                    if (next == lastIndex) {
                        break
                    }
                    next++
                }
            }
            // The new entry is stored with an aj.h_2 relation to reference, so a later call of
            // this method walks past it in the same way.
            index++
            phases.add(index, aj.c_2(phase, aj.h_2(reference)))
        }
        pipeline.f(phase, hi.a(handler, null, 0))
    }

    /**
     * Returns a fixed -6.0 instead of anything computed.
     */
    override fun d(): Double {
        return -6.0
    }

    /**
     * A null descriptor goes to reportNullArgument(2), which throws IllegalArgumentException
     * naming 'descriptor' and reportCannotInferVisibility.
     */
    override fun e(descriptor: kk.d_2?) {
        if (descriptor == null) {
            reportNullArgument(2)
            throw NullPointerException()
        }
    }

    /**
     * A null descriptor goes to reportNullArgument(0), which throws naming 'descriptor' and
     * reportIncompleteHierarchy. The second argument is not checked.
     */
    override fun f(descriptor: nk.b_2?, unresolvedSuperClasses: ArrayList<*>?) {
        if (descriptor == null) {
            reportNullArgument(0)
            throw NullPointerException()
        }
    }

    override fun g(): Long {
        throw NoSuchElementException()
    }

    /**
     * Ignores task and always returns null.
     */
    override fun h(task: ya.k_2<Any?>): Any? {
        @Suppress("UNUSED_VARIABLE")
        val value: z9.d_2 = pa.l_2.i
        return null
    }

    override fun i(source: l5.l_2?, options: l5.i_2?): u5.q_2 {
        return l5.o_2(source, options)
    }

    /**
     * True only when function's annotations give false for p(mk.d_2.a); classDescriptor is not
     * consulted.
     */
    override fun j(classDescriptor: xl.i_2, function: xl.r_2): Boolean {
        return !function.annotations.p(mk.d_2.a)
    }

    /**
     * Scales the value read from reader by scale; a read failure surfaces as c5.a.
     */
    @Throws(c5.a::class)
    override fun k(reader: z8.a, scale: Float): Float {
        return y8.n_2.d(reader) * scale
    }

    /**
     * Casts current to e1_2 and to z0_2, then maps every element of o() through a(), keeping the
     * order. It throws ClassCastException if o() is not an ArrayList or if any element is not
     * z0_2.
     */
    override fun l(current: Any?): Iterable<Any?> {
        val parameter = current as e1_2
        @Suppress("UNUSED_VARIABLE")
        val marker = pl.c_2.a_2
        val overridden = (parameter as z0_2).o()
        val result = ArrayList<Any?>(ij.q_2.K1(overridden, 10))
        for (overriddenParameter in overridden as ArrayList<*>) {
            result.add((overriddenParameter as z0_2).a())
        }
        return result
    }

    /**
     * Identity mapping: the value comes back unchanged.
     */
    override fun m(value: Long): Long {
        return value
    }

    /**
     * Ignores result and always returns m4_2.G(null).
     */
    override fun m0(result: Any?): ya.k_2<Any?> {
        @Suppress("UNUSED_VARIABLE")
        val map = result as Map<*, *>?
        @Suppress("UNUSED_VARIABLE")
        val versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        return m4_2.G(null)
    }

    /**
     * Creates, configures and starts a codec, timing each step in its own Trace section, and wraps
     * the running codec in n5.a0_2.
     */
    @Throws(IOException::class)
    override fun n(configuration: n5.h_2): n5.j_2 {
        var codec: MediaCodec? = null
        // Flags 0 are passed to configure, and configuration fields b, d and e supply the
        // remaining arguments.
        try {
            codec = createCodec(configuration)
            Trace.beginSection("configureCodec")
            codec.configure(configuration.b, configuration.d, configuration.e, 0)
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return n5.a0_2(codec)
        } catch (e: IOException) {
            // codec is still null when createCodec itself threw, so release runs only for a codec
            // that was actually created before the error is rethrown unchanged.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun next(): Boolean {
        return false
    }

    /**
     * Logs one fixed debug message under the ProfileInstaller tag and does nothing else.
     */
    override fun o() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Always throws, as g does.
     */
    override fun p(): Long {
        throw NoSuchElementException()
    }

    /**
     * Uses the preference's i() value as the summary, or the not_set string when it is null or
     * empty. Example: an empty value shows the not_set text.
     */
    override fun q(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        return if (TextUtils.isEmpty(listPreference.i())) listPreference.a.getString(R.string.not_set) else listPreference.i()
    }

    /**
     * Translates a numeric result code into its name; 9 and any unlisted code log an empty
     * message.
     */
    override fun r(code: Int, data: Any?) {
        val message: String = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with data as the throwable, so data must be a
        // Throwable or null for those codes. Example: r(7, e) logs "RESULT_IO_EXCEPTION" with e's
        // stack trace, while r(1, x) logs "RESULT_INSTALL_SUCCESS" at debug level and ignores x.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
    }

    /**
     * Always builds the result from the fixed l5.l_2.l source with null options, unlike i, which
     * takes both from the caller.
     */
    override fun s(): u5.q_2 {
        return l5.o_2(l5.l_2.l, null)
    }

    /**
     * Casts client to pa.c0 and completionSource to ya.l_2; either cast throws ClassCastException
     * on another type. The fixed ra.k_2 argument is built fresh for each call.
     */
    override fun t(client: ba.k_2, completionSource: Any?) {
        @Suppress("UNCHECKED_CAST")
        val source = completionSource as ya.l_2<Any?>
        (client as pa.c0).I(ra.k_2(Long.MAX_VALUE, 0, false, null), source)
    }

    /**
     * Forwards all three arguments to client.L unchanged.
     */
    override fun u(client: pa.c0, key: aa.l_2, flag: Boolean, completionSource: ya.l_2<Any?>) {
        client.L(key, flag, completionSource)
    }

    /**
     * Registers six class-to-encoder pairs on config, which must be a jd.d_2 or the cast throws.
     */
    fun configure(config: id.a) {
        val encoder = be.g_2.a
        val encoderConfig = config as jd.d_2
        encoderConfig.a(be.g0_2::class.java, encoder)
        encoderConfig.a(be.o0_2::class.java, be.h_2.a)
        encoderConfig.a(be.k_2::class.java, be.e_2.a)
        encoderConfig.a(be.b_2::class.java, be.d_2.a)
        encoderConfig.a(be.a::class.java, be.c_2.a)
        encoderConfig.a(be.v_2::class.java, be.f_2.a)
    }

    /**
     * Always throws, so this implementation must never be asked for an s6_2.
     */
    override fun y(type: Class<*>?): s6_2 {
        throw IllegalStateException("This should never be called.")
    }

    companion object {
        /**
         * Mutable and initially null; nothing in this class writes it, so users must assign it
         * before reading.
         */
        @JvmField
        var instance: AppHelpers? = null

        @JvmField
        var secondaryInstance: AppHelpers? = null

        /**
         * The eleven fixed instances below are created when the companion is initialized. Being
         * stateless, they behave identically and differ only in reference.
         */
        @JvmField
        val first = AppHelpers()

        @JvmField
        val second = AppHelpers()

        @JvmField
        val third = AppHelpers()

        @JvmField
        val fourth = AppHelpers()

        @JvmField
        val fifth = AppHelpers()

        @JvmField
        val sixth = AppHelpers()

        @JvmField
        val seventh = AppHelpers()

        @JvmField
        val eighth = AppHelpers()

        @JvmField
        val ninth = AppHelpers()

        @JvmField
        val tenth = AppHelpers()

        @JvmField
        val eleventh = AppHelpers()

        /** Converts each item to a Bundle and marshals the list plus [timestamp] into a byte array. */
        @JvmStatic
        fun marshallBundles(items: com.google.common.collect.p0_2<*>, timestamp: Long): ByteArray {
            // Each item passes through the same converter and must come back as a Bundle, or the
            // cast throws.
            val toBundle = g5.t_2(9)
            val bundles = ArrayList<Bundle>(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                bundles.add(toBundle.apply(iterator.next()) as Bundle)
            }
            val bundle = Bundle()
            // The list goes under key "c" and the timestamp under "d"; a reader must use the same
            // keys to unmarshal.
            bundle.putParcelableArrayList("c", bundles)
            bundle.putLong("d", timestamp)
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)
            // The bytes are taken before recycle, which hands the parcel back to the pool, so the
            // parcel must not be touched after this point.
            val bytes = parcel.marshall()
            parcel.recycle()
            return bytes
        }

        @JvmStatic
        fun getTriggerName(tableName: String, triggerType: String): String {
            // Example: ("users", "INSERT") gives `room_table_modification_trigger_users_INSERT`;
            // the backticks quote the name as one SQL identifier.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        @JvmStatic
        fun deleteSurroundingCodePoints(
            inputConnection: InputConnection?,
            editable: Editable?,
            before: Int,
            after: Int,
            isSurrogateAware: Boolean
        ): Boolean {
            @Suppress("UNUSED_VARIABLE")
            val lock = j4.l_2.j
            // Returns false without editing when either object is null, a count is negative, there
            // is no selection, or the selection is not collapsed.
            var deleted = false
            if (editable != null && inputConnection != null && before >= 0 && after >= 0) {
                val selStart = Selection.getSelectionStart(editable)
                val selEnd = Selection.getSelectionEnd(editable)
                // Only a collapsed cursor is handled; a selection is left untouched.
                if (selStart != -1 && selEnd != -1 && selStart == selEnd) {
                    var deleteBeginIndex: Int
                    var deleteEndIndex: Int
                    // In the surrogate-aware branch, before and after count code points, so a
                    // surrogate pair counts as one. Otherwise they count chars and are clamped to
                    // the text bounds.
                    if (isSurrogateAware) {
                        // Update deleteBeginIndex to char boundary.
                        deleteBeginIndex = -1
                        var remainingBefore = maxOf(before, 0)
                        val contentLength: Int = editable.length
                        if (selStart >= 0 && contentLength >= selStart && remainingBefore >= 0) {
                            var index = selStart
                            var awaitingHighSurrogate = false
                            while (true) {
                                if (remainingBefore == 0) {
                                    deleteBeginIndex = index
                                    break
                                }
                                index-- // Traverse the text from the cursor towards the beginning.
                                if (index < 0) {
                                    if (!awaitingHighSurrogate) {
                                        deleteBeginIndex = 0
                                    }
                                    break
                                }
                                val c = editable.get(index)
                                // Walking backwards, a low surrogate must be followed by a high
                                // one. An unpaired high surrogate, or a low one left unpaired at
                                // the start, leaves deleteBeginIndex at -1. Example: "a" + pair
                                // with the cursor at 3 and before = 1 gives deleteBeginIndex 1.
                                if (awaitingHighSurrogate) {
                                    if (!Character.isHighSurrogate(c)) {
                                        break
                                    }
                                    remainingBefore--
                                    awaitingHighSurrogate = false
                                } else if (!Character.isSurrogate(c)) {
                                    remainingBefore--
                                } else if (Character.isHighSurrogate(c)) {
                                    break
                                } else {
                                    awaitingHighSurrogate = true
                                }
                            }
                        }

                        // Update deleteEndIndex to char boundary.
                        deleteEndIndex = -1
                        var remainingAfter = maxOf(after, 0)
                        val length: Int = editable.length
                        if (selEnd >= 0 && length >= selEnd && remainingAfter >= 0) {
                            var end = selEnd
                            var awaitingLowSurrogate = false
                            while (true) {
                                if (remainingAfter == 0) {
                                    deleteEndIndex = end
                                    break
                                }
                                if (end >= length) {
                                    if (!awaitingLowSurrogate) {
                                        deleteEndIndex = length
                                    }
                                    break
                                }
                                val d = editable.get(end)
                                // Walking forwards, a high surrogate must be followed by a low
                                // one. A stray low surrogate, or a high one cut off at the end,
                                // leaves deleteEndIndex at -1.
                                if (awaitingLowSurrogate) {
                                    if (!Character.isLowSurrogate(d)) {
                                        break
                                    }
                                    remainingAfter--
                                    end++
                                    awaitingLowSurrogate = false
                                } else if (!Character.isSurrogate(d)) {
                                    remainingAfter--
                                    end++
                                } else if (Character.isLowSurrogate(d)) {
                                    break
                                } else {
                                    end++
                                    awaitingLowSurrogate = true
                                }
                            }
                        }

                        // Either boundary at -1 means the requested range would split a surrogate
                        // pair, so nothing is deleted and false is returned.
                        if (deleteBeginIndex == -1 || deleteEndIndex == -1) {
                            return deleted
                        }
                    } else {
                        deleteBeginIndex = maxOf(selStart - before, 0)
                        deleteEndIndex = minOf(selEnd + after, editable.length)
                    }

                    // Extend the deletion to cover the spans that overlap the deletion interval.
                    val spans = editable.getSpans(deleteBeginIndex, deleteEndIndex, j4.d0_2::class.java)
                    // Deletion happens only when at least one j4.d0_2 span overlaps the range. The
                    // range grows to cover every such span, and with no such span the text is kept
                    // and false is returned.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart: Int = editable.getSpanStart(span)
                            val spanEnd: Int = editable.getSpanEnd(span)
                            deleteBeginIndex = minOf(spanStart, deleteBeginIndex)
                            deleteEndIndex = maxOf(spanEnd, deleteEndIndex)
                        }
                        // The span-widened bounds are clamped again to the text, so the delete
                        // call stays in range.
                        val removalBeginIndex = maxOf(deleteBeginIndex, 0)
                        val removalEndIndex = minOf(deleteEndIndex, editable.length)

                        // Perform the deletion.
                        inputConnection.beginBatchEdit()
                        editable.delete(removalBeginIndex, removalEndIndex)
                        inputConnection.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        /** Throws the error for a null argument; [index] selects the parameter and method named. */
        @JvmStatic
        fun reportNullArgument(index: Int) {
            // Index 1 names the 'unresolvedSuperClasses' parameter and any other index names
            // 'descriptor'. Index 2 names reportCannotInferVisibility and any other index names
            // reportIncompleteHierarchy.
            val args = arrayOfNulls<Any>(3)
            if (index != 1) {
                args[0] = "descriptor"
            } else {
                args[0] = "unresolvedSuperClasses"
            }
            args[1] = "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1"
            if (index != 2) {
                args[2] = "reportIncompleteHierarchy"
            } else {
                args[2] = "reportCannotInferVisibility"
            }
            val message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
            // Always throws, whatever the index.
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(configuration: n5.h_2): MediaCodec {
            val codecName = configuration.a.a
            // The trace section is named after the codec, so each codec's creation shows
            // separately in a trace.
            Trace.beginSection("createCodec:$codecName")
            val codec = MediaCodec.createByCodecName(codecName)
            Trace.endSection()
            return codec
        }

        @JvmStatic
        fun createHandle(restoredState: Bundle?, defaultState: Bundle?): androidx.lifecycle.u0_2 {
            // With no restored state, the handle starts empty or holds a copy of every entry of
            // defaultState.
            if (restoredState == null) {
                val handle: androidx.lifecycle.u0_2
                if (defaultState == null) {
                    handle = androidx.lifecycle.u0_2()
                } else {
                    val state = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    handle = androidx.lifecycle.u0_2(state)
                }
                return handle
            }
            val classLoader = androidx.lifecycle.u0_2::class.java.classLoader
            // Setting the class loader first lets Parcelable values in the bundle be unmarshalled
            // with this class's loader.
            restoredState.classLoader = classLoader!!
            val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
            // keys and values are parallel lists, so a missing list or a length mismatch is
            // rejected instead of pairing entries wrongly.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // A LinkedHashMap keeps the saved order. Example: keys ["a", "b"] with values [1, 2]
            // restore as {a=1, b=2}, and a non-String key throws ClassCastException.
            val state = LinkedHashMap<String, Any?>()
            val size = keys.size
            for (index in 0 until size) {
                state[keys[index] as String] = values[index]
            }
            return androidx.lifecycle.u0_2(state)
        }
    }
}
