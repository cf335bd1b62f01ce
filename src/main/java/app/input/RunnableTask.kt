/*
 * Runs one action chosen by type: types 0 to 2 pass data to a static method on data's own class,
 * and any other type expects a SearchSheet.
 */
package app.input

import android.content.Context
import android.view.inputmethod.InputMethodManager

import app.picker.SearchSheet

import com.microsoft.clarity.e.Q
import com.microsoft.clarity.f.M
import com.microsoft.clarity.f.q_2

class RunnableTask(
    val type: Int,
    val data: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                Q.a(data as Q)
            }

            1 -> {
                M.a(data as M)
            }
            2 -> {
                q_2.b(data as q_2)
            }
            else -> {
                // Shows the soft keyboard for the search sheet's input view
                val sheet = data as SearchSheet
                val context = sheet.appContext

                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val binding = sheet.binding

                // SHOW_IMPLICIT marks the request as not coming from an explicit user action.
                imm.showSoftInput(binding.inputView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
