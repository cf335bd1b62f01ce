/*
 * Keeps the latest three-value reading of one sensor in a fixed array that getValues exposes
 * directly.
 */
package app.sensors;

import android.content.Context;
import android.hardware.SensorEvent;

import app.hardware.BaseSensor;

public final class GravitySensor extends BaseSensor implements SmoothedSensor {

  /**
   * Allocated once and never replaced, so every caller shares this single array.
   */
  public final float[] values = new float[3];

  public GravitySensor(Context context) {
    super(context, 9, 1);
  }

  @Override
  public float[] getValues() {
    return this.values;
  }

  @Override
  public void onSensorEvent(SensorEvent sensorEvent) {
    // Writes into values in place, so arrays already returned by getValues() see the update.
    wj.b_2.z0(sensorEvent.values, this.values, 3, 6);
  }
}
