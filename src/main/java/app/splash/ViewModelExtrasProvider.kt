/*
 * Returns the owner's defaultViewModelCreationExtras as a no-argument function, and every kind
 * value, including unmatched ones, gives that same result.
 */
package app.splash

import g.t_2
import s4.c_2

class ViewModelExtrasProvider(val owner: t_2, val kind: Int) : () -> c_2 {

    override fun invoke(): c_2 = when (kind) {
        0 -> run {
            owner.defaultViewModelCreationExtras
        }

        1 -> run {
            owner.defaultViewModelCreationExtras
        }

        else -> run {
            owner.defaultViewModelCreationExtras
        }
    }
}
