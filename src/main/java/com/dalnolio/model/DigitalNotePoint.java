package com.dalnolio.model;

/**
 * @Description 点信息的定义
 */

public class DigitalNotePoint {
	
	private int  X;
	private int  Y;
	/**
	 * Only the low 16 bits of each value survive packagePointData.
	 */
	private int  P;
	
    public DigitalNotePoint(int x ,int y ,int p) {
        X=x;
        Y=y;
        P=p;
    }

	/**
	 * @return the p
	 */
	public int getP() {
		return P;
	}

	/**
	 * @return the x
	 */
	public int getX() {
		return X;
	}

	/**
	 * @return the y
	 */
	public int getY() {
		return Y;
	}

	/**
	 * @param p the p to set
	 */
	public void setP(int p) {
		P = p;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(int x) {
		X = x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(int y) {
		Y = y;
	}
}
