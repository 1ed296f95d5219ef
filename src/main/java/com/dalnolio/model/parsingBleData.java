/*
 * Adds no members; it only inherits what BleProtocolConstants declares.
 */
package com.dalnolio.model;

import com.dalnolio.ble.BleProtocolConstants;

public class parsingBleData extends BleProtocolConstants {}
