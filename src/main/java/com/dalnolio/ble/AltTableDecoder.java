package com.dalnolio.ble;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Same scheme as TableDecoder, with 15-entry shared tables. All tables, the input and decodedCount
 * are static and shared by every instance.
 */
public class AltTableDecoder {

    static int[] valuesA = new int[15];
    static int[] valuesB = new int[15];

    static int[] valuesC = new int[15];

    /**
     * Byte encoded input string.
     */
    static char[] chars;

    int[] registers = new int[15];
    /**
     * The output index is given by the index in the values array, where the next value will be stored.
     */
    int outputIndex = 0;
    /**
     * The length of the input byte stream.
     */
    int length = 15;
    /**
     * Index of the byte which is decoded.
     */
    int bytePos = 6;
    /**
     * Index of the bit within the byte.
     */
    int bitPos = 7;

    static int decodedCount=15;

    /**
     * Constructor method. Converts the input bytes into an array of characters.
     */
    public AltTableDecoder(final byte[] input) {
        // Each input byte is stored as one unsigned char, so chars has the same length as input.
        this.length = input.length;
        this.chars = new char[this.length];
        for (int i = 0; i < this.length; i++) {
            this.chars[i] = (char) (input[i] & 0xFF);
        }


    }

    /**
     * Encodes characters as UTF-8 bytes.
     */
    private byte[] encodeUtf8(char[] input) {
        // add new character set
        Charset cset = Charset.forName("UTF-8");
        byte[] utf8=null;
        CharBuffer charBuffer = CharBuffer.allocate(input.length + 1);
        charBuffer.put(input);
        ((Buffer) charBuffer).flip();
        // transform to bytes using transformation
        utf8 = cset.encode(charBuffer).array();

        return utf8;
    }

    /**
     * Converts UTF-8-encoded bytes to characters.
     */
    private char[] decodeUtf8(byte[] input) {
        Charset cset = Charset.forName("UTF-8");

        ByteBuffer byteBuffer = ByteBuffer.allocate(input.length);
        byteBuffer.put(input);
        ((Buffer) byteBuffer).flip();
        // transform to chars using transformation
        CharBuffer cbuf = cset.decode(byteBuffer);
        // array() returns the decoder's backing array, which can be longer than the decoded text.
        // Trailing slots then hold '\0'.
        return  cbuf.array();
    }



    public static int[] getValuesA() {
        return valuesA;
    }

    private String toHex(byte[] hash) {
        String hexString = "";
        for (int i = 0; i < hash.length; ++i) {
            int number = hash[i] & 0xff; // unsigned byte value from 0 to 255
            if(Integer.toHexString(number).length() == 1)
                hexString += "0";
            hexString += Integer.toHexString(number);

        }
        return hexString;
    }


    public static int[] getValuesB() {
        return valuesB;
    }

    public static int[] getValuesC() {
        return valuesC;
    }

    public static int getDecodedCount() {
        return decodedCount;
    }
    /**
     * This method will extract values from a bit stream stored in the byte stream chars[].
     * @param shiftCount Number of bits to read in.
     * @return The value represented by the bit stream.
     */
    int readSignedValue(int shiftCount) {
        // If all bits of the current byte have been consumed, reset.
        if (bitPos < 0) {
            // A bitPos below zero means the previous byte is used up, so the read continues at bit
            // 7 of the next byte.
            bytePos++;
            bitPos = 7;
        }


        int result=0;
        // The first bit indicates the sign of the value to decode. 0 --> +ve, 1 --> -ve.
        int signMultiplier = 1;
        if (testBit(bytePos, bitPos) == 0) {
            signMultiplier = 1;
        } else {
            signMultiplier = -1;
        }
        bitPos--;


        for (int i = 0; i < shiftCount; i++) {
            // The magnitude may span several bytes, so the byte boundary is checked before every
            // bit.
            if (bitPos < 0) {
                bytePos++;
                bitPos = 7;
            }

            result = (result << 1);
            result += testBit(bytePos, bitPos);
            bitPos--;
        }

        result *= signMultiplier;

        return result;
    }
    int testBit(int byteNum, int bitNum) {
        if(byteNum >= 0 && byteNum < length && byteNum < chars.length)
            return (chars[byteNum] & (1 << bitNum)) != 0 ? 1 : 0;
        else
            return  0;
    }

    /**
     * Out-of-range indices return 0 instead of throwing.
     */
    private char charAt(int index) {
        return index >= 0 && index < chars.length ? chars[index] : 0;
    }

    /**
     * Resets the shared counter before decoding, so getDecodedCount reports only the last run.
     */
    public void decodeAll() {
        decodedCount = 0;
        // First bytes of header contain 3 16bit values for initial initialization of 3 registers.

        for (int i = 0; i < 3; i++) {
            this.registers[i] = charAt(i * 2) + (charAt(i * 2 + 1) << 8);
        }

        // Start top level decompression loop.
        while (bytePos < length && bytePos < chars.length && outputIndex < valuesA.length) {
            char decodeByte = chars[bytePos];
            bytePos++;
            bitPos = 7;

            // Start nested loop to decompress data within byte.
            for (int i = 0; i < 10; i++) {
                // The inner loop can run up to 10 groups per byte, so capacity is checked again
                // for each group.
                if (outputIndex >= valuesA.length) {
                    break;
                }
                // Read one signed value per register; the current byte gives the bit count.
                this.registers[0] += readSignedValue(decodeByte);

                this.registers[1] += readSignedValue(decodeByte);

                this.registers[2] += readSignedValue(decodeByte);

                // outputIndex is advanced before the store, so the entry written below is at
                // outputIndex - 1.
                outputIndex++;
                decodedCount++;

                for (int k = 0; k < 3; k++) {

                    // value1 is the low byte and value2 the high byte. Recombined, they keep only
                    // the low 16 bits of the register.
                    char value1 = (char) (this.registers[k] & 0xFF);

                    char value2 = (char) ((this.registers[k] >> 8) & 0xFF);

                    if(k==0)
                        this.valuesA[(outputIndex) - 1] =  ((value2 << 8) + value1);
                    if(k==1)
                        this.valuesB[(outputIndex) - 1] = (value2 << 8) + value1;
                    if(k==2)
                        this.valuesC[(outputIndex) - 1] =  (value1 + (value2 << 8));
                }

            }
            bytePos++;

        }

        outputIndex = 0;
        length = 0;

    }
}
