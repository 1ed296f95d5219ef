/*
 * Declares an empty class with no fields or methods.
 */
package com.dortavo.jsxx.imc.msg;

public class NrCommand {

}
