package app.listeners

/** Marks the screen whose map the style chooser restyles. */
interface StyleInterface
