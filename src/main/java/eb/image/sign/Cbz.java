/*
 * Shape subclass whose constructor only fixes the type to Shape.CBZ.
 */
package eb.image.sign;

/**
 * 插笔符
 *
 */
public class Cbz extends Shape{
	public Cbz(){
		super(Shape.CBZ);
	}
	
}
