package app.map

import app.modes.ViewMode

/**
 * A fling's direction on the explore screen's bottom card, with the view it asks for: a fling up
 * opens the sun details, as the card's arrow does.
 */
enum class SwipeDirection(val mode: ViewMode) {
    TOP(ViewMode.SUN_DETAILS),
    BOTTOM(ViewMode.MAP),
    LEFT(ViewMode.TIME),
    RIGHT(ViewMode.SUN_PANEL),
}
