package app.mapstyle;

import com.mapbox.maps.module.TelemetryEvent;

/**
 * Telemetry event for the style DSL.
 */
public abstract class StyleTelemetry {

  /**
   * Created once when the class loads and shared by every user.
   */
  public static final TelemetryEvent styleDslEvent = TelemetryEvent.Companion.create("style/dsl");

}
