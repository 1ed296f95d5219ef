/*
 * Empty class with no fields or methods.
 */
package eb.image.sign;

public class PointShape {
}
