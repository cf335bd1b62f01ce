package app.breadcrumbs;

import app.handlers.ShowErrorCoroutine;

/** Registers a handler for breadcrumb events. */
public interface BreadcrumbHandler {
  /**
   * Implementations receive the coroutine; the only implementation here ignores it.
   */
  public void register(ShowErrorCoroutine coroutine);
}
