/*
 * Turns a binary point file into a list of DigitalNotePoint objects. The file is parsed the first
 * time getPointArrayList is called, and the result is cached until updateFilePath resets it. Each
 * 8-byte record must start with two 0xFF bytes, followed by three 2-byte fields read through
 * IntegerCompute as x, y and p.
 */
package com.dalnolio.model;

import com.dalnolio.digitalNote.IntegerCompute;

import norsaDex.ULog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * @Description 将点文件生成DigitalNotePoint，每个点长度为8.
 * 
 */
public class CreatePointData {

	private ArrayList pointArray;
	private final int pointDataLength = 8;
	/**
	 * Set before parsing starts, so a failed parse is not retried: the null list is returned until
	 * updateFilePath is called.
	 */
	private boolean isDataCreate = false;
	private String filePath = null;

	public CreatePointData(String path) {
		this.filePath = path;
		pointArray = new ArrayList();
	}

	private void createPoint() {
		isDataCreate = true;
		byte[] data = readFile(filePath);

		// no data, or data length is not an integer multiple of the point length
		if (data == null || data.length % pointDataLength != 0) {
			pointArray = null;
			return;
		}

		// A 16-byte file gives 2 points, read at offsets 2, 4, 6 and 10, 12, 14; an empty file
		// gives an empty list, not null.
		int pointCount = data.length / pointDataLength;
		for (int i = 0; i < pointCount; i++) {
			// point format should begin with (hex ) FF FF or it's invalid point
			// format
			if (data[i * pointDataLength + 0] != (byte) 0xFF
					|| data[i * pointDataLength + 1] != (byte) 0xFF) {
				// One bad record also discards the points already parsed.
				pointArray = null;
				return;
			}

			int x = new IntegerCompute(data).getIntValue(18,
					i * pointDataLength + 2);
			int y = new IntegerCompute(data).getIntValue(18,
					i * pointDataLength + 4);
			int p = new IntegerCompute(data).getIntValue(18,
					i * pointDataLength + 6);

			pointArray.add(new DigitalNotePoint(x, y, p));
		}
	}

	public ArrayList getPointArrayList() {
		if (isDataCreate)
			return pointArray;
		else {
			ULog.i(this, "startTime = " + System.currentTimeMillis());
			createPoint();
			ULog.i(this, "endTime = " + System.currentTimeMillis());
			return pointArray;
		}
	}

	public void updateFilePath(String path) {
		this.filePath = path;
		pointArray = new ArrayList();
		isDataCreate = false;
	}

	private byte[] readFile(String filePath) {
		byte[] data = null;
		FileInputStream fins;
		try {
			File file = new File(filePath);
			fins = new FileInputStream(file);
			data = new byte[fins.available()];
			fins.read(data);
			fins.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (data != null)
			return data;
		else
			return null;
	}

}
