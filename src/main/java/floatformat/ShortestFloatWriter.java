/*
 * Turns a binary float or double, given as exponent and mantissa, into a decimal digit string that
 * lies inside the value's rounding interval, and writes it as ASCII bytes into a growable buffer.
 * encodeFloat and encodeDouble scale the center and both bounds by a FloatMath.SCALE_TABLE entry
 * and pick a candidate, trying a multiple of ten first. They pass it with its decimal exponent to
 * formatFloat or formatDouble, which lay out plain or E notation through writeDigit, writeByte,
 * writeEightDigits and the trimming helpers. All writers share buffer and position, and position
 * indexes the last byte written.
 */
package floatformat;

public final class ShortestFloatWriter {
    public final int mode;

    /**
     * Writes two uppercase hex characters per byte, high nibble first; the unsigned shift plus
     * mask handles negative bytes, e.g. 42 gives "2A" and -1 gives "FF", and an empty array yields
     * an empty string.
     */
    public static String toHex(byte[] arr) {
        char[] digits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] hexChars = new char[arr.length * 2];

        int temp = 0;
        int pos = 0;
        while (pos < arr.length) {
            temp = arr[pos];
            hexChars[pos * 2] = digits[(temp >>> 4) & 0x0f];
            hexChars[pos * 2 + 1] = digits[temp & 0x0f];
            pos += 1;
        }
        return new StringBuilder().append(hexChars).toString();
    }

    public static int mulRoundUp32(long a, long b) {
        long high = FloatMath.multiplyHigh(a, b);
        // Addition binds before >>> and >>> before |: bits from 31 up of the high word are kept,
        // and a sticky 1 is ORed in when its low 32 bits are non-zero, e.g. a high word of
        // 0x100000001 gives 2 | 1 = 3.
        return (int) ((high & 0xffffffffL) + 0xffffffffL >>> 32 | high >>> 31);
    }

    public static long mulRoundUp64(long a1, long a2, long b) {
        long h1 = FloatMath.multiplyHigh(a2, b);
        long h2 = FloatMath.multiplyHigh(a1, b);
        long middle = (a1 * b >>> 1) + h1;
        // middle adds half of the low product a1*b to h1; its top bit carries into h2, and any
        // non-zero bit among its lower 63 bits sets the result's lowest bit as a sticky flag.
        return h2 + (middle >>> 63) | (middle & Long.MAX_VALUE) + Long.MAX_VALUE >>> 63;
    }

    /**
     * Left null in mode 2, so that mode needs a buffer assigned before any write.
     */
    public byte[] buffer;
    /**
     * At 0 the first write lands at index 1, so index 0 is never written by these methods.
     */
    public int position;

    /**
     * The mode only decides the initial buffer, 15 bytes for 1, none for 2 and 24 for any other
     * value; the byte and digit writers store the same bytes in every mode.
     */
    public ShortestFloatWriter(int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                buffer = new byte[15];
                break;
            case 2:
                break;
            default:
                buffer = new byte[24];
                break;
        }
    }

    /**
     * Writes after position and doubles the old length plus amount on overflow. Amounts of zero or
     * less are ignored.
     */
    public void appendBytes(byte[] data, int amount) {
        if (amount <= 0) {
            return;
        }
        // Free space after position is length - position - 1, e.g. length 24 and position 20 leave
        // 3 bytes, so amount 4 grows the array to (24 + 4) * 2 = 56 and keeps indexes 0 through
        // 20.
        if (buffer.length - position - 1 >= amount) {
            System.arraycopy(data, 0, buffer, position + 1, amount);
        } else {
            byte[] buf2 = new byte[(buffer.length + amount) << 1];
            System.arraycopy(buffer, 0, buf2, 0, position + 1);
            System.arraycopy(data, 0, buf2, position + 1, amount);
            buffer = buf2;
        }
        position += amount;
    }

    public void writeByte(int bInt) {
        switch (mode) {
            case 0:
                buffer[++position] = (byte) (bInt & 0xff);
                break;
            default:
                buffer[++position] = (byte) (bInt & 0xff);
                break;
        }
    }

    public void writeDigit(int digit) {
        switch (mode) {
            case 0:
                buffer[++position] = (byte) ('0' + digit);
                break;
            default:
                writeByte('0' + digit);
                break;
        }
    }

    public void writeEightDigits(int n) {
        switch (mode) {
            case 0:
            default:
                // n becomes a fixed-point fraction with 28 fractional bits; each pass multiplies
                // by ten, writes the bits above bit 28 as the next digit and keeps the rest, so
                // exactly eight digits are written, most significant first.
                long shifted = (long) (n + 1) << 28;
                int digits = (int) (FloatMath.multiplyHigh(shifted, 193428131138340668L) >>> 20) - 1;
                int count = 0;
                while (count < 8) {
                    int product = digits * 10;
                    int digit = product >>> 28;
                    writeDigit(digit);
                    digits = product & 0x0fffffff;
                    count += 1;
                }
                break;
        }
    }

    public void trimTrailingZeros() {
        // Backs over trailing zeros, then steps forward once if it stopped on the point, so
        // "12.500" becomes "12.5" and "12.000" becomes "12.0".
        while (buffer[position] == '0') {
            position -= 1;
        }
        if (buffer[position] == '.') {
            position += 1;
        }
    }

    public void writeTrimmedTail(int e) {
        // A zero tail skips eight digits that would only be trimmed away; trimming still runs, so
        // zeros left by earlier digits are removed.
        if (e != 0) {
            writeEightDigits(e);
        }
        while (buffer[position] == '0') {
            position -= 1;
        }
        if (buffer[position] == '.') {
            position += 1;
        }
    }

    public void formatFloat(int m10, int n) {
        // The bit length of m10 gives a first estimate, which is raised by one when m10 reaches
        // POWERS_OF_TEN at that index; length then sets both the padding factor POWERS_OF_TEN[9 -
        // length] and the point position, exponent = length + n.
        long log10 = ((long) (32 - Integer.numberOfLeadingZeros(m10)) * 661971961083L) >> 41;
        boolean flag = m10 >= FloatMath.POWERS_OF_TEN[(int) log10];

        int length = (int) log10 + (flag ? 1 : 0);
        int scaled = (int) ((long) m10 * FloatMath.POWERS_OF_TEN[9 - length]);

        int exponent = length + n;
        // head is split off so that tail, scaled minus head times 100000000, holds the remaining
        // digits for writeEightDigits.
        long head = (scaled * 1441151881L) >>> 57;
        int headPart = (int) head * 100000000;

        int tail = scaled - headPart;

        // Exponents 1 to 7 print without E; e.g. exponent 3 writes head, two more digits, the
        // point, then digits through the eighth, and trimming drops the trailing zeros.
        if ((0 < exponent) && (exponent <= 7)) {
            writeDigit((int) head);
            long shifted = (long) (tail + 1) << 28;
            int digits = (int) (FloatMath.multiplyHigh(shifted, 193428131138340668L) >>> 20) - 1;
            for (int index = 1; index < exponent; index++) {
                int product = digits * 10;
                int digit = product >>> 28;
                writeDigit(digit);
                digits = product & 0x0fffffff;
            }
            writeByte('.');
            for (int index = exponent; index <= 8; index++) {
                int product = digits * 10;
                int digit = product >>> 28;
                writeDigit(digit);
                digits = product & 0x0fffffff;
            }
            trimTrailingZeros();
            return;
        }
        // Exponents -2 to 0 print "0." followed by -exponent zeros before the digits, e.g.
        // exponent -2 gives "0.00", then head and tail.
        if ((-3 < exponent) && (exponent <= 0)) {
            writeDigit(0);
            writeByte('.');
            while (exponent < 0) {
                writeDigit(0);
                exponent = exponent + 1;
            }
            writeDigit((int) head);
            writeEightDigits(tail);
            trimTrailingZeros();
            return;
        }
        // Any other exponent prints one digit before the point, then E and exponent - 1, with a
        // minus sign when that is negative.
        writeDigit((int) head);
        writeByte('.');
        writeEightDigits(tail);
        trimTrailingZeros();
        int shownExponent = exponent - 1;
        writeByte('E');
        if (shownExponent < 0) {
            writeByte('-');
            shownExponent = -shownExponent;
        }
        if (shownExponent < 10) {
            writeDigit(shownExponent);
        } else {
            // The tens digit is written first, e.g. 38 * 103 = 3914, shifted right by 10 gives 3,
            // leaving 8, so the output ends "E38".
            int tens = (shownExponent * 103) >>> 10;
            writeDigit(tens);
            shownExponent = shownExponent - tens * 10;
            writeDigit(shownExponent);
        }
    }

    public void formatDouble(long m10, int n) {
        long log10 = ((long) (64 - Long.numberOfLeadingZeros(m10)) * 661971961083L) >> 41;
        boolean flag = m10 >= FloatMath.POWERS_OF_TEN[(int) log10];

        int length = (int) log10 + (flag ? 1 : 0);
        // The digits split into a head digit, an eight-digit middle and an eight-digit tail, with
        // scaled = upper * 100000000 + tail and upper = head * 100000000 + middle; the layout
        // cases match formatFloat.
        long scaled = m10 * FloatMath.POWERS_OF_TEN[17 - length];

        int exponent = length + n;
        long upper = FloatMath.multiplyHigh(scaled, 193428131138340668L) >>> 20;
        long upperPart = upper * 100000000L;

        int tail = (int) (scaled - upperPart);
        long headProduct = upper * 1441151881L;
        long head = headProduct >>> 57;
        int middle = (int) upper - (int) head * 100000000;

        if ((0 < exponent) && (exponent <= 7)) {
            writeDigit((int) head);
            long shifted = (long) (middle + 1) << 28;
            int digits = (int) (FloatMath.multiplyHigh(shifted, 193428131138340668L) >>> 20) - 1;
            for (int index = 1; index < exponent; index++) {
                int product = digits * 10;
                int digit = product >>> 28;
                writeDigit(digit);
                digits = product & 0x0fffffff;
            }
            writeByte('.');
            for (int index = exponent; index <= 8; index++) {
                int product = digits * 10;
                int digit = product >>> 28;
                writeDigit(digit);
                digits = product & 0x0fffffff;
            }
            // The tail goes through writeTrimmedTail, so a zero tail adds no digits.
            writeTrimmedTail(tail);
            return;
        }
        if ((-3 < exponent) && (exponent <= 0)) {
            writeDigit(0);
            writeByte('.');
            while (exponent < 0) {
                writeDigit(0);
                exponent = exponent + 1;
            }
            writeDigit((int) head);
            writeEightDigits(middle);
            writeTrimmedTail(tail);
            return;
        }
        writeDigit((int) head);
        writeByte('.');
        writeEightDigits(middle);
        writeTrimmedTail(tail);
        int shownExponent = exponent - 1;
        writeByte('E');
        if (shownExponent < 0) {
            writeByte('-');
            shownExponent = -shownExponent;
        }
        if (shownExponent < 10) {
            writeDigit(shownExponent);
        } else {
            // Double exponents can reach three digits, e.g. 308 * 1311 = 403788, shifted right by
            // 17 gives 3, leaving 8, which writes tens 0 and units 8 for "E308".
            if (shownExponent >= 100) {
                int hundreds = (shownExponent * 1311) >>> 17;
                writeDigit(hundreds);
                shownExponent = shownExponent - hundreds * 100;
            }
            int tens = (shownExponent * 103) >>> 10;
            writeDigit(tens);
            shownExponent = shownExponent - tens * 10;
            writeDigit(shownExponent);
        }
    }

    public void encodeFloat(int exponent, int mantissa, int n) {
        // odd is 1 for an odd mantissa, which turns the <= interval tests below into strict ones
        // and so excludes the boundary; even mantissas keep both boundaries inclusive.
        int odd = mantissa & 1;
        // center is four times the mantissa and the bounds sit 2 below and above it, so the
        // half-way points are whole numbers.
        long center = mantissa << 2;
        long right = center + 2L;
        long left;
        int decimalExponent;
        // Only mantissa 8388608 with an exponent other than -149 takes the else branch, where the
        // lower bound is just 1 below center and the decimal exponent estimate gets an extra
        // negative offset.
        if ((mantissa != 8388608) | (exponent == -149)) {
            decimalExponent = (int) (exponent * 661971961083L >> 41);
            left = center - 2L;
        } else {
            left = center - 1L;
            decimalExponent = (int) (exponent * 661971961083L + -274743187321L >> 41);
        }
        int shift = (int) (-decimalExponent * 913124641741L >> 38) + exponent + 33;
        // The table holds two longs per decimal exponent, offset by 324; the float path uses only
        // the first word, plus 1.
        long scale = FloatMath.SCALE_TABLE[decimalExponent + 324 << 1] + 1L;
        int scaledCenter = mulRoundUp32(scale, center << shift);
        int scaledLeft = mulRoundUp32(scale, left << shift);
        int scaledRight = mulRoundUp32(scale, right << shift);
        // lower drops the two quarter-unit bits of scaledCenter; lower and lower + 1 are the
        // fallback candidates.
        int lower = scaledCenter >> 2;
        // From 100 upward a multiple of ten next to lower is tried first, and it is taken when
        // exactly one of it and the next multiple of ten lies inside the interval.
        if (lower >= 100) {
            int lowerTen = (int) (lower * 1717986919L >>> 34) * 10;
            int upperTen = lowerTen + 10;
            boolean lowerInside = scaledLeft + odd <= lowerTen << 2;
            boolean upperInside = (upperTen << 2) + odd <= scaledRight;
            if (lowerInside != upperInside) {
                formatFloat(lowerInside ? lowerTen : upperTen, decimalExponent);
                return;
            }
        }

        int upper = lower + 1;
        boolean lowerInside = scaledLeft + odd <= lower << 2;
        boolean upperInside = (upper << 2) + odd <= scaledRight;
        // If exactly one neighbour is inside, it wins; if both or neither are, the choice falls to
        // rounding below.
        if (lowerInside != upperInside) {
            formatFloat(lowerInside ? lower : upper, decimalExponent + n);
            return;
        }

        // distance compares scaledCenter with the midpoint 4 * lower + 2, and an exact tie picks
        // the even neighbour, e.g. scaledCenter 30 gives lower 7, upper 8 and distance 0, and
        // since 7 is odd the result is 8.
        int distance = scaledCenter - (lower + upper << 1);
        formatFloat(distance >= 0 && (distance != 0 || (lower & 1) != 0) ? upper : lower, decimalExponent + n);
    }

    public void encodeDouble(int exponent, int n, long mantissa) {
        int odd = (int) mantissa & 1;
        long center = mantissa << 2;
        long right = center + 2L;
        long left;
        long product;
        // As in the float case, only mantissa 4503599627370496 with an exponent other than -1074
        // uses the narrower lower bound and the offset exponent estimate.
        if ((mantissa != 4503599627370496L) | (exponent == -1074)) {
            left = center - 2L;
            product = exponent * 661971961083L;
        } else {
            left = center - 1L;
            product = exponent * 661971961083L + -274743187321L;
        }
        int decimalExponent = (int) (product >> 41);
        int shift = (int) (-decimalExponent * 913124641741L >> 38) + exponent + 2;
        long[] table = FloatMath.SCALE_TABLE;
        int tableIndex = decimalExponent + 324 << 1;
        long scaleHigh = table[tableIndex];
        // tableIndex is even, because it is shifted left by one, so OR with 1 reads the second
        // word of the same pair.
        long scaleLow = table[tableIndex | 1];

        long scaledCenter = mulRoundUp64(scaleHigh, scaleLow, center << shift);
        long scaledLeft = mulRoundUp64(scaleHigh, scaleLow, left << shift);
        long scaledRight = mulRoundUp64(scaleHigh, scaleLow, right << shift);
        long lower = scaledCenter >> 2;
        if (lower >= 100L) {
            long lowerTen = FloatMath.multiplyHigh(lower, 1844674407370955168L) * 10L;
            long upperTen = lowerTen + 10L;
            long oddValue = odd;
            boolean lowerInside = scaledLeft + oddValue <= lowerTen << 2;
            boolean upperInside = (upperTen << 2) + oddValue <= scaledRight;
            if (lowerInside != upperInside) {
                formatDouble(lowerInside ? lowerTen : upperTen, decimalExponent);
                return;
            }
        }

        long upper = lower + 1L;
        long oddValue = odd;
        boolean lowerInside = scaledLeft + oddValue <= lower << 2;
        boolean upperInside = (upper << 2) + oddValue <= scaledRight;
        if (lowerInside != upperInside) {
            formatDouble(lowerInside ? lower : upper, decimalExponent + n);
            return;
        }

        long distance = scaledCenter - (lower + upper << 1);
        formatDouble(distance >= 0L && (distance != 0L || (lower & 1L) != 0L) ? upper : lower, decimalExponent + n);
    }
}
