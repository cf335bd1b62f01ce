package app.sensors;

import app.lifecycle.LifecycleComponent;

/**
 * A sensor that exposes its latest values.
 */
public interface SmoothedSensor extends LifecycleComponent {

  /**
   * Returns the live array, which later sensor events overwrite in place.
   */
  float[] getValues();
}
