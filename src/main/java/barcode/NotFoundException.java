package barcode;

public final class NotFoundException extends StacklessException {
    public static final NotFoundException INSTANCE;

    static {
        // One shared instance, with its stack trace emptied once during class initialisation.
        NotFoundException notFoundException = new NotFoundException();
        INSTANCE = notFoundException;
        notFoundException.setStackTrace(StacklessException.NO_STACK_TRACE);
    }
}
