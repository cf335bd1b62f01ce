/*
 * Takes a receiver and a value and, by kind, either turns the value into a saveable form or
 * applies it to the view that androidx.compose.ui.viewinterop.a.c finds for a node. Kinds 0 to 3
 * write the forms that ViewMapper kinds 4, 5, 6 and 8 read back. Kinds 4 to 13 set a block,
 * modifier, density, owner or layout direction on the node's view. Kind 14 fails a pending result,
 * kind 15 normalizes a path, and any other kind compares two values.
 */
package app.viewmap

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import d4.d1_2
import d4.t0_2
import i1.Modifier
import java.util.concurrent.CancellationException
import app.viewmap.a0_2
import app.viewmap.g0_2
import app.viewmap.j0_2
import app.viewmap.k0_2

class ViewSetter(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
  companion object {
    @JvmField val MEASURE_OFFSET = ViewSetter(0)
    @JvmField val TEXT_LABEL = ViewSetter(1)
    @JvmField val TEXT_KEY = ViewSetter(2)
    @JvmField val RESET_BLOCK = ViewSetter(4)
    @JvmField val UPDATE_BLOCK = ViewSetter(5)
    @JvmField val RELEASE_BLOCK = ViewSetter(6)
    @JvmField val UPDATE_BLOCK_ALT = ViewSetter(7)
    @JvmField val RELEASE_BLOCK_ALT = ViewSetter(8)
    @JvmField val MODIFIER = ViewSetter(9)
    @JvmField val DENSITY = ViewSetter(10)
    @JvmField val LIFECYCLE_OWNER = ViewSetter(11)
    @JvmField val SAVED_STATE_OWNER = ViewSetter(12)
    @JvmField val LAYOUT_DIRECTION = ViewSetter(13)
    @JvmField val DATASTORE_CANCEL = ViewSetter(14)
    @JvmField val PATH_FILE = ViewSetter(15)
    @JvmField public val COMPARATOR: ViewSetter = ViewSetter(16)
  }


  /**
   * Kind 4 sets the reset block, kinds 5 and 7 the update block, and 6 or any other kind the
   * release block; invoke calls this only for kinds 4 to 8.
   */
  fun applyBlock(node: e2.e0_2, block: (Any?) -> Unit) {
    when(kind) {
      4 -> androidx.compose.ui.viewinterop.a.c(node).setResetBlock(block)
      5 -> androidx.compose.ui.viewinterop.a.c(node).setUpdateBlock(block)
      6 -> androidx.compose.ui.viewinterop.a.c(node).setReleaseBlock(block)
      7 -> androidx.compose.ui.viewinterop.a.c(node).setUpdateBlock(block)
      else -> androidx.compose.ui.viewinterop.a.c(node).setReleaseBlock(block)
    }
  }

  /**
   * The receiver and value types depend on kind, and a mismatch fails at its cast; for kinds 0 to
   * 2 the receiver is only type-checked and may be null.
   */
  public override fun invoke(receiver: Any?, value: Any?): Any? {
    return when(kind) {
      // A packed value equal to w2.l_2.c saves as plain false; any other value saves as the
      // two-element list built from w2.l_2.c and w2.m_2(w2.l_2.b).
      0 -> {
        receiver as f1.d_2?
        val packedValue = (value as w2.l_2).a
        if (w2.l_2.a(packedValue, w2.l_2.c)) {
          false
        } else {
          val position: Array<Any?> = arrayOf(w2.l_2.c(packedValue), w2.m_2(w2.l_2.b(packedValue)))
          xc.j1_2.n(position)
        }
      }
      1 -> {
        receiver as f1.d_2?
        val text = value as j0_2
        text.a
      }
      2 -> {
        receiver as f1.d_2?
        val label = value as k0_2
        label.a
      }
      // The two parts of the state are saved through a0_2.a and then a0_2.p with the same scope,
      // in the order that ViewMapper kind 8 restores them.
      3 -> {
        val scope = receiver as f1.d_2
        val state = value as q2.e_2
        val position: Array<Any?> = arrayOf(a0_2.a(state.a, a0_2.a, scope), a0_2.a(g0_2(state.b), a0_2.p, scope))
        xc.j1_2.n(position)
      }
      4, 5, 6, 7, 8 -> {
        val node = receiver as e2.e0_2
        val block = value as (Any?) -> Unit
        applyBlock(node, block)
        Unit
      }
      9 -> {
        val node = receiver as e2.e0_2
        val modifier: Modifier = value as Modifier
        androidx.compose.ui.viewinterop.a.c(node).setModifier(modifier)
        Unit
      }
      10 -> {
        val node = receiver as e2.e0_2
        val density: w2.b_2 = value as w2.b_2
        androidx.compose.ui.viewinterop.a.c(node).setDensity(density)
        Unit
      }
      11 -> {
        val node = receiver as e2.e0_2
        val lifecycleOwner: LifecycleOwner? = value as LifecycleOwner?
        androidx.compose.ui.viewinterop.a.c(node).setLifecycleOwner(lifecycleOwner)
        Unit
      }
      12 -> {
        val node = receiver as e2.e0_2
        val savedStateRegistryOwner: SavedStateRegistryOwner? = value as SavedStateRegistryOwner?
        androidx.compose.ui.viewinterop.a.c(node).setSavedStateRegistryOwner(savedStateRegistryOwner)
        Unit
      }
      // A direction whose ordinal is neither 0 nor 1 throws NoWhenBranchMatchedException.
      13 -> {
        val node = receiver as e2.e0_2
        val direction = value as w2.j_2
        val view: View = androidx.compose.ui.viewinterop.a.c(node)
        // first constant is left-to-right (0), second right-to-left (1)
        view.setLayoutDirection(when(direction.ordinal) {
          0 -> View.LAYOUT_DIRECTION_LTR
          1 -> View.LAYOUT_DIRECTION_RTL
          else -> throw NoWhenBranchMatchedException()
        })
        Unit
      }
      // A null error is replaced with a new CancellationException, so message.b is always
      // completed exceptionally.
      14 -> {
        val message = receiver as t0_2
        val error = value as Throwable?
        message.b.completeExceptionally(error ?: CancellationException("DataStore scope was cancelled before updateData could complete"))
        Unit
      }
      // The value is only type-checked, and the result depends only on the text of the path that
      // d5.t_2.Q returns for it with true.
      15 -> {
        val path = receiver as nn.w_2
        value as nn.m_2
        val normalizedPath = d5.t_2.Q(path.toString(), true).toString()
        d1_2(normalizedPath)
      }
      else -> {
        val result = kk.r_2.b(receiver as kk.p_2, value as kk.p_2)
        result ?: 0
      }
    }
  }
}
