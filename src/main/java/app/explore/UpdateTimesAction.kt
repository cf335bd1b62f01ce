package app.explore

import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import solar.SunInfo

/**  Sunrise / sunset times for the selected day */
internal suspend fun ExploreFragment.updateTimes(date: Date) {
    // Sunrise and sunset are stored as minutes of the day for TimeSeekListener. The cast throws if
    // a result isn't a SunInfo.
    unusedIntA = minutesOf(
        firstResult(sunriseRequest(location, timeZoneId, date)) as SunInfo, timeZoneId)
    unusedIntB = minutesOf(
        firstResult(sunsetRequest(location,  timeZoneId, date)) as SunInfo, timeZoneId)
    // The UI refresh runs on Main only after both times are set.
    withContext(Dispatchers.Main) { updateTimesOnMain() }
}
