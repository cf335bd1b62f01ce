package app.solar.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import suntimes.PaywallBinding

suspend fun loadDetailsCoroutine(host: SunDetailsController) {
    // Built on the caller's dispatcher; only the view updates switch to Main.
    val data = PaywallBinding(host.location, host.timeZoneId, host.date)
    withContext(Dispatchers.Main) {
        detailsRefreshCoroutine(host, data)
    }
}
