/*
 * Gathers many interface implementations in one class that keeps no fields of its own; most
 * overrides have empty bodies or return fixed values. The companion adds static helpers that build
 * j_2 values from hex text, encoded text or an array range, and that compile a set of j_2 options
 * into a flat IntArray trie: buildOptionsTrie sorts and prunes the options, then buildTrieNode
 * writes nodes recursively into nn.g_2 buffers. A second group compares descriptors:
 * isEquivalentDescriptor, areEquivalent and isEquivalentCallables call one another, and
 * findOriginalDescriptor walks back through fake overrides. isMetadataMimeType and createDecoder
 * accept the same five MIME types, and t sends a location-availability request through a
 * parcel-based service.
 */
package app.codec

import aa.q_2
import android.content.Context
import bk.j0_2
import com.google.android.gms.location.LocationAvailability
import com.mapbox.maps.CustomLayerHost
import com.mapbox.maps.CustomLayerRenderParameters
import ij.t_2
import j8.f_2
import k0.a0_2
import k0.p0_2
import k0.s0_2
import kk.d_2
import kk.g0_2
import kk.u0_2
import kk.x0_2
import kk.z_2
import kotlin.jvm.internal.l_2
import app.compose.ui.n_2
import lj.k_2
import lk.g_2
import lk.h_2
import lk.i_2
import ll.m_2
import mk.c_2
import mk.e_2
import nk.i0_2
import nn.j_2
import nn.v_2
import p2.r_2
import location.internal.f0_2
import location.internal.o_2
import location.internal.x_2
import location.internal.y0_2
import q5.c1_2
import qk.u_2
import w.b_2
import x5.c0
import xc.j1_2

