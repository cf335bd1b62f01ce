package app.solar.detail

import datetime.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import suntimes.SunTimesOfDay

suspend fun loadDetailsCoroutine(host: SunDetailsController) {
    // Built on the caller's dispatcher; only the view updates switch to Main.
    // The sheet's date is the place's clock time (DateTimeUtils.inZone): the times want the moment.
    val data = SunTimesOfDay(host.location, host.timeZoneId, DateTimeUtils.fromZone(host.timeZoneId, host.date))
    withContext(Dispatchers.Main) {
        detailsRefreshCoroutine(host, data)
    }
}
