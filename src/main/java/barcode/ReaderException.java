/*
 * Declares a plain checked exception with no fields or added behavior.
 */
package barcode;

public final class ReaderException extends Exception {
}
