/*
 * Declares an empty class with no fields or methods.
 */
package cn.renrador.core.widget;

public class PenTrackView {
}
