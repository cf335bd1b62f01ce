/*
 * Sensor that passes each event's first three readings through separate low-pass filters, each
 * built with 0.1. It keeps the results in a three-element array that getValues returns directly.
 */
package app.sensors;

import android.content.Context;
import android.hardware.SensorEvent;

import app.filters.LowPassFilter;
import app.hardware.BaseSensor;

import java.util.List;

import xc.j1_2;

public final class LowPassSensor extends BaseSensor implements SmoothedSensor {

  public final List<LowPassFilter> filters;

  public final float[] values = new float[3];

  public LowPassSensor(Context context) {
    super(context, 1, 1);
    this.filters = j1_2.g0(new LowPassFilter[]{new LowPassFilter(0.1f), new LowPassFilter(0.1f), new LowPassFilter(0.1f)});
  }

  @Override
  public float[] getValues() {
    return this.values;
  }

  @Override
  public void onSensorEvent(SensorEvent sensorEvent) {
    // Each axis has its own filter, so indexes must match between values and filters. Callers of
    // getValues share this array, which later events overwrite.
    this.values[0] = this.filters.get(0).filter(sensorEvent.values[0]);
    this.values[1] = this.filters.get(1).filter(sensorEvent.values[1]);
    this.values[2] = this.filters.get(2).filter(sensorEvent.values[2]);
  }
}
