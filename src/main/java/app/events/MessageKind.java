package app.events;

import app.encoding.NumberedEnum;

/**
 * Describes all the different message kinds.
 */
public enum MessageKind implements NumberedEnum {
  /** Unknown. Default value. */
  UNKNOWN(0),

  /** Data message. */
  DATA_MESSAGE(1),

  /** Topic. */
  TOPIC(2),

  /** Display notification. */
  DISPLAY_NOTIFICATION(3);

  /**
   * Value returned by getNumber(); UNKNOWN uses 0, the default.
   */
  public final int number;

  MessageKind(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return this.number;
  }
}
