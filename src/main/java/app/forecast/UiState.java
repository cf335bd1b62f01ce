package app.forecast;

/**
 * A state of the coupon sheet: initial, loading, one of the two successes, or an error.
 */
public abstract class UiState {
}
