/*
 * Shape subclass whose constructor only fixes the type to Shape.CHA.
 */
package eb.image.sign;

/**
 * 插号"^"
 *
 */
public class Cha extends Shape{
	
	public Cha(){
		super(Shape.CHA);
	}

}
