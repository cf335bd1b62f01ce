/*
 * Recomputes sun timing and position for the explore screen and pushes the results into the
 * fragment, the sun surface view and the map lighting, with the selector fixed at construction
 * choosing the work. Selector 0 reapplies the time seek bar's progress. Selector 1 turns sunrise
 * and sunset into the sun's arc, day length and progress for the surface renderer. Any other value
 * stores sun angles, civil dawn, dusk and noon, then sets map lighting, day progress and the
 * sphere angle, resuming updates unless paused. Every throwable is rethrown unchanged.
 */
package app.explore;

import com.mapbox.geojson.Point;
import com.mapbox.maps.Style;
import com.melnetra.sunposition.opengl.SunSurfaceView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.map.SunPositionCalculator;
import app.map.style.DayStyle;
import app.map.style.AmbientLightStyle;
import app.map.style.MapManager;
import app.map.style.NightStyle;
import app.render.SceneRenderer;
import com.mapbox.maps.extension.style.light.LightUtils;
import com.mapbox.maps.extension.style.light.generated.AmbientLight;
import com.mapbox.maps.extension.style.light.generated.DirectionalLight;
import com.melnetra.sunposition.databinding.FragmentExploreBinding;
import dates.DateTimeUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlinx.datetime.Instant;
import kotlinx.datetime.LocalDate;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;
import solar.CivilDawn;
import solar.CivilDusk;
import solar.Noon;

public final class SunUpdateTask implements Runnable {
    /**
     * Selector: 0 and 1 have their own branch, and any other value runs the full position update.
     */
    public final int type;
    public final ExploreFragment fragment;

    public SunUpdateTask(ExploreFragment exploreFragment, int i) {
        this.type = i;
        this.fragment = exploreFragment;
    }

