/*
 * Mutable builder whose public fields start at empty strings, zero and each enum's unknown
 * constant. Callers assign only the fields they need, then build copies all of them into a new
 * immutable Event.
 */
package app.events;

/** Builds an {@link Event}. */
public final class EventBuilder {

  public long timestamp = 0L;
  public String messageId = "";
  public String topicName = "";
  public MessageKind kind = MessageKind.UNKNOWN;
  public Platform platform = Platform.UNKNOWN_OS;
  public String appVersion = "";
  public String sdkVersion = "";
  public int buildNumber = 0;
  public String sessionId = "";
  public MessageEventType eventType = MessageEventType.UNKNOWN_EVENT;
  public String userId = "";
  public String deviceModel = "";

  /** Builds the new event. */
  public Event build() {
    // Each call makes a separate Event, so the builder can be changed and reused afterwards
    // without affecting events already built.
    return new Event(
        timestamp,
        messageId,
        topicName,
        kind,
        platform,
        appVersion,
        sdkVersion,
        buildNumber,
        sessionId,
        eventType,
        userId,
        deviceModel
    );
  }
}
