package app.breadcrumbs;

import app.handlers.ShowErrorCoroutine;
import app.logging.Logger;

/** Cannot register a handler and only logs that. */
public final class BreadcrumbHandlerImpl implements BreadcrumbHandler {

  @Override
  public void register(ShowErrorCoroutine coroutine) {
    // The coroutine is never used; only this message is logged, with a null second argument.
    Logger.instance.log("Could not register handler for breadcrumbs events.", null);
  }
}
