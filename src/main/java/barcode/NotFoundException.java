/*
 * Provides one shared NotFoundException instance; its stack trace is set to an empty array once,
 * when the class loads.
 */
package barcode;

public final class NotFoundException extends StacklessException {
    public static final NotFoundException INSTANCE;

    static {
        INSTANCE = new NotFoundException();
        INSTANCE.setStackTrace(StacklessException.NO_STACK_TRACE);
    }
}
