/*
 * A coroutine body that turns a WeatherResponse into a WeatherData for a LocationViewModel. When
 * run it reads the current temperature and weather code, maps the code to a condition word,
 * publishes condition and temperature through mutableWeather, and prints two log lines. invoke
 * builds a copy through create and runs invokeSuspend at once with Unit.
 */
package app.forecast;

import com.melnetra.sunposition.model.Current;
import com.melnetra.sunposition.model.WeatherData;
import com.melnetra.sunposition.model.WeatherResponse;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class WeatherUpdateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WeatherResponse $response;
    public final LocationViewModel this$0;

    public WeatherUpdateAction(WeatherResponse weatherResponse, LocationViewModel locationViewModel, Continuation continuation) {
        super(2, continuation);
        this.$response = weatherResponse;
        this.this$0 = locationViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new WeatherUpdateAction(this.$response, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        WeatherUpdateAction weatherUpdateAction = (WeatherUpdateAction) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        weatherUpdateAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        WeatherResponse weatherResponse = this.$response;
        Current current = weatherResponse.getCurrent();
        // A null current block or temperature makes forecast null, which string concatenation
        // renders as the word null.
        Object forecast = current != null ? current.getTemperature_2m() : null;
        String temperatureMessage = "The weather condition is " + forecast;
        System.out.println((Object) temperatureMessage);
        Current latestCurrent = weatherResponse.getCurrent();
        Integer weather_code = latestCurrent != null ? latestCurrent.getWeather_code() : null;
        // Throws if current or its weather_code is null, so mutableWeather stays unchanged and
        // only the first log line has been printed.
        Intrinsics.checkNotNull(weather_code);
        int intValue = weather_code.intValue();
        LocationViewModel locationViewModel = this.this$0;
        locationViewModel.getClass();
        // Map the weather code to a readable condition
        String condition = intValue == 0 || intValue == 1 ? "Sunny" : (2 <= intValue && intValue < 4) || intValue == 45 || intValue == 48 ? "Cloudy" : ((51 <= intValue && intValue < 56) || ((61 <= intValue && intValue < 66) || ((80 <= intValue && intValue < 83) || ((56 <= intValue && intValue < 58) || (66 <= intValue && intValue < 68))))) ? "Rainy" : (71 <= intValue && intValue < 78) || (85 <= intValue && intValue < 87) ? "Snowy" : intValue == 95 || intValue == 96 || intValue == 99 ? "Thunderstorm" : "Unknown weather condition";
        // The condition comes from code ranges: 0 or 1 Sunny; 2, 3, 45, 48 Cloudy; 51 to 57, 61 to
        // 67 and 80 to 82 Rainy; 71 to 77 and 85 to 86 Snowy; 95, 96, 99 Thunderstorm; anything
        // else, such as 4, Unknown weather condition. For example, code 63 falls in 61 to 65 and
        // gives Rainy, so a temperature of 12.5 stores Rainy with 12.5°C.
        locationViewModel.mutableWeather.setValue(new WeatherData(condition, forecast + "°C"));
        // The same condition and temperature text just stored are echoed, for example Rainy with a
        // temperature of 12.5°C.
        String summary = "The weather condition is " + condition + " with a temperature of " + forecast + "°C.";
        System.out.println((Object) summary);
        return Unit.INSTANCE;
    }
}
