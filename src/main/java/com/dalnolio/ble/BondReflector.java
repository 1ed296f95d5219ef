/*
 * Calls bonding-related methods of a Bluetooth device by name through reflection, looking each one
 * up on the class passed in and invoking it on the given BluetoothDevice. createBond, removeBond,
 * cancelPairingUserInput and cancelBondProcess each look up a public no-argument method, unbox its
 * Boolean result and let reflection exceptions reach the caller. setPin looks up a declared method
 * that takes a byte array and catches every exception itself. inspectMembers reads the public
 * methods and fields of a class inside a catch-all block.
 */
package com.dalnolio.ble;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BondReflector {
	
	public static void inspectMembers(Class caz){
		try{
		     Method methodlist[] = caz.getMethods();
		     for (int i = 0; i < methodlist.length; i++) {
		     }
		     Field fieldlist[] = caz.getFields();
		     for (int j = 0; j < fieldlist.length; j++) {
		     }
		      
		    }catch(SecurityException e){
		     e.printStackTrace();
		    }catch(IllegalArgumentException e){
		     e.printStackTrace();
		    }catch(Exception e){
		     e.printStackTrace();
		    }
	}
	
	public static boolean createBond(Class caz, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		// getMethod finds only public methods but includes inherited ones, so caz may be
		// BluetoothDevice or a superclass that declares the method.
		Method createBondMethod = caz.getMethod("createBond");

		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);

		return returnValue.booleanValue();
	}

	public static boolean setPin(Class caz, BluetoothDevice btDevice,
			String str) {
		try {
			// Unlike the other helpers, getDeclaredMethod searches only methods declared on caz
			// itself, including non-public ones, and ignores inherited ones.
			Method setPinMethod = caz.getDeclaredMethod("setPin", byte[].class);
			// str.getBytes() uses the platform default charset; a null str throws
			// NullPointerException, which the catch-all below absorbs.
			Boolean returnValue = (Boolean) setPinMethod.invoke(btDevice,new Object[] { str.getBytes() });

			Log.e("returnValue", "" + returnValue);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is true whether or not the lookup or call succeeded, so callers cannot learn
		// the outcome from it; only the log line shows it.
		return true;
	}

	public static boolean removeBond(Class caz, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		Method removeBondMethod = caz.getMethod("removeBond");

		Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);

		return returnValue.booleanValue();
	}
	
	
	public static boolean cancelPairingUserInput(Class caz, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		Method createBondMethod = caz.getMethod("cancelPairingUserInput");

		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		
		
		System.out.println("cancel pair user input--->" + returnValue);

		return returnValue.booleanValue();
	}
	
	
	public static boolean cancelBondProcess(Class caz, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

		Method createBondMethod = caz.getMethod("cancelBondProcess");

		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);

		return returnValue.booleanValue();
	}
}
