package app.events;

import lottie.cache.TypedHolder;

/**
 * Wrapper for an {@link Event}.
 */
public final class EventWrapper {
  public static final int DEFAULT_VALUE = 0;

  /** The wrapped event. */
  public final Event event;

  static {
    // Runs once when the class loads; the holder is not kept.
    new TypedHolder(29);
  }

  public EventWrapper(Event event) {
    this.event = event;
  }
}
