/*
 * Implements a flow collector whose behaviour is chosen by type. Types 0 and 1 convert each
 * emitted chunk using the stored charset, type info and body value, and pass the result to a
 * downstream collector. Any other type counts paired events in three counters held in Ref.IntRef
 * objects, so the counts persist across emits, and mirrors on the state object whether each count
 * is above zero.
 */
package app.body

import app.ui.j0_2

import i0.f_2
import i0.g_2
import i0.h_2
import i0.i_2
import i0.n_2
import i0.o_2

import io.ktor.utils.io.m_2

import java.nio.charset.Charset

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.flow.FlowCollector

import puck.d_2

class ChunkCollector(
    val collectorOrCount: Any?,
    val charsetOrCount: Any?,
    val typeInfoOrCount: Any?,
    val bodyOrState: Any?,
    val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val chunk = value as j_2
                (collectorOrCount as FlowCollector<Any?>).emit(chunk.a(
                    charsetOrCount as Charset,
                    typeInfoOrCount as bj.a,
                    bodyOrState as m_2
                ))
            }

            1 -> {
                val chunk = value as k_2
                (collectorOrCount as FlowCollector<Any?>).emit((chunk as vi.j_2).b(
                    charsetOrCount as Charset,
                    typeInfoOrCount as bj.a,
                    bodyOrState as m_2
                ))
            }

            else -> {
                // For example, two n_2 events then one o_2 leave the first counter at 1 and o
                // true; one more o_2 or i0.m_2 brings it to 0 and turns o false.
                val event = value as i0.j_2

                when (event) {
                    is n_2 -> (collectorOrCount as Ref.IntRef).element++
                    is o_2, is i0.m_2 -> (collectorOrCount as Ref.IntRef).element--
                    is h_2 -> (charsetOrCount as Ref.IntRef).element++
                    is i_2 -> (charsetOrCount as Ref.IntRef).element--
                    is f_2 -> (typeInfoOrCount as Ref.IntRef).element++
                    is g_2 -> (typeInfoOrCount as Ref.IntRef).element--
                }

                val hasTransactions = (collectorOrCount as Ref.IntRef).element > 0
                val hasSubs = (charsetOrCount as Ref.IntRef).element > 0
                // A count below zero, from more decrements than increments, also reads as false.
                val nonSubs = (typeInfoOrCount as Ref.IntRef).element > 0

                val state = bodyOrState as j0_2

                var changed = false
                if (state.o != hasTransactions) {
                    state.o = hasTransactions
                    changed = true
                }
                if (state.p != hasSubs) {
                    state.p = hasSubs
                    changed = true
                }
                if (state.q != nonSubs) {
                    state.q = nonSubs
                    changed = true
                }
                // d_2.s0 runs only when at least one flag changed, so events that keep every count
                // on the same side of zero trigger nothing.
                if (changed) {
                    d_2.s0(state)
                }
            }
        }
    }
}
