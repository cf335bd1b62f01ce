/*
 * Turns one value into another, with the integer kind fixed at construction choosing the
 * conversion that invoke runs. Several kinds rebuild objects from saved lists, and some restore
 * each element through a saver. Others wrap strings, format a map entry as a line of text, or step
 * to a view's parent. Others read the lifecycle, view-model-store or saved-state-registry owner
 * stored as a view tag, or forward to methods on database and statement objects. Kinds 18, 20 and
 * 28 share parentView, so all three give the same result.
 */
package app.viewmap

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import c2.t0_2
import com.melnetra.sunposition.R
import app.viewmap.a0_2
import app.viewmap.b0_2
import app.viewmap.e_2
import app.viewmap.f0_2
import app.viewmap.g0_2
import app.viewmap.j0_2
import app.viewmap.k0_2
import app.viewmap.x_2

/**
 * The companion holds shared instances for some kinds only, and kinds such as 7, 8 and 22 to 27
 * must be built with the constructor; any kind outside 0 to 28 takes the final branch of invoke.
 */
class ViewMapper(@JvmField val kind: Int) : (Any?) -> Any? {
  companion object {
    @JvmField val FLOAT_PAIR = ViewMapper(0)
    @JvmField val LONG_PAIR = ViewMapper(1)
    @JvmField val QUAD = ViewMapper(2)
    @JvmField val LONG_WRAPPER = ViewMapper(3)
    @JvmField val OFFSET = ViewMapper(4)
    @JvmField val TEXT = ViewMapper(5)
    @JvmField val LABEL = ViewMapper(6)
    @JvmField val EMPTY_BY_LIST = ViewMapper(9)
    @JvmField val EMPTY_QUERY = ViewMapper(10)
    @JvmField val HANDLER_POST = ViewMapper(11)
    @JvmField val EMPTY_SCOPE = ViewMapper(12)
    @JvmField val EMPTY_T = ViewMapper(13)
    @JvmField val EMPTY_VIEW = ViewMapper(14)
    @JvmField val VIEW_CHILDREN = ViewMapper(15)
    @JvmField val CONTEXT_UNIT = ViewMapper(16)
    @JvmField val ENTRY_FORMAT = ViewMapper(17)
    @JvmField val PARENT_VIEW = ViewMapper(18)
    @JvmField val VIEW_LIFECYCLE_OWNER = ViewMapper(19)
    @JvmField val PARENT_VIEW_ALT = ViewMapper(20)
    @JvmField val VIEW_MODEL_OWNER = ViewMapper(21)
    @JvmField val PARENT_VIEW_THIRD = ViewMapper(28)
    @JvmField public val SAVED_STATE_OWNER: ViewMapper = ViewMapper(29)
  }


  /**
   * A parent that is a ViewParent but not a View, such as at the top of a hierarchy, gives null;
   * both branches do the same thing, so kind does not change the result.
   */
  public fun parentView(view: View): View? {
    return when(kind) {
      18 -> {
        val parent = view.getParent()
        if (parent is View) parent else null
      }
      else -> {
        val parent = view.getParent()
        if (parent is View) parent else null
      }
    }
  }


