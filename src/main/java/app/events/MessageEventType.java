package app.events;

import app.encoding.NumberedEnum;

/** Describes all possible message event types. */
public enum MessageEventType implements NumberedEnum {
  /** Unknown. Default value. */
  UNKNOWN_EVENT(0),

  /** Message has been delivered. */
  MESSAGE_DELIVERED(1),

  /** Message has been opened. */
  MESSAGE_OPEN(2);

  /**
   * Value returned by getNumber(); 0 marks the default UNKNOWN_EVENT.
   */
  public final int number;

  MessageEventType(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return this.number;
  }
}
