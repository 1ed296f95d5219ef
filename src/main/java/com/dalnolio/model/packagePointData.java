/*
 * Writes a copied list of DigitalNotePoint objects to a FileOutputStream on a thread that the
 * constructor starts. Each point becomes an 8-byte record of two 0xFF bytes followed by x, y and
 * pressure.
 */
package com.dalnolio.model;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description package the DigitalNotePoint array list as data, and save them as
 *              a file
 */
public class packagePointData implements Runnable{

	private Thread threadTransfer = null;
	private ArrayList pointArray = new ArrayList();
	private FileOutputStream fileOut;

	public packagePointData(ArrayList point, FileOutputStream fileOut) {
		threadTransfer = new Thread(this);
		for (int i = 0; i < point.size(); i++)
			pointArray.add(point.get(i));

		this.fileOut = fileOut;
		// Because the thread starts here, writing may still be running when the constructor
		// returns; this class never closes the stream.
		threadTransfer.start();
	}

	private byte[] packagePoint(DigitalNotePoint point) {
		// package: 0, 1 for FF each; 2,3 for X; 4, 5 for Y; 6,7 for pressure
		byte[] ack = new byte[8];

		int x = point.getX();
		int y = point.getY();
		int p = point.getP();
		ack[0] = (byte) 0xFF;
		ack[1] = (byte) 0xFF;

		// Low byte first, keeping only 16 bits: x = 0x12345 gives 0x45 then 0x23.
		ack[2] = (byte) (x & 0xFF);
		ack[3] = (byte) ((x >> 8) & 0x00FF);

		ack[4] = (byte) (y & 0xFF);
		ack[5] = (byte) ((y >> 8) & 0x00FF);

		ack[6] = (byte) (p & 0xFF);
		ack[7] = (byte) ((p >> 8) & 0x00FF);

		return ack;
	}

	@Override
	public void run() {
		for (int i = 0; i < pointArray.size(); i++) {
			try {
				fileOut.write(packagePoint((DigitalNotePoint) pointArray.get(i)));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
