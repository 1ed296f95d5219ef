/*
 * Shape subclass whose constructor only fixes the type to GOU.
 */
package eb.image.sign;

/**
 * 勾（√）
 *
 */
public class Gou extends Shape{
	
	public Gou(){
		super(GOU);
	}
	
	

}