class CodecHub private constructor() : qn.a, a0_2, s0_2, x0_2, n_2, k_2, ld.a, CustomLayerHost, m1.a, mk.a, c_2, e_2, mn.a,
    o5.a, r_2, ya.c_2, q_2, pa.k_2, vl.r_2, yk.a, c1_2, c0, p7.e_2 {

    constructor(context: Context) : this() {
        context.applicationContext
    }

    /**
     * Each NO_OP_* field and INSTANCE is a separate CodecHub object. Because the class holds no
     * state, they all behave alike, but identity comparison still tells them apart.
     */
    companion object {
        @JvmField
        val INSTANCE = CodecHub()
        @JvmField
        val NO_OP_CONTROLLER = CodecHub()
        @JvmField
        val NO_OP_SESSION = CodecHub()
        @JvmField
        val NO_OP_LISTENER = CodecHub()
        @JvmField
        val NO_OP_OBSERVER = CodecHub()
        /**
         * fromList returns this one shared instance for every empty list, so callers receive the
         * same object each time.
         */
        @JvmField
        val EMPTY_TRIE = g_2()
        @JvmField
        val NO_OP_SINK = CodecHub()
        @JvmField
        val NO_OP_SOURCE = CodecHub()
        /**
         * a() returns this instance, so every call yields the same object built from 1.0f and
         * 1.0f.
         */
        @JvmField
        val UNIT_SCALE = w2.c_2(1.0f, 1.0f)
        @JvmField
        val NO_OP_HANDLER = CodecHub()
        @JvmField
        val NO_OP_FILTER = CodecHub()
        @JvmField
        val NO_OP_PROVIDER = CodecHub()
        @JvmField
        val NO_OP_CALLBACK = CodecHub()
        @JvmField
        val NO_OP_RESOLVER = CodecHub()
        @JvmField
        val NO_OP_MAPPER = CodecHub()
        @JvmField
        val NO_OP_PARSER = CodecHub()
        @JvmField
        val NO_OP_WRITER = CodecHub()
        @JvmField
        val NO_OP_READER = CodecHub()
        @JvmField
        val NO_OP_FACTORY = CodecHub()
        @JvmField
        val NO_OP_TRACKER = CodecHub()

        /**
         * Each output byte combines two characters: the b_2.e value of the even-index character,
         * shifted left four bits, plus the value of the character after it. An odd length fails
         * the require with IllegalArgumentException, and an empty string yields a zero-length
         * array.
         */
        @JvmStatic
        fun decodeHex(hex: String): j_2 {
            require(hex.length % 2 == 0) { "Unexpected hex string: ".plus(hex) }

            val result = ByteArray(hex.length / 2)
            for (i in result.indices) {
                val d = b_2.e(hex[i * 2]) shl 4
                val e = b_2.e(hex[i * 2 + 1])
                // toByte keeps only the low eight bits of the sum.
                result[i] = (d + e).toByte()
            }
            return j_2(result)
        }

        /**
         * The bytes come from text.toByteArray with charset im.a.a, and the source text is stored
         * in field c of the result alongside them.
         */
        @JvmStatic
        fun encodeUtf8(text: String): j_2 {
            val byteString = j_2(text.toByteArray(im.a.a))
            byteString.c = text
            return byteString
        }

        /**
         * When byteCount equals -1234567890, the whole array length is used as the count. l_2.s
         * then receives size, offset and count as longs before the copy is taken from offset up to
         * offset plus count.
         */
        @JvmStatic
        fun ofRange(data: ByteArray, offset: Int, byteCount: Int): j_2 {
            val checkOffsetAndCount = if (byteCount == -1234567890) data.size else byteCount
            l_2.s(data.size.toLong(), offset.toLong(), checkOffsetAndCount.toLong())

            return j_2(wj.b_2.C0(data, offset, checkOffsetAndCount + offset))
        }

        /**
         * With no options, the result is an empty array with trie [0, -1]. Otherwise a sorted copy
         * drives construction, while the returned v_2 keeps an unsorted copy of the input, so
         * every rank written into the trie is an index in the caller's order.
         */
        @JvmStatic
        fun buildOptionsTrie(vararg byteStrings: j_2): v_2 {
            if (byteStrings.isEmpty()) {
                return v_2(emptyArray(), intArrayOf(0, -1))
            }

            val list = ArrayList<j_2>(byteStrings.asList())
            list.sort()

            val intCount = list.size
            val rankMap = ArrayList<Int>(intCount)
            for (index in 0 until intCount) {
                rankMap.add(-1)
            }

            // rankMap[p] holds the caller's index of the entry at sorted position p. For example,
            // with inputs [B, A], sorting gives [A, B] and rankMap becomes [1, 0].
            for ((optionIndex, byteString) in byteStrings.withIndex()) {
                val rank = j1_2.o(list, byteString)
                rankMap[rank] = optionIndex
            }

            // After sorting, any entry whose e() is not positive sits at position 0, so this
            // single check covers the whole list.
            require(list[0].e() > 0) { "the empty byte string is not a supported option" }

            // For each remaining entry, the loop scans the following sorted entries that satisfy
            // n(0, prefix, prefix.e()). An entry with an equal e() is rejected as a duplicate. A
            // longer entry given later by the caller than the prefix is dropped from both lists,
            // so it can never be chosen in place of that prefix. A longer entry given earlier is
            // kept. current advances only when nothing is removed.
            var prefixIndex = 0
            while (prefixIndex < list.size) {
                val prefix = list[prefixIndex]

                var current = prefixIndex + 1
                while (current < list.size) {
                    val byteString = list[current]
                    if (!byteString.n(0, prefix, prefix.e())) {
                        break
                    }

                    if (byteString.e() == prefix.e()) {
                        throw IllegalArgumentException("duplicate option: $byteString")
                    }

                    if (rankMap[current] > rankMap[prefixIndex]) {
                        list.removeAt(current)
                        rankMap.removeAt(current)
                    } else {
                        current++
                    }
                }
                prefixIndex++
            }

            val trieBuffer = nn.g_2()
            buildTrieNode(0L, trieBuffer, 0, list, 0, list.size, rankMap)

            // The buffer is read back as trieBuffer.b / 4 ints, one readInt per slot, so the
            // IntArray holds exactly what buildTrieNode wrote.
            val trie = IntArray((trieBuffer.b / 4).toInt())
            for (i in trie.indices) {
                trie[i] = trieBuffer.readInt()
            }

            @Suppress("UNCHECKED_CAST")
            return v_2(byteStrings.copyOf() as Array<j_2>, trie)
        }

        /**
         * Requires a non-empty sorted range in which every entry has e() at least i, the current
         * depth. The first int of a node tells its kind: a positive value is a branch with that
         * many choices, and a negative value is a prefix node of that many bytes. The second int
         * is the rank of an option ending at this node, or -1.
         */
        @JvmStatic
        fun buildTrieNode(
            nodeOffset: Long,
            trieBuffer: nn.g_2,
            i: Int,
            byteStrings: ArrayList<j_2>,
            fromIndex: Int,
            toIndex: Int,
            rankMap: ArrayList<Int>
        ) {
            require(fromIndex < toIndex)

            for (index in fromIndex until toIndex) {
                require(byteStrings[index].e() >= i)
            }

            var firstByteString = byteStrings[fromIndex]
            val lastByteString = byteStrings[toIndex - 1]
            var commonPrefix = -1

            var rangeStart = fromIndex
            // An entry whose e() equals the depth ends here. Its rank becomes the node value, and
            // it leaves the range before any children are considered.
            if (i == firstByteString.e()) {
                // An option ends at this node. Insert its value.
                commonPrefix = rankMap[rangeStart]
                rangeStart++
                firstByteString = byteStrings[rangeStart]
            }

            if (firstByteString.j(i) != lastByteString.j(i)) {
                // Insert a branch node.
                var selectChoiceCount = 1
                for (index in (rangeStart + 1) until toIndex) {
                    if (byteStrings[index - 1].j(i) != byteStrings[index].j(i)) {
                        selectChoiceCount++
                    }
                }

                // Child nodes start after the ints already written, the two header slots, one byte
                // slot per choice and one target slot per choice. For a fresh buffer at nodeOffset
                // 0 with three choices, that is 0 + 0 + 2 + 6 = 8.
                val childNodesOffset = nodeOffset + trieBuffer.b / 4 + 2 + selectChoiceCount * 2
                trieBuffer.C0(selectChoiceCount)
                trieBuffer.C0(commonPrefix)

                for (index in rangeStart until toIndex) {
                    val rangeByte = byteStrings[index].j(i)
                    if (index == rangeStart || rangeByte != byteStrings[index - 1].j(i)) {
                        // Bytes are stored as unsigned values in the range 0 to 255, in the same
                        // sorted order as the target slots written below.
                        trieBuffer.C0(rangeByte.toInt() and 0xFF)
                    }
                }

                // Children go into a separate buffer and are appended only after all target slots
                // are written, which keeps the slots contiguous directly after the byte list.
                val childTrieBuffer = nn.g_2()
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].j(i)

                    var rangeEnd = rangeStart + 1
                    while (rangeEnd < toIndex) {
                        if (rangeByte != byteStrings[rangeEnd].j(i)) {
                            break
                        }

                        rangeEnd++
                    }

                    // A lone entry that ends right after this byte is stored as its non-negative
                    // rank. Otherwise the slot holds the negated child offset, which is always
                    // negative because offsets include the two header slots. The offset is
                    // computed before recursion, because childTrieBuffer grows with each child.
                    if (rangeStart + 1 == rangeEnd && i + 1 == byteStrings[rangeStart].e()) {
                        trieBuffer.C0(rankMap[rangeStart])
                    } else {
                        trieBuffer.C0(-1 * (childNodesOffset + childTrieBuffer.b / 4).toInt())
                        buildTrieNode(childNodesOffset, childTrieBuffer, i + 1, byteStrings, rangeStart, rangeEnd, rankMap)
                    }
                    rangeStart = rangeEnd
                }

                trieBuffer.L(childTrieBuffer)
            } else {
                // Just one byte. Find as many bytes as we can to chop off at once.
                var scanByteCount = 0
                // Scanning stops at the first position where the first and last entries differ, or
                // where the shorter of them ends. Sorting guarantees that the entries in between
                // share those bytes too.
                for (min in i until minOf(firstByteString.e(), lastByteString.e())) {
                    if (firstByteString.j(min) != lastByteString.j(min)) {
                        break
                    }
                    scanByteCount++
                }

                // Peel off a prefix node.
                val childNodesOffset = nodeOffset + trieBuffer.b / 4 + 2 + scanByteCount + 1
                trieBuffer.C0(-scanByteCount)
                trieBuffer.C0(commonPrefix)
                for (index in i until (i + scanByteCount)) {
                    trieBuffer.C0(firstByteString.j(index).toInt() and 0xFF)
                }

                // A single remaining entry must end exactly after the scanned bytes, and the check
                // throws IllegalStateException otherwise. Its rank then fills the one target slot.
                if (rangeStart + 1 == toIndex) {
                    // No further recursion.
                    check(i + scanByteCount == byteStrings[rangeStart].e())
                    trieBuffer.C0(rankMap[rangeStart])
                } else {
                    // Insert a trie node for our further recursion.
                    val childTrieBuffer = nn.g_2()
                    trieBuffer.C0(-1 * (childNodesOffset + childTrieBuffer.b / 4).toInt())
                    buildTrieNode(childNodesOffset, childTrieBuffer, i + scanByteCount, byteStrings, rangeStart, toIndex, rankMap)
                    trieBuffer.L(childTrieBuffer)
                }
            }
        }

        @JvmStatic
        fun fromList(list: List<*>): h_2 {
            return if (list.isEmpty()) EMPTY_TRIE else i_2(0, list)
        }

        /**
         * Walks while the current value is a d_2 whose g() is FAKE_OVERRIDE, stepping to t_2.y2 of
         * its o(). A null step returns null, and a non-null step that is not a d_2 fails the cast.
         */
        @JvmStatic
        fun findOriginalDescriptor(descriptor: kk.b_2): u0_2? {
            var current: kk.b_2 = descriptor
            while (current is d_2) {
                val callable = current as d_2
                if (callable.g() != kk.c_2.FAKE_OVERRIDE) {
                    break
                }

                current = t_2.y2(callable.o()) as d_2? ?: return null
            }
            return current.c()
        }
    }

    fun logMessage(message: String) {
        fn.l_2.j(fn.l_2.a_2, message, 0, 6)
    }

    /**
     * Compares the n_3() owners. When neither owner is a d_2, it recurses with distinguishExpects
     * set to true. Otherwise the callback decides, and its result must be a Boolean or the cast
     * throws.
     */
    fun areEquivalent(first: kk.l_2, second: kk.l_2, equivalentCallables: uj.l_2, allowCopies: Boolean): Boolean {
        val firstOwner = first.n_3()
        val secondOwner = second.n_3()
        return if (firstOwner !is d_2 && secondOwner !is d_2) {
            isEquivalentDescriptor(firstOwner, secondOwner, allowCopies, true)
        } else {
            equivalentCallables.invoke(firstOwner, secondOwner) as Boolean
        }
    }

    fun wrapJavaElement(javaElement: zk.j_2): pk.g_2 {
        return pk.g_2(javaElement as u_2)
    }

    /**
     * This accepts exactly the five types that createDecoder handles, so a true result here means
     * createDecoder will not throw for the same format.
     */
    fun isMetadataMimeType(format: x4.r_2): Boolean {
        val mimeType = format.n
        return "application/id3" == mimeType || "application/x-emsg" == mimeType || "application/x-scte35" == mimeType ||
            "application/x-icy" == mimeType || "application/vnd.dvb.ait" == mimeType
    }

    /**
     * Checks run in order, and the first failure returns false: equal names, matching T() when
     * distinguishExpects is set, then the same-owner rule, the ll.e_2.o exclusions, equivalent
     * owners, and finally an m_2 result of 1 in both directions.
     */
    fun isEquivalentDescriptor(first: kk.l_2?, second: kk.l_2?, allowCopies: Boolean, distinguishExpects: Boolean): Boolean {
        val equalContainingClass =
            if (first is kk.g_2 && second is kk.g_2) {
                (first as kk.i_2).e() == (second as kk.i_2).e()
            } else if (first is kk.y0_2 && second is kk.y0_2) {
                isEquivalentCallables(first, second, allowCopies, ll.c_2.h)
            } else if (first is kk.b_2 && second is kk.b_2) {
                if (first == second) {
                    true
                } else {
                    if (first.getName() != second.getName()) {
                        return false
                    }

                    if (distinguishExpects && first is z_2 && second is z_2 && first.T() != second.T()) {
                        return false
                    }

                    // Two descriptors with the same owner count as equivalent only when copies are
                    // allowed and both lead back to the same original descriptor.
                    if (first.n_3() == second.n_3() &&
                        (!allowCopies || findOriginalDescriptor(first) != findOriginalDescriptor(second))
                    ) {
                        return false
                    }

                    if (ll.e_2.o(first) || ll.e_2.o(second) || !areEquivalent(first, second, ll.b_2.h, allowCopies)) {
                        return false
                    }

                    val overridingUtil = m_2(g5.b_2(first, second, allowCopies))
                    if (overridingUtil.m(first, second, null, true).c() != 1 ||
                        overridingUtil.m(second, first, null, true).c() != 1
                    ) {
                        return false
                    }
                    true
                }
            } else if (first is g0_2 && second is g0_2) {
                (first as i0_2).e == (second as i0_2).e
            } else {
                first == second
            }

        return equalContainingClass
    }

    /**
     * Equal arguments match at once. Different arguments with the same owner never match.
     * Otherwise the owners must be equivalent and getIndex must agree.
     */
    fun isEquivalentCallables(first: kk.y0_2, second: kk.y0_2, allowCopies: Boolean, equivalentCallables: uj.l_2): Boolean {
        if (first == second) {
            return true
        }
        if (first.n_3() == second.n_3()) {
            return false
        }
        if (!areEquivalent(first, second, equivalentCallables, allowCopies)) {
            return false
        }
        return first.getIndex() == second.getIndex()
    }

    /**
     * g6.b_2 serves two MIME types, selected by the arguments 0 and 1. Any other type throws
     * IllegalArgumentException with the type in the message.
     */
    fun createDecoder(format: x4.r_2): j0_2 {
        when (format.n) {
            "application/vnd.dvb.ait" -> return g6.b_2(0)
            "application/x-icy" -> return j6.a()
            "application/id3" -> return k6.j_2(null)
            "application/x-emsg" -> return g6.b_2(1)
            "application/x-scte35" -> return m6.c_2()
            else -> throw IllegalArgumentException("Attempted to create decoder for unsupported MIME type: ${format.n}")
        }
    }

    override fun initialize() {}

    /**
     * Always returns null, whatever task is passed in.
     */
    override fun h(task: ya.k_2): Any? {
        val api = pa.l_2.i
        return null
    }

    /**
     * Copies the five configuration fields a through e, in the same order, into a new q7.f_2.
     */
    override fun d(configuration: p7.d_2): p7.f_2 {
        return q7.f_2(configuration.a, configuration.b, configuration.c, configuration.d, configuration.e)
    }

    override fun contextLost() {}

    override fun render(parameters: CustomLayerRenderParameters) {}

    /**
     * Always throws, naming the class and listing the unresolved entries.
     */
    override fun f(descriptor: nk.b_2, unresolvedClasses: ArrayList<*>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class " + descriptor.getName() + ", unresolved classes " + unresolvedClasses
        )
    }

    override fun l(name: il.f_2, classDescriptor: xl.i_2): Collection<Nothing> {
        return emptyList()
    }

    override fun e(descriptor: d_2) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    override fun s(classDescriptor: xl.i_2): Collection<Nothing> {
        return emptyList()
    }

    override fun k(state: p0_2) {}

    override fun deinitialize() {}

    override fun g() {}

    /**
     * Returns i unchanged; density is ignored.
     */
    override fun m(density: w2.b_2, i: Int): Int {
        return i
    }

    override fun q(l: Long): Int {
        return 0
    }

    /**
     * completionSource must be a ya.l_2 and client a pa.c0, or the casts throw. When H(b_2.h) is
     * true, the request and an x_2 callback that wraps the task source are written into one parcel
     * and sent with code 91, so the task is completed later through that callback. Otherwise the
     * package name is sent with code 34 and the task completes at once with the
     * LocationAvailability read from the reply.
     */
    override fun t(client: ba.k_2, completionSource: Any?) {
        val taskSource = completionSource as ya.l_2
        val locationClient = client as pa.c0
        val api = pa.l_2.i
        val request = ra.q_2(false, null)
        if (locationClient.H(b_2.h)) {
            val service: ma.a = locationClient.x() as y0_2
            val callback = x_2(taskSource)
            val registration = f0_2(5, null, callback, null, null)
            val parcel = service.F()
            o_2.b(parcel, request)
            o_2.b(parcel, registration)
            service.J(parcel, 91)
        } else {
            val service: ma.a = locationClient.x() as y0_2
            val packageName = locationClient.h.packageName
            val parcel = service.F()
            parcel.writeString(packageName)
            val reply = service.H(parcel, 34)
            val availability = o_2.a(reply, LocationAvailability.CREATOR) as LocationAvailability
            // The reply is recycled only after the availability has been read from it.
            reply.recycle()
            taskSource.b(availability)
        }
    }

    override fun cancel() {}

    /**
     * Forwards all four arguments to client.M unchanged.
     */
    override fun u(client: pa.c0, listenerKey: aa.l_2, flag: Boolean, taskSource: ya.l_2) {
        client.M(listenerKey, flag, taskSource)
    }

    override fun n(classDescriptor: xl.i_2): Collection<Nothing> {
        return emptyList()
    }

    override fun o(): Boolean {
        return true
    }

    override fun r(classDescriptor: xl.i_2): Collection<Nothing> {
        return emptyList()
    }

    override fun getLayoutDirection(): w2.j_2 {
        return w2.j_2.Ltr
    }

    override fun c(): Long {
        // Both 32-bit halves hold the bits of Float.NaN.
        return 9205357640488583168L
    }

    override fun p() {}

    /**
     * Ignores s and returns the same sn.d_2.a value every time.
     */
    override fun i(s: String): qn.b_2 {
        return sn.d_2.a
    }

    override fun a(): w2.b_2 {
        return UNIT_SCALE
    }

    override fun j(classDescriptor: xl.i_2, function: xl.r_2): Boolean {
        return true
    }

    /**
     * Sets buffer.b to 4 and returns -4, whatever holder and flags are passed in.
     */
    override fun b(holder: f_2, buffer: f5.h_2, flags: Int): Int {
        buffer.b = 4
        return -4
    }
}
