/*
 * Reads little-endian integers of 1, 2 or 4 bytes from a byte array at a given offset. The low
 * four bits of the format constant give the width in bytes, and the 0x1_ or 0x2_ prefix selects
 * unsigned or signed. Signed values are decoded as unsigned first and then converted with a
 * two's-complement check on the top bit.
 */
package com.dalnolio.digitalNote;

public class IntegerCompute {

    /* Characteristic values */
    public static final int FORMAT_UINT8 = 0x11;
    public static final int FORMAT_UINT16 = 0x12;
    public static final int FORMAT_UINT32 = 0x14;

    public static final int FORMAT_SINT8 = 0x21;
    public static final int FORMAT_SINT16 = 0x22;
    public static final int FORMAT_SINT32 = 0x24;

    private byte[] mValue;

    public IntegerCompute(byte[] value) {
        mValue = value;
    }

    private int getTypeLen(int formatType) {
        // The width is the low nibble of the format constant: 0x12 & 0x0F = 2 bytes, and 0x24 &
        // 0x0F = 4 bytes.
        return formatType & 0x0F;
    }

    private int unsignedByteToInt(byte b) {
        return b & 0xFF;
    }

    private int unsignedBytesToInt(byte b0, byte b1) {
        // Little-endian: bytes 0x34, 0x12 give 0x34 + 0x1200 = 0x1234 = 4660.
        return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8));
    }

    private int unsignedBytesToInt(byte b0, byte b1, byte b2, byte b3) {
        // Java int is signed, so a UINT32 with its top bit set comes out negative. For example, FF
        // FF FF FF gives -1.
        return (unsignedByteToInt(b0) + (unsignedByteToInt(b1) << 8) + (unsignedByteToInt(b2) << 16) + (unsignedByteToInt(b3) << 24));
    }

    private int unsignedToSigned(int unsigned, int size) {
        // If bit size-1 is set, the result is minus (2^(size-1) minus the lower bits). For size 8:
        // 0xFF gives -(128-127) = -1, and 0x80 gives -(128-0) = -128. For size 32, 1<<31 is
        // Integer.MIN_VALUE, and the same formula returns the input unchanged.
        if ((unsigned & (1 << size - 1)) != 0) {
            unsigned = -1 * ((1 << size - 1) - (unsigned & ((1 << size - 1) - 1)));
        }
        return unsigned;
    }

    public Integer getIntValue(int formatType, int offset) {
        // Returns null when the value would run past the end of the array. For example, UINT16 at
        // offset 3 needs a length of at least 5.
        if ((offset + getTypeLen(formatType)) > mValue.length)
            return null;

        switch (formatType) {
            case FORMAT_UINT8:
                return unsignedByteToInt(mValue[offset]);

            case FORMAT_UINT16:
                return unsignedBytesToInt(mValue[offset], mValue[offset + 1]);

            case FORMAT_UINT32:
                return unsignedBytesToInt(mValue[offset], mValue[offset + 1],
                        mValue[offset + 2], mValue[offset + 3]);

            case FORMAT_SINT8:
                return unsignedToSigned(unsignedByteToInt(mValue[offset]), 8);

            case FORMAT_SINT16:
                return unsignedToSigned(unsignedBytesToInt(mValue[offset], mValue[offset + 1]), 16);

            case FORMAT_SINT32:
                return unsignedToSigned(unsignedBytesToInt(mValue[offset], mValue[offset + 1],
                        mValue[offset + 2], mValue[offset + 3]), 32);
        }
        // Format codes not listed above give null.
        return null;
    }
}
