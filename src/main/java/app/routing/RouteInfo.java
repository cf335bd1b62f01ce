/*
 * Immutable value holding a duration string and two distances. Equality, hashing and the text form
 * all use the three fields.
 */
package app.routing;

import kotlin.jvm.internal.Intrinsics;

public final class RouteInfo {

  public final String duration;
  public final double distanceInKm;
  public final double totalDistance;

  public RouteInfo(String durationIn, double distanceInKm, double totalDistance) {
    this.duration = durationIn;
    this.distanceInKm = distanceInKm;
    this.totalDistance = totalDistance;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof RouteInfo)) {
      return false;
    }
    RouteInfo routeInfo = (RouteInfo) obj;
    if (!Intrinsics.areEqual(this.duration, routeInfo.duration)) {
      return false;
    }
    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, which
    // keeps equals consistent with hashCode.
    if (Double.compare(this.distanceInKm, routeInfo.distanceInKm) != 0) {
      return false;
    }
    return Double.compare(this.totalDistance, routeInfo.totalDistance) == 0;
  }

  @Override
  public int hashCode() {
    // Uses the 31-multiplier mix: (duration hash × 31 + distanceInKm hash) × 31 + totalDistance
    // hash. A null duration makes this throw NullPointerException.
    return Double.hashCode(this.totalDistance) + (Double.hashCode(this.distanceInKm) + this.duration.hashCode() * 31) * 31;
  }

  @Override
  public String toString() {
    return "RouteInfo(durationIn=" + this.duration + ", distanceInKm=" + this.distanceInKm + ", totalDistance=" + this.totalDistance + ")";
  }
}