  /**
   * The expected argument type depends on kind; a value of the wrong type fails at its cast with
   * ClassCastException, and a null reaching a `!!` throws NullPointerException.
   */
  public override fun invoke(value: Any?): Any? {
    return when(kind) {
      // Needs a list of at least two floats, passed in order as the two constructor arguments.
      0 -> {
        val list = value as List<Float>
        v2.l_2(list[0], list[1])
      }
      // Both entries must restore to non-null values, because the `!!` throws on a null entry and
      // also on a false entry whose saver is not an x_2.
      1 -> {
        val list = value as List<*>
        val saver = a0_2.s
        // a saved `false` only stands for null when the saver is not a value-class saver
        val firstValue = list[0]
        val first = (if (firstValue == false && saver !is x_2 || firstValue == null) null else saver.b(firstValue) as w2.l_2)!!
        val restValue = list[1]
        val rest = (if (restValue == false && saver !is x_2 || restValue == null) null else saver.b(restValue) as w2.l_2)!!
        v2.m_2(first.a, rest.a)
      }
      // Unlike kind 1, this kind has no `!!`, so any of the four restored values may be null and
      // is passed to f0_2 as null.
      2 -> {
        val list = value as List<*>
        val saver = a0_2.i
        val firstValue = list[0]
        val first = if (firstValue == false && (saver as Any) !is x_2 || firstValue == null) null else saver.b(firstValue) as b0_2
        val secondValue = list[1]
        val second = if (secondValue == false && (saver as Any) !is x_2 || secondValue == null) null else saver.b(secondValue) as b0_2
        val thirdValue = list[2]
        val third = if (thirdValue == false && (saver as Any) !is x_2 || thirdValue == null) null else saver.b(thirdValue) as b0_2
        val fourthValue = list[3]
        val fourth = if (fourthValue == false && (saver as Any) !is x_2 || fourthValue == null) null else saver.b(fourthValue) as b0_2
        f0_2(first, second, third, fourth)
      }
      // Both entries must be non-null Ints; for example, a list [3, 7] passes start 3 and end 7 to
      // bk.j0_2.e.
      3 -> {
        val list = value as List<*>
        val start = (list[0] as Int?)!!
        val end = (list[1] as Int?)!!
        g0_2(bk.j0_2.e(start, end))
      }
      // This reads the two forms that ViewSetter kind 0 writes: false stands for the constant
      // w2.l_2.c, and anything else is the list [amount, unit holder].
      4 -> {
        if (value == false) {
          w2.l_2(w2.l_2.c)
        } else {
          val list = value as List<*>
          val amount = (list[0] as Float?)!!
          val unitType = (list[1] as w2.m_2?)!!
          w2.l_2(lj.i_2.J(amount, unitType.a))
        }
      }
      5 -> {
        val text = (value as String?)!!
        j0_2(text)
      }
      6 -> {
        val text = (value as String?)!!
        k0_2(text)
      }
      // Kinds 7, 9, 10, 12, 13 and 14 only check the argument's type and return Unit; the nullable
      // casts in 9, 12, 13 and 14 let null through.
      7 -> {
        value as p1.g0_2
        Unit
      }
      // This reverses ViewSetter kind 3: entry 0 goes back through saver a0_2.a and entry 1
      // through a0_2.p, and both must be non-null.
      8 -> {
        val list = value as List<*>
        val textValue = list[0]
        val textSaver = a0_2.a
        val text = (if (textValue == false && (textSaver as Any) !is x_2 || textValue == null) null else textSaver.b(textValue) as e_2)!!
        val selectionValue = list[1]
        val selectionSaver = a0_2.p
        val selection = (if (selectionValue == false && (selectionSaver as Any) !is x_2 || selectionValue == null) null else selectionSaver.b(selectionValue) as g0_2)!!
        q2.e_2(text, selection.a, null)
      }
      9 -> {
        value as List<*>?
        Unit
      }
      10 -> {
        value as q2.a
        Unit
      }
      // The update is only posted to the holder's Handler, so this returns Unit before the posted
      // work runs.
      11 -> {
        val holder = value as z2.f_2
        val handler: Handler = holder.getHandler()
        val update: z2.e_2 = holder.n
        handler.post(f2.b0_2(update, 2))
        Unit
      }
      12 -> {
        value as t0_2?
        Unit
      }
      13 -> {
        value as j2.t_2?
        Unit
      }
      14 -> {
        value as View?
        Unit
      }
      // Yields an iterator over a ViewGroup's children; a plain View or null gives null.
      15 -> {
        val view = value as View?
        if (view is ViewGroup) {
          w3.r0_2(view, 0).iterator()
        } else {
          null
        }
      }
      // The context is only type-checked, and every call returns the same ij.v_2.a.
      16 -> {
        value as Context
        ij.v_2.a
      }
      // Builds an indented "key = value" line from the key's field a. A ByteArray is listed
      // element by element, so bytes 1 and 2 give "[1, 2]" and an empty array gives "[]".
      17 -> {
        val entry = value as Map.Entry<*, *>
        val entryValue = entry.value
        val text = if (entryValue is ByteArray) {
          val builder = StringBuilder()
          builder.append("[")
          var count = 0
          // The counter puts the separator before every element except the first.
          for (element in entryValue) {
            count += 1
            if (count > 1) {
              builder.append(", ")
            }
            builder.append(element.toString())
          }
          builder.append("]")
          builder.toString()
        } else {
          entry.value.toString()
        }
        "  " + (entry.key as h4.d_2).a + " = " + text
      }
      18 -> {
        parentView(value as View)
      }
      // A missing tag or a tag of another type gives null.
      19 -> {
        val view = value as View
        val tag = view.getTag(R.id.view_tree_lifecycle_owner)
        if (tag is LifecycleOwner) tag else null
      }
      20 -> {
        parentView(value as View)
      }
      21 -> {
        val view = value as View
        val tag = view.getTag(R.id.view_tree_view_model_store_owner)
        if (tag is ViewModelStoreOwner) tag else null
      }
      // Kinds 22 to 27 forward to a method on the database or statement; kind 25 only checks the
      // type and returns null.
      22 -> {
        val database = value as p7.b_2
        database.s()
      }
      23 -> {
        val database = value as p7.b_2
        database.P()
      }
      24 -> {
        val database = value as p7.b_2
        database.getPath()
      }
      25 -> {
        value as p7.b_2
        null
      }
      26 -> {
        val statement = value as p7.i_2
        statement.f0()
      }
      27 -> {
        val statement = value as p7.i_2
        statement.A()
      }
      28 -> {
        parentView(value as View)
      }
      else -> {
        val view = value as View
        val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
        if (tag is SavedStateRegistryOwner) tag else null
      }
    }
  }

}
