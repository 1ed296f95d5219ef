/*
 * Empty class with no fields or methods; it only defines the type name.
 */
package com.dortavo.zhkt.student.android.model;

public class MessageFromPC {
}
