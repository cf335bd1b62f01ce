/*
 * A suspending function object that runs promo validation for one fixed code on the given view
 * model; the scope argument is ignored.
 */
package app.forecast

import kotlinx.coroutines.CoroutineScope

/** The coupon sheet's submit (ClickHandler kind 3): checks the entered code with the promo server. */
class PromoCheck(private val model: PromoViewModel, private val promo: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.validatePromoCoroutine(promo)
    }
}
