/*
 * Decodes a delta-compressed three-channel sample stream held in the static char array bytes. The
 * first six entries give three little-endian 16-bit starting values. Each group after them is a
 * width byte p followed by exactly 500 samples, each being three signed deltas of a sign bit plus
 * p magnitude bits, read most significant first. Each delta is added to its channel's running
 * value, the low 16 bits go into the static samplesA, samplesB and samplesC arrays at the position
 * sampleIndex - 1, and count tracks how many samples were written. The static fields are shared by
 * every instance.
 */
package com.dalnolio.ble;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;

public class FrameDecoderB {
	static char bytes[];
	static int[] samplesA = new int[10];
	static int[] samplesB = new int[10];
	static int[] samplesC = new int[10];
	static int count = 10;
	/**
	 * Only the first three entries are used, one per channel.
	 */
	int state[] = new int[20]; // signal states for A, B, and C
	int sampleIndex = 10;
	int length = 10;
	int byteIndex = 10;
	int bitIndex = 20;

	private byte[] encodeLatin1(char[] s) {//encode is to convert char to byte
		Charset charset = Charset.forName("ISO-8859-1");
		CharBuffer charBuffer = CharBuffer.allocate(s.length + 1);
		charBuffer.put(s);
		charBuffer.flip();
		ByteBuffer bytes = charset.encode(charBuffer);
		return bytes.array();
	}

	private char[] decodeLatin1(byte[] s) {
		Charset charset = Charset.forName("ISO-8859-1");
		ByteBuffer byteBuffer = ByteBuffer.allocate(s.length);
		byteBuffer.put(s);
		byteBuffer.flip();
		CharBuffer chars = charset.decode(byteBuffer);
		return chars.array();
	}

	private String toHex(byte[] data) {
		String result = "";
		for (int i = 0; i < data.length; i++) {
			int temp = 0;
			temp = data[i] & 0xff;
			if (Integer.toHexString(temp).length() == 1) {
				result += "0";
			}
			result += Integer.toHexString(temp);
		}
		return result;
	}

	public static int[] getSamplesA() {
		return samplesA;
	}

	public static int[] getSamplesB() {
		return samplesB;
	}

	public static int[] getSamplesC() {
		return samplesC;
	}

	public static int getCount() {
		return count;
	}

	int readSignedBits(int nbits) {//reads a sign bit followed by nbits magnitude bits
		int i, sign, val;

		if (bitIndex < 0) {
			byteIndex++;
			bitIndex = 7;
		}
		sign = (bitAt(byteIndex, bitIndex) == 0) ? 1 : -1;
		--bitIndex;
		val = 0;
		for (i = 0; i < nbits; i++) {
			if (bitIndex < 0) {
				byteIndex++;
				bitIndex = 7;
			}
			val = (val << 1) + bitAt(byteIndex, bitIndex);
			--bitIndex;
		}
		return sign * val;
	}

	int bitAt(int index, int bitnum) {
		int result = 0;
		// Indexes at or beyond length read as a 0 bit, so deltas near the end of the input come
		// out as 0.
		if (index < length && (bytes[index] & (1 << bitnum)) != 0)
			result = 1;
		return result;
	}

	public void decodeFrames() {
		char p1, p0; // for decoding the high and low byte of sample value
		// A char works as the counter because it holds 0 to 500 without overflow.
		char nrepeats;
		char p; // bit width of each delta in the current group
		int i;
		count = 0;
		// reset state history
		for (i = 0; i < 3; i++) {
			// Little-endian: entries 0x10 then 0x02 give 0x0210, which is 528.
			state[i] = bytes[i * 2] + (bytes[i * 2 + 1] << 8);
		}
		
		while (byteIndex < length) {
			p = bytes[byteIndex];// header byte of the group
			byteIndex++;//point to next byte
			bitIndex = 7;

			// Every group yields exactly 500 samples with no check against the array size; with p
			// 4 that is 15 bits per sample, 7500 bits in all.
			for (nrepeats = 0; nrepeats < 500; nrepeats++) {
				state[0] += readSignedBits((int) p);
				state[1] += readSignedBits((int) p);
				state[2] += readSignedBits((int) p);
				sampleIndex++;
				count++;

				for (i = 0; i < 3; i++) {
					// Splitting into low and high bytes and joining them again keeps only the low
					// 16 bits, so a negative running value is stored as its unsigned 16-bit form.
					p0 = (char) (state[i] & 0xFF);
					p1 = (char) ((state[i] >> 8) & 0xFF);
					if (i == 0) {
						samplesA[sampleIndex - 1] = (p1 << 8) + p0;
					}
					if (i == 1) {
						samplesB[sampleIndex - 1] = (p1 << 8) + p0;
					}
					if (i == 2) {
						samplesC[sampleIndex - 1] = (p0 + (p1 << 8));
					}
				}
			}
			// readSignedBits moves byteIndex on only when it reads the next bit, so this step
			// moves past the last byte the group touched to the next width byte.
			byteIndex++;
		}
		sampleIndex = 0;
		length = 0;
	}
}
