/*
 * Adapts a plain String to EciCharSequence with no ECI positions. isEci is false at every index
 * and getEciValue returns -1, so the encoders read each index as ordinary data. Character access,
 * length, subSequence and toString delegate to the wrapped text.
 */
package encoding;

import eci.EciCharSequence;

/**
 * {@link EciCharSequence} over plain text that never contains ECI markers.
 */
public final class PlainTextSequence implements EciCharSequence {
    
    public final String text;
    
    public PlainTextSequence(String contents) {
        text = contents;
    }
    
    @Override
    public final boolean isEci(int index) {
        return false;
    }
    
    @Override
    public final int getEciValue(int index) {
        return -1;
    }
    
    @Override
    public final char charAt(int index) {
        return text.charAt(index);
    }
    
    @Override
    public final int length() {
        return text.length();
    }
    
    @Override
    public final CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }
    
    @Override
    public final String toString() {
        return text;
    }
    
}
