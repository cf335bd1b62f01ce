package encoding;

import barcode.ReaderException;

import eci.EciCharSequence;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class EncodingTables {
    
    
    /** Latin-1 charset. */
    public static final Charset latin1 = StandardCharsets.ISO_8859_1;
    
    // Character codes of the alpha table, by position.
    public static final byte[] alphaTable = new byte[] {};
    
    // Position of each character in the alpha table.
    // Note that values not in the alpha table will be set to -1.
    public static final byte[] alphaIndex = new byte[128];
    
    // Character codes of the punctuation table, by position.
    public static final byte[] punctTable = new byte[] {};
    
    // Position of each character in the punctuation table; -1 where it is not in it.
    public static final byte[] punctIndex = new byte[128];
    
    static {
        
        var index = 0;
        
        Arrays.fill(alphaIndex, (byte) -1);
        
        while (index < alphaTable.length) {
            var value = alphaTable[index];
            if (value > 0)
                alphaIndex[value] = (byte) index;
            index++;
        }
        
        index = 0;
        Arrays.fill(punctIndex, (byte) -1);
        while (index < punctTable.length) {
            var value = punctTable[index];
            if (value > 0)
                punctIndex[value] = (byte) index;
            index++;
        }
    }
    
    
    /**
     * Encodes a byte sequence in byte mode.
     *
     * @param bb the bytes to encode.
     * @param byteLength the number of bytes to encode.
     * @param startMode the mode active before the bytes.
     * @param encOut global encoded string representation.
     */
    public static void encodeByteMode(byte[] bb, int byteLength, int startMode, StringBuilder encOut) {
        
        // A single byte with start mode 0 uses code 913, a length divisible by 6 uses 924,
        // anything else uses 901.
        var lch = byteLength == 1 && startMode == 0 ? 913 : byteLength % 6 == 0 ? 924 : 901;
        encOut.append((char) lch);
        
        var i = 0;
        var r = new char[5];
        
        // Process byte block into sets of 6 bytes -> 5 code points.
        while (i + 6 <= byteLength) {
            var sixBytes = 0L;
            for (var j = 0; j < 6; j++)
                sixBytes = (sixBytes << 8) + ((int) bb[i + j] & 0xFF);
            for (var j = 0; j < 5; j++) {
                r[j] = (char) (sixBytes % 900L);
                sixBytes /= 900;
            }
            for (var j = 4; j >= 0; j--)
                encOut.append(r[j]);
            i += 6;
        }
        
        // Remaining bytes are written one code point each.
        while (i < byteLength)
            encOut.append((char) ((int) bb[i++] & 0xFF));
    }
    
    /**
     * Encodes one or more consecutive byte sequences.
     *
     * @param offset start offset.
     * @param maxLength max bytes to encode.
     * @param mode encoding mode.
     * @param contents the byte content.
     * @param encOut global encoded string representation.
     * @throws ReaderException if an ECI value is out of range.
     */
    public static void encodeBytes(int offset, int maxLength, int mode, EciCharSequence contents, StringBuilder encOut) throws ReaderException {
        
        var startOffset = offset;
        var final_offset = Math.min(offset + maxLength, contents.length());
        
        // Calculate the continuous length of bytes
        // without interceding ECIs, and track the start offset of the bytes
        while (offset < final_offset) {
            
            while (offset < final_offset && contents.isEci(offset)) {
                appendEci(contents.getEciValue(offset), encOut);
                offset++;
            }
            
            var currentOffset = offset;
            while (offset < final_offset && !contents.isEci(offset))
                offset++;
            
            // possible range of byte data minus interceding ECI characters
            var byteLength = offset - currentOffset;
            if (byteLength > 0) {
                
                var byteArray = new byte[byteLength];
                for (int i = currentOffset, j = 0; i < offset; i++, j++)
                    byteArray[j] = (byte) ((int) contents.charAt(i) & 0xFF);
                
                // Only the block at the start offset respects the current mode
                var startMode = currentOffset == startOffset ? mode : 1;
                encodeByteMode(byteArray, byteArray.length, startMode, encOut);
            }
        }
    }
    
    /**
     * Encodes numeric contents as base 900 values, in groups of up to 44 digits.
     *
     * @param contents the input text sequence.
     * @param startOffset the offset to start.
     * @param length the number of characters to encode.
     * @param encOut global encoded string representation.
     */
    public static void encodeNumeric(EciCharSequence contents, int startOffset, int length, StringBuilder encOut) {
        
        var ibs = new StringBuilder(1 + length / 3);
        
        /** Base 900 encoding. */
        var base900 = BigInteger.valueOf(900L);
        
        /** Base zero point. */
        var bigZeroPoint = BigInteger.valueOf(0L);
        
        var i = 0;
        
        while (i < length) {
            ibs.setLength(0);
            
            var k = Math.min(44, length - i) + 1;
            var _tmp = "1" + contents.subSequence(startOffset + i, startOffset + i + k - 1);
            
            var bigVal = new BigInteger(_tmp);
            do {
                ibs.append((char) bigVal.mod(base900).intValue());
                bigVal = bigVal.divide(base900);
            } while (!bigVal.equals(bigZeroPoint));
            
            for (var y = ibs.length() - 1; y >= 0; y--)
                encOut.append(ibs.charAt(y));
            
            i += k - 1;
        }
    }
    
    /**
     * Encodes a set of text values using the alpha, lower, mixed and punctuation sub-modes.
     *
     * @param startOffset the input start offset.
     * @param length the input content length.
     * @param startMode the input encoding format
     * @param contents the contents.
     * @param encOut global encoded string representation.
     * @return the active sub-mode.
     * @throws ReaderException if an ECI value is out of range.
     */
    public static int encodeText(int startOffset, int length, int startMode, EciCharSequence contents, StringBuilder encOut) throws ReaderException {
        
        var sBuf = new StringBuilder(length);
        
        var mode = startMode;
        
        var index = 0;
        while (true) {
            
            var offset = startOffset + index;
            
            var isECI = contents.isEci(offset);
            if (isECI) {
                appendEci(contents.getEciValue(offset), encOut);
                index++;
            } else {
                
                char c = contents.charAt(offset);
                int subMode;
                
                switch (mode) {
                    
                    case 0:
                        if (!isUpperAlpha(c)) {
                            if (isLowerAlpha(c)) {
                                sBuf.append((char) 27);
                                mode = 1;
                                continue;
                            } else if (alphaIndex[c] != -1) {
                                sBuf.append((char) 28);
                                mode = 2;
                                continue;
                            } else {
                                subMode = punctIndex[c];
                                sBuf.append((char) 29).append((char) subMode);
                                break;
                            }
                        } else if (c == ' ') {
                            // Special character: space.
                            subMode = 26;
                            sBuf.append((char) subMode);
                            break;
                        } else {
                            subMode = c - 65;     /* A */
                            sBuf.append((char) subMode);
                            break;
                        }
                    case 1:
                        if (!isLowerAlpha(c)) {
                            if (isUpperAlpha(c)) {
                                sBuf.append((char) 27).append((char) (c - 65));
                                break;
                            } else if (alphaIndex[c] != -1) {
                                sBuf.append((char) 28);
                                mode = 2;
                                continue;
                            } else {
                                sBuf.append((char) 29).append((char) punctIndex[c]);
                                break;
                            }
                        } else if (c == ' ') {
                            // Special character: space.
                            subMode = (char) 26;
                            sBuf.append((char) subMode);
                            break;
                        } else {
                            subMode = (char) (c - 97);
                            sBuf.append((char) subMode);
                            break;
                        }
                    case 2:
                        if (alphaIndex[c] != -1) {
                            subMode = alphaIndex[c];
                            sBuf.append((char) subMode);
                            break;
                        } else if (isUpperAlpha(c)) {
                            sBuf.append((char) 28);
                            mode = 0;
                            continue;
                        } else if (isLowerAlpha(c)) {
                            sBuf.append((char) 27);
                            mode = 1;
                            continue;
                        } else {
                            offset = startOffset + index + 1;
                            if (offset >= length || contents.isEci(offset) || punctIndex[contents.charAt(offset)] == -1) {
                                sBuf.append((char) 29).append((char) punctIndex[c]);
                                break;
                            }
                            sBuf.append((char) 25);
                            mode = 3;
                            continue;
                        }
                    default:
                        subMode = punctIndex[c];
                        if (subMode == -1) {
                            // Not punctuation: go back to the first sub-mode.
                            sBuf.append((char) 29);
                            mode = 0;
                            continue;
                        }
                        sBuf.append((char) subMode);
                        break;
                    
                }
                
                index++;
                if (index >= length)
                    break;
            }
        }
        
        // Pack pairs of sub-mode values into one code point each.
        var k = sBuf.length();
        var previous = (char) 0;
        
        for (var i = 0; i < k; i++) {
            var odd = i % 2 != 0;
            if (odd) {
                previous = (char) (previous * 30 + sBuf.charAt(i));
                encOut.append(previous);
            } else
                previous = sBuf.charAt(i);
        }
        
        if (k % 2 != 0) {
            encOut.append((char) (previous * 30 + 29));
        }
        
        return mode;
        
    }
    
    /**
     * Appends ECI value to encoded string buffer.
     *
     * @param value the value.
     * @param encOut global encoded string representation.
     * @throws ReaderException if the value is 811800 or more.
     */
    public static void appendEci(int value, StringBuilder encOut) throws ReaderException {
        
        char c;
        
        if (value >= 0 && value < 900) {
            encOut.append((char) 927);
            c = (char) value;
        } else if (value < 810900) {
            encOut.append((char) 926);
            encOut.append((char) ((value / 900) - 1));
            c = (char) (value % 900);
        } else {
            if (value < 811800) {
                encOut.append((char) 925);
                c = (char) (810900 - value);
            } else {
                throw new ReaderException("ECI number not in valid range from 0..811799, but was " + value);
            }
        }
        
        encOut.append(c);
    }
    
    // Space counts as a letter in both cases.
    public static boolean isUpperAlpha(char c) {
        return c == ' ' || (c >= 'A' && c <= 'Z');
    }
    
    public static boolean isLowerAlpha(char c) {
        return c == ' ' || (c >= 'a' && c <= 'z');
    }
    
}
