/*
 * Serves as a base for checked exceptions that skip stack capture: fillInStackTrace returns null
 * without recording frames. A static flag records whether the surefire test class path system
 * property was set when the class loaded.
 */
package barcode;

public abstract class StacklessException extends Exception {
    public static final boolean isTestRun;
    public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

    @Override // java.lang.Throwable
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    static {
        boolean hasTestClassPath = false;
        if (System.getProperty("surefire.test.class.path") != null) {
            hasTestClassPath = true;
        }
        isTestRun = hasTestClassPath;
    }
}
