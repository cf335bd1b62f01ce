package app.events;

/**
 * Monitoring event.
 */
public final class Event {

  public static final int DEFAULT_VALUE = 0;

  /** Event timestamp. */
  public final long timestamp;

  /** Message id. */
  public final String messageId;

  /** Message topic. */
  public final String topicName;

  /**
   * The message's kind.
   *
   * @see MessageKind
   */
  public final MessageKind kind;

  /**
   * The platform of the message.
   */
  public final Platform platform;

  /** App version. */
  public final String appVersion;

  /** SDK version. */
  public final String sdkVersion;

  /** The build number. */
  public final int buildNumber;

  /** The {@code sessionId} of this event. */
  public final String sessionId;

  /**
   * The event type.
   *
   * @see MessageEventType
   */
  public final MessageEventType eventType;

  /** User id. */
  public final String userId;

  /** Device model. */
  public final String deviceModel;

  // Builds a default event when the class is loaded.
  static {
    // Runs once when the class loads and discards the result. Creating an Event here works because
    // this thread is already initialising the class.
    new EventBuilder().build();
  }

  /**
   * Stores each argument as given, with no null checks. Fields are only non-null when the caller
   * passes non-null values, as EventBuilder's defaults do.
   */
  public Event(
      long timestamp,
      String messageId,
      String topicName,
      MessageKind kind,
      Platform platform,
      String appVersion,
      String sdkVersion,
      int buildNumber,
      String sessionId,
      MessageEventType eventType,
      String userId,
      String deviceModel) {
    this.timestamp = timestamp;
    this.messageId = messageId;
    this.topicName = topicName;
    this.kind = kind;
    this.platform = platform;
    this.appVersion = appVersion;
    this.sdkVersion = sdkVersion;
    this.buildNumber = buildNumber;
    this.sessionId = sessionId;
    this.eventType = eventType;
    this.userId = userId;
    this.deviceModel = deviceModel;
  }
}
