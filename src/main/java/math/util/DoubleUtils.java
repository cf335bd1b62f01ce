/*
 * Decides whether a double holds a whole number by comparing its unbiased exponent with the number
 * of significand bits that fall after the binary point.
 */
package math.util;

public abstract class DoubleUtils {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0);
    }

    // Whether d is a finite whole number.
    public static boolean isExactlyRepresentable(double d) {
        boolean isFinite;
        // An exponent above Double.MAX_EXPONENT means NaN or infinity, so the value is rejected.
        if (Math.getExponent(d) > Double.MAX_EXPONENT) {
            return false;
        }
        // This early return is required: without it, 0.0 has significand 0, numberOfTrailingZeros
        // gives 64, and 52 minus 64 is -12, which is not at most the exponent -1023, so zero would
        // wrongly be rejected.
        if (d == 0.0d) {
            return true;
        }
        if (Math.getExponent(d) > Double.MAX_EXPONENT) {
            isFinite = false;
        } else {
            isFinite = true;
        }
        if (!isFinite) {
            throw new IllegalArgumentException("not a normal value");
        }
        int exponent = Math.getExponent(d);
        // Keeps the 52 stored fraction bits. Normal values get the implicit leading bit at
        // position 52, while subnormal values, whose exponent reads -1023, are shifted left
        // instead.
        long significand = Double.doubleToRawLongBits(d) & 4503599627370495L;
        if (exponent == -1023) {
            significand <<= 1;
        } else {
            significand |= 4503599627370496L;
        }
        // 52 minus the trailing zeros counts the fraction bits that still matter. For 3.0 (1.1b
        // times 2^1), 52-51=1 is at most 1, so it is whole. For 2.5 (1.01b times 2^1), 52-50=2
        // exceeds 1, so it is not.
        if (52 - Long.numberOfTrailingZeros(significand) <= Math.getExponent(d)) {
            return true;
        }
        return false;
    }
}