    @Override
    public final void run() {
        try {
            switch (type) {
                case 0: {
                    ExploreFragment exploreFragment = this.fragment;
                    FragmentExploreBinding binding = exploreFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The seek bar's progress is read and reapplied as it stands, without being
                    // changed.
                    exploreFragment.applyTimeProgress(binding.timeSeekBar.getProgress());
                    return;
                }
                case 1: {
                    ExploreFragment exploreFragment = this.fragment;
                    Date date = exploreFragment.date;
                    if (date == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String timeZoneId = exploreFragment.timeZoneId;
                    // Sunrise is the first event of the sequence for the fragment's point, zone
                    // and date; an empty sequence makes first() throw NoSuchElementException,
                    // which is rethrown below.
                    Date sunrise = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunriseEvents(exploreFragment.location, timeZoneId, date)), exploreFragment.timeZoneId);
                    Date date2 = exploreFragment.date;
                    if (date2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String timeZoneId2 = exploreFragment.timeZoneId;
                    Date sunset = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunsetEvents(exploreFragment.location, timeZoneId2, date2)), exploreFragment.timeZoneId);
                    String timeZoneId3 = exploreFragment.timeZoneId;
                    Point location = exploreFragment.location;
                    double sunriseAzimuth = new SunPositionCalculator(location, timeZoneId3, datetime.DateTimeUtils.fromZone(timeZoneId3, sunrise)).calculate().getFirst().doubleValue();
                    String timeZoneId4 = exploreFragment.timeZoneId;
                    Point location2 = exploreFragment.location;
                    // The arc is 360 minus the sweep from the sunrise azimuth to the sunset
                    // azimuth: 90 and 270 give 360 - 180 = 180. When the sunset azimuth is the
                    // smaller one the arc exceeds 360, e.g. 100 and 50 give 410, and the check
                    // below puts 150 in its place.
                    double arc = 360.0F - (new SunPositionCalculator(location2, timeZoneId4, datetime.DateTimeUtils.fromZone(timeZoneId4, sunset)).calculate().getFirst().doubleValue() - sunriseAzimuth);
                    if (arc > 361.0) {
                        arc = 150.0;
                    }
                    exploreFragment.arcAngle = arc;
                    // Formatting to minute precision and parsing back drops the seconds, so the
                    // counts below are whole minutes of the default calendar's day.
                    String sunriseText = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault()).format(sunrise);
                    Intrinsics.checkNotNull(sunriseText);
                    String sunsetText = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault()).format(sunset);
                    Intrinsics.checkNotNull(sunsetText);
                    DateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm aa", Locale.getDefault());
                    Calendar calendar = Calendar.getInstance();
                    Date parsedSunrise = format.parse(sunriseText);
                    Intrinsics.checkNotNull(parsedSunrise);
                    calendar.setTime(parsedSunrise);
                    // For example, 06:15 gives 6 * 60 + 15 = 375.
                    int sunriseMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    Date parsedSunset = format.parse(sunsetText);
                    Intrinsics.checkNotNull(parsedSunset);
                    calendar.setTime(parsedSunset);
                    int sunsetMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                    // A sunset before sunrise belongs to the next day
                    int dayMinutes = (sunsetMinutes < sunriseMinutes ? sunsetMinutes + 1440 : sunsetMinutes) - sunriseMinutes;
                    // Integer division and remainder rebuild the same count, e.g. 855 gives 14 *
                    // 60 + 15 = 855. Sunrise 375 and sunset 1230 thus give a day of 855 minutes
                    // and a fraction of 855 / 1440 ≈ 0.594.
                    float dayLength = dayMinutes / 60 * 60 + dayMinutes % 60;
                    float dayFraction = dayLength / 1440.0F;
                    // This is the share of the day elapsed: at minute 780 it is (780 - 375) / 855
                    // ≈ 0.474. Before sunrise or after sunset the share leaves 0 to 1, and
                    // progress stays 0.
                    float elapsed = ((float) DateTimeUtils.toMinutes(exploreFragment.currentTime) - DateTimeUtils.toMinutes(sunrise)) / dayLength;
                    float progress = 0.0F;
                    if (0.0F <= elapsed && elapsed <= 1.0F) {
                        progress = elapsed;
                    }
                    FragmentExploreBinding binding = exploreFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    SunSurfaceView sunSurfaceView = binding.openGLView;
                    float sweep = (float) arc;
                    // With sunrise azimuth 90 and arc 180, the start is 90 - 90 = 0 and the
                    // complement is 180 - 180 = 0.
                    float start = (float) (sunriseAzimuth - arc / 2);
                    float complement = (float) (180 - arc);
                    // A day of 855 minutes gives 14.25 hours, and progress 0.474 leaves a
                    // remaining share of 0.526; outside daylight the remaining share is 1.
                    float hours = dayLength / 60.0F;
                    float remaining = 1 - progress;
                    // All renderer fields change inside one block on the renderer's lock, so code
                    // reading them under the same lock sees either the old set or the whole new
                    // one.
                    synchronized (sunSurfaceView.renderer.lock) {
                        sunSurfaceView.renderer.openingAngle = (float) Math.toRadians(sweep);
                        SceneRenderer renderer = sunSurfaceView.renderer;
                        renderer.rollAngle = start;
                        renderer.spinAngle = complement;
                        renderer.progress = dayFraction;
                        renderer.dotCount = hours;
                        renderer.markerProgress = remaining;
                        renderer.needsRecompute = true;
                        // False only when the day length is NaN
                        if (hours == hours) {
                            renderer.dotsDirty = true;
                        }
                        // The render is requested while the lock is still held, after every field
                        // has been written.
                        sunSurfaceView.requestRender();
                        return;
                    }
                }
                default: {
                    ExploreFragment exploreFragment = this.fragment;
                    Date date = exploreFragment.date;
                    if (date == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String timeZoneId = exploreFragment.timeZoneId;
                    // Sunrise and sunset are found as in case 1; here they only feed the sphere
                    // angle at the end.
                    Date sunrise = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunriseEvents(exploreFragment.location, timeZoneId, date)), exploreFragment.timeZoneId);
                    Date date2 = exploreFragment.date;
                    if (date2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String timeZoneId2 = exploreFragment.timeZoneId;
                    Date sunset = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunsetEvents(exploreFragment.location, timeZoneId2, date2)), exploreFragment.timeZoneId);
                    String timeZoneId3 = exploreFragment.timeZoneId;
                    Point location = exploreFragment.location;
                    Date date3 = exploreFragment.date;
                    if (date3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    // Three separate calculator runs with the same location, zone and date supply
                    // azimuth (first), altitude (second) and zenith (third). The calculator takes
                    // the moment that the place's wall-clock date stands for.
                    exploreFragment.sunAzimuth = new SunPositionCalculator(location, timeZoneId3, datetime.DateTimeUtils.fromZone(timeZoneId3, date3)).calculate().getFirst().doubleValue();
                    String timeZoneId4 = exploreFragment.timeZoneId;
                    Point location2 = exploreFragment.location;
                    Date date4 = exploreFragment.date;
                    if (date4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    exploreFragment.sunAltitude = new SunPositionCalculator(location2, timeZoneId4, datetime.DateTimeUtils.fromZone(timeZoneId4, date4)).calculate().getSecond().doubleValue();
                    String timeZoneId5 = exploreFragment.timeZoneId;
                    Point location3 = exploreFragment.location;
                    Date date5 = exploreFragment.date;
                    if (date5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    exploreFragment.sunZenith = new SunPositionCalculator(location3, timeZoneId5, datetime.DateTimeUtils.fromZone(timeZoneId5, date5)).calculate().getThird().doubleValue();

                    Date date6 = exploreFragment.date;
                    if (date6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String firstLightZone = exploreFragment.timeZoneId;
                    Point firstLightCenter = exploreFragment.location;
                    // The fragment's date is split into year, month and day, and the search starts
                    // at that day's midnight in the fragment's zone; the first civil dawn found
                    // from there becomes first light.
                    LocalDate firstLightDay = new LocalDate(DateTimeUtils.dateParts(date6).getFirst().intValue(),
                            DateTimeUtils.dateParts(date6).getSecond().intValue(), DateTimeUtils.dateParts(date6).getThird().intValue());
                    Instant firstLightStart = TimeZoneKt.atStartOfDayIn(firstLightDay, TimeZone.Companion.of(firstLightZone));
                    double firstLightLatitude = firstLightCenter.latitude();
                    double firstLightLongitude = firstLightCenter.longitude();
                    List firstLightEvents = CollectionsKt.listOf(CivilDawn.Companion);
                    exploreFragment.firstLight = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunEvents(firstLightStart, firstLightLatitude, firstLightLongitude, firstLightEvents)), exploreFragment.timeZoneId);

                    Date date7 = exploreFragment.date;
                    if (date7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String lastLightZone = exploreFragment.timeZoneId;
                    Point lastLightCenter = exploreFragment.location;
                    Instant lastLightStart = TimeZoneKt.atStartOfDayIn(new LocalDate(DateTimeUtils.dateParts(date7).getFirst().intValue(),
                            DateTimeUtils.dateParts(date7).getSecond().intValue(), DateTimeUtils.dateParts(date7).getThird().intValue()),
                            TimeZone.Companion.of(lastLightZone));
                    double lastLightLatitude = lastLightCenter.latitude();
                    double lastLightLongitude = lastLightCenter.longitude();
                    List lastLightEvents = CollectionsKt.listOf(CivilDusk.Companion);
                    // Last light is the first civil dusk found from the same local midnight.
                    exploreFragment.lastLight = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunEvents(lastLightStart, lastLightLatitude, lastLightLongitude, lastLightEvents)), exploreFragment.timeZoneId);

                    Date date8 = exploreFragment.date;
                    if (date8 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    String noonZone = exploreFragment.timeZoneId;
                    Point noonCenter = exploreFragment.location;
                    Instant noonStart = TimeZoneKt.atStartOfDayIn(new LocalDate(DateTimeUtils.dateParts(date8).getFirst().intValue(),
                            DateTimeUtils.dateParts(date8).getSecond().intValue(), DateTimeUtils.dateParts(date8).getThird().intValue()),
                            TimeZone.Companion.of(noonZone));
                    double noonLatitude = noonCenter.latitude();
                    double noonLongitude = noonCenter.longitude();
                    List noonEvents = CollectionsKt.listOf(Noon.Companion);
                    // Noon is the first solar noon found from that midnight.
                    exploreFragment.noon = DateTimeUtils.toDate(SequencesKt.first(DateTimeUtils.sunEvents(noonStart, noonLatitude, noonLongitude, noonEvents)), exploreFragment.timeZoneId);

                    MapManager mapManager = exploreFragment.mapManager;
                    if (mapManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapManager");
                        throw null;
                    }
                    Style style = mapManager.style;
                    // Without a loaded style the lights are left as they are, but the rest of the
                    // update still runs.
                    if (style != null) {
                        double zenith = exploreFragment.sunZenith;
                        double azimuth = exploreFragment.sunAzimuth;
                        double heading = exploreFragment.heading;
                        Date firstLight = exploreFragment.firstLight;
                        if (firstLight == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firstLight");
                            throw null;
                        }
                        Date lastLight = exploreFragment.lastLight;
                        if (lastLight == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("lastLight");
                            throw null;
                        }
                        Date current = exploreFragment.date;
                        if (current == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("date");
                            throw null;
                        }
                        // The branch depends on whether first light's time of day comes before
                        // last light's. If it does, the current date counts as daylight when
                        // isBetween places it between them, e.g. 05:30 and 21:10 with 22:00 gives
                        // night. Both intensities are 0.4 by day and 0.04 by night.
                        if (DateTimeUtils.timeOfDay(firstLight).before(DateTimeUtils.timeOfDay(lastLight))) {
                            boolean daylight = DateTimeUtils.isBetween(current, firstLight, lastLight);
                            double ambient = daylight ? 0.4 : 0.04;
                            double directional = daylight ? 0.4 : 0.04;
                            AmbientLightStyle ambientLightStyle = new AmbientLightStyle(ambient, 0);
                            AmbientLight layerBuilder = new AmbientLight();
                            ambientLightStyle.invoke(layerBuilder);
                            DayStyle dayStyle = new DayStyle(daylight, directional, azimuth, heading, zenith);
                            DirectionalLight sourceBuilder = new DirectionalLight();
                            dayStyle.invoke(sourceBuilder);
                            LightUtils.setLights(style, layerBuilder, sourceBuilder);
                        } else {
                            // Otherwise last light's time of day comes first, so the dark span
                            // runs from last light to first light and daylight is its complement;
                            // the same 0.4 and 0.04 intensities apply.
                            boolean dark = DateTimeUtils.isBetween(current, lastLight, firstLight);
                            double ambient = dark ? 0.04 : 0.4;
                            double directional = dark ? 0.04 : 0.4;
                            boolean daylight = !dark;
                            AmbientLightStyle ambientLightStyle = new AmbientLightStyle(ambient, 1);
                            AmbientLight layerBuilder = new AmbientLight();
                            ambientLightStyle.invoke(layerBuilder);
                            NightStyle nightStyle = new NightStyle(daylight, directional, dark, azimuth, heading, zenith);
                            DirectionalLight sourceBuilder = new DirectionalLight();
                            nightStyle.invoke(sourceBuilder);
                            LightUtils.setLights(style, layerBuilder, sourceBuilder);
                        }
                    }

                    Date firstLightDate = exploreFragment.firstLight;
                    if (firstLightDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firstLight");
                        throw null;
                    }
                    int firstLightMinute = DateTimeUtils.minuteOfDay(firstLightDate);
                    Date noonDate = exploreFragment.noon;
                    if (noonDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("noon");
                        throw null;
                    }
                    int noonMinute = DateTimeUtils.minuteOfDay(noonDate);
                    Date lastLightDate = exploreFragment.lastLight;
                    if (lastLightDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lastLight");
                        throw null;
                    }
                    int lastLightMinute = DateTimeUtils.minuteOfDay(lastLightDate);
                    Date currentDate = exploreFragment.date;
                    if (currentDate == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("date");
                        throw null;
                    }
                    int currentMinute = DateTimeUtils.minuteOfDay(currentDate);
                    int sunriseMinute = DateTimeUtils.minuteOfDay(sunrise);
                    int sunsetMinute = DateTimeUtils.minuteOfDay(sunset);
                    double dayProgress = 0.0;
                    // Outside first light to last light the progress stays 0. Inside, minute 600
                    // with first light 330 and noon 780 is mapped between (330, 0) and (780, 50);
                    // after noon the pair becomes (noon, 50) and (last light, 100).
                    if (firstLightMinute <= currentMinute && currentMinute <= lastLightMinute) {
                        // 0..50 from first light to noon, 50..100 from noon to last light
                        double fromValue = 50.0;
                        double toValue;
                        if (currentMinute <= noonMinute) {
                            // The first and last light locals are reused here as the ends of the
                            // half-day segment.
                            lastLightMinute = noonMinute;
                            toValue = 50.0;
                            fromValue = 0.0;
                        } else {
                            toValue = 100.0;
                            firstLightMinute = noonMinute;
                        }
                        dayProgress = DateTimeUtils.interpolate(firstLightMinute, fromValue, lastLightMinute, toValue, currentMinute);
                    }
                    exploreFragment.dayProgress = dayProgress;
                    float scale = 100;
                    // A sunset minute below sunrise belongs to the next day, so it moves on by
                    // 1440. A current minute before sunrise is likewise taken as the next day.
                    if (sunsetMinute < sunriseMinute) {
                        sunsetMinute += 1440;
                    }
                    if (currentMinute < sunriseMinute) {
                        currentMinute += 1440;
                    }
                    // This is the remaining share of the sunrise-to-sunset span, scaled to 100:
                    // with sunrise 375, sunset 1230 and current 780 it is 100 - 405 / 855 * 100 ≈
                    // 52.6. Outside that span it is 100.
                    float remaining = scale - (currentMinute >= sunriseMinute && currentMinute <= sunsetMinute
                            ? (float) (currentMinute - sunriseMinute) / (sunsetMinute - sunriseMinute) * scale : 0.0F);
                    FragmentExploreBinding binding = exploreFragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Scaling by 1.8 maps 0..100 onto 0..180 degrees, so 52.6 gives about 94.7 and
                    // any time outside daylight gives 180.
                    binding.openGLView.setSphereAngle(remaining * 1.8F);
                    if (!exploreFragment.isPaused) {
                        // Updates restart only while the fragment is not paused.
                        exploreFragment.resumeUpdates();
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Every throwable, checked or not, leaves through the helper unchanged, so callers see
            // the original exception type.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as date parsing errors) without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable is thrown as is;
        // the declared return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
