/*
 * Maps each StylePropertyValueKind ordinal to a fixed case number from 1 to 4 so a switch can
 * index the array; ordinals left unmapped stay 0.
 */
package app.mapstyle;

import com.mapbox.maps.StylePropertyValueKind;

/**
 * Switch table for {@link StylePropertyValueKind} constants.
 */
public abstract class StylePropertyValueKindMap {

  public static final int[] $SwitchMap$com$mapbox$maps$StylePropertyValueKind;

  static {
    int[] ordinals = new int[StylePropertyValueKind.values().length];
    // Each entry is set in its own try so that a constant missing from the loaded library is
    // skipped rather than failing class initialisation.
    try {
      ordinals[StylePropertyValueKind.CONSTANT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StylePropertyValueKind.TRANSITION.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StylePropertyValueKind.EXPRESSION.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      ordinals[StylePropertyValueKind.UNDEFINED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$mapbox$maps$StylePropertyValueKind = ordinals;
  }
}
