package app.events;

import app.encoding.NumberedEnum;

/**
 * Describes all the different platforms.
 */
public enum Platform implements NumberedEnum {
  /** Unknown. Default value. */
  UNKNOWN_OS(0),

  /** Android. */
  ANDROID(1),

  /** iOS. */
  IOS(2),

  /** Web. */
  WEB(3);

  /**
   * Value returned by getNumber(); UNKNOWN_OS uses 0, the default.
   */
  public final int number;

  Platform(int number) {
    this.number = number;
  }

  @Override
  public int getNumber() {
    return this.number;
  }
}
