/*
 * Declares a single decode operation that turns a string, an error state and an enum map into a
 * CodeMatrix, or throws ReaderException.
 */
package barcode;

import grid.CodeMatrix;

import java.util.EnumMap;

public interface Reader {
    CodeMatrix decode(String str, ErrorState errorState, EnumMap enumMap) throws ReaderException;
}
