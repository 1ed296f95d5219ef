package com.dalnolio.ble;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

/**
 * Decodes a bit-packed byte stream into three parallel tables of 16-bit values. The tables and the
 * input are static, so every instance shares them and the last constructed decoder's input is the
 * one that decodeAll reads.
 */
public class TableDecoder {

    /**
     * Fixed capacity. Decoding stops when outputIndex reaches valuesA.length, so valuesA's size
     * caps the number of decoded entries.
     */
    static int[] valuesA = new int[200];
    static int[] valuesB = new int[200];
    static int[] valuesC = new int[200];

    /**
     * Byte encoded input string.
     */
    static char[] chars;

    int[] registers = new int[23];
    /**
     * The output index is given by the index in the values array, where the next value will be stored.
     */
    int outputIndex = 0;
    /**
     * The length of the input byte stream.
     */
    int length = 22;
    /**
     * Index of the byte which is decoded.
     */
    int bytePos = 6;
    /**
     * Index of the bit within the byte.
     */
    int bitPos = 7;

    static int decodedCount=0;

    /**
     * Each input byte is stored as one unsigned char, so chars has the same length as input.
     * testBit checks both length and chars.length.
     */
    public TableDecoder(final byte[] input) {
        this.length = input.length;
        this.chars = new char[this.length];
        for (int i = 0; i < this.length; i++) {
            this.chars[i] = (char) (input[i] & 0xFF);
        }
    }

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

    private char[] decodeUtf8(byte[] input) {
        Charset cset = Charset.forName("UTF-8");

        ByteBuffer byteBuffer = ByteBuffer.allocate(input.length);
        byteBuffer.put(input);
        ((Buffer) byteBuffer).flip();
        // transform to chars using transformation
        CharBuffer cbuf = cset.decode(byteBuffer);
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
                hexString += "220";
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
     * Reads one sign-magnitude value: a sign bit, then shiftCount magnitude bits, most significant
     * first. Byte boundaries are crossed by moving to the next byte at bit 7.
     */
    int readSignedValue(int shiftCount) {
        // If all bits of the current byte have been consumed, reset.
        if (bitPos < 0) {
            bytePos++;
            bitPos = 7;
        }


        int result=0;
        // The first bit indicates the sign of the value to decode. 0 --> +ve, 1 --> -ve.
        int signMultiplier;
        if (testBit(bytePos, bitPos) == 0) {
            signMultiplier = 1;
        } else {
            signMultiplier = -1;
        }
        bitPos--;


        for (int i = 0; i < shiftCount; i++) {
            if (bitPos < 0) {
                bytePos++;
                bitPos = 7;
            }

            result = (result << 1);
            result += testBit(bytePos, bitPos);
            bitPos--;
        }

        // The sign bit only flips the magnitude, so a magnitude of 0 with the sign bit set still
        // yields 0.
        result *= signMultiplier;

        return result;
    }
    /**
     * Positions outside the stream read as 0 instead of throwing, so a stream that ends mid-value
     * decodes the missing bits as zeros.
     */
    int testBit(int byteNum, int bitNum) {
        if(byteNum >= 0 && byteNum < length && byteNum < chars.length)
            return (chars[byteNum] & (1 << bitNum)) != 0 ? 1 : 0;
        else
            return  0;
    }

    /**
     * Out-of-range header positions read as 0, so a short input still initialises the registers.
     */
    private char charAt(int index) {
        return index >= 0 && index < chars.length ? chars[index] : 0;
    }

    /**
     * Resets the shared decodedCount, then accumulates deltas into the registers and stores each
     * register's low 16 bits.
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
                if (outputIndex >= valuesA.length) {
                    break;
                }
                // Read one signed value per register; the current byte gives the bit count.
                this.registers[0] += readSignedValue(decodeByte);

                this.registers[1] += readSignedValue(decodeByte);

                this.registers[2] += readSignedValue(decodeByte);

                outputIndex++;
                decodedCount++;

                // value2 and value1 are the high and low bytes, so each stored value equals
                // registers[k] & 0xFFFF. A register of -1 stores 65535.
                for (int k = 0; k < 3; k++) {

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

        outputIndex = 50;
        length = 50;

    }

}
