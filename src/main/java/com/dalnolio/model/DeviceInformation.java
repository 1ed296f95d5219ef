package com.dalnolio.model;

/**
 * @Description device information model
 * 
 */

public class DeviceInformation {
	
	/**
	 * Field names are capitalised, and the getters and setters keep those exact spellings.
	 */
	private String FWRevision;
	private String SWRevision;
	private String SerialNumber;
	private String DeviceID;
	/**
	 * The spelling "Manufaturer" appears in the field, getter and setter alike. Renaming one means
	 * renaming all of them.
	 */
	private String ManufaturerName;
	private String ModelNumber;
	/**
	 * Stored as a string. No parsing or format is applied here.
	 */
	private String PnPID;

	/**
	 * @return the fWRevision
	 */
	public String getFWRevision() {
		return FWRevision;
	}

	/**
	 * @return the sWRevision
	 */
	public String getSWRevision() {
		return SWRevision;
	}

	/**
	 * @return the serialNumber
	 */
	public String getSerialNumber() {
		return SerialNumber;
	}

	/**
	 * @return the deviceID
	 */
	public String getDeviceID() {
		return DeviceID;
	}

	/**
	 * @return the manufaturerName
	 */
	public String getManufaturerName() {
		return ManufaturerName;
	}

	/**
	 * @return the modelNumber
	 */
	public String getModelNumber() {
		return ModelNumber;
	}

	/**
	 * @return the pnPID
	 */
	public String getPnPID() {
		return PnPID;
	}

	/**
	 * @param fWRevision
	 *            the fWRevision to set
	 */
	public void setFWRevision(String fWRevision) {
		FWRevision = fWRevision;
	}

	/**
	 * @param sWRevision
	 *            the sWRevision to set
	 */
	public void setSWRevision(String sWRevision) {
		SWRevision = sWRevision;
	}

	/**
	 * @param serialNumber
	 *            the serialNumber to set
	 */
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	/**
	 * @param deviceID
	 *            the deviceID to set
	 */
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	/**
	 * @param manufaturerName
	 *            the manufaturerName to set
	 */
	public void setManufaturerName(String manufaturerName) {
		ManufaturerName = manufaturerName;
	}

	/**
	 * @param modelNumber
	 *            the modelNumber to set
	 */
	public void setModelNumber(String modelNumber) {
		ModelNumber = modelNumber;
	}

	/**
	 * @param pnPID
	 *            the pnPID to set
	 */
	public void setPnPID(String pnPID) {
		PnPID = pnPID;
	}

}
