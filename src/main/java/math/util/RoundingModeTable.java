/*
 * Assigns each RoundingMode a case number from 1 to 8 through its ordinal, so a switch branches on
 * these fixed numbers rather than on ordinals. A constant absent at run time leaves its slot at 0.
 * Each assignment has its own catch, so one missing constant does not stop the rest.
 */
package math.util;

import java.math.RoundingMode;

// Ordinal lookup table used by switches over RoundingMode.
public abstract class RoundingModeTable {
    /**
     * Sized from the enum present at run time, so every ordinal is a valid index; 0 means no case.
     */
    public static final int[] $SwitchMap$java$math$RoundingMode = new int[RoundingMode.values().length];

    static {
        try {
            // Resulting order: UNNECESSARY 1, DOWN 2, FLOOR 3, UP 4, CEILING 5, HALF_DOWN 6,
            // HALF_UP 7, HALF_EVEN 8. Because these differ from RoundingModeMap, the two tables
            // cannot be swapped.
            $SwitchMap$java$math$RoundingMode[RoundingMode.UNNECESSARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.DOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.FLOOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.UP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.CEILING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_DOWN.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_UP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$java$math$RoundingMode[RoundingMode.HALF_EVEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
    }
}
