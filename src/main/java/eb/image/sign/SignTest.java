/*
 * Round-trips the sign format: a version, three single-point shapes, a shape list and finally a
 * whole ImageSign are each written with toSignString, printed, parsed into a fresh instance with
 * initFromString and written again, so the two printed lines of each pair can be compared by eye.
 * The parsed copies, not the originals, are passed up, so the final ImageSign is built only from
 * data that has already survived one round trip.
 */
package eb.image.sign;

import eb.android.DialogUtils;

public class SignTest {
	
	public static void main(String[] args) {
		testSign();
	}
	
	private static void testSign() {
		ImageSign sign=new ImageSign();
		sign.setVersion(testVersion());
		sign.setShapes(testShapes());
		String s=sign.toSignString();
		DialogUtils.showSysOutln(s);
		ImageSign sign1=new ImageSign();
		sign1.initFromString(s);
		DialogUtils.showSysOutln(sign1.toSignString());
	}
	
	private static Version testVersion() {
		Version v=new Version();
		v.setSource(Version.SOURCE_ANDROID);
		v.setVer(1);
		String s=v.toSignString();
		DialogUtils.showSysOutln(s);
		Version v1=new Version();
		v1.initFromString(s);
		DialogUtils.showSysOutln(v1.toSignString());
		return v1;
	}
	
	private static Shapes testShapes() {
		LineStyle ls=new LineStyle();
		ls.setColor(ImageSign.toColor(124, 112, 24));
		ls.setWidth(3);
		Gou gou=new Gou();
		gou.setStyle(ls);
		gou.setPoint(new Point(10,20));
		String gs=gou.toSignString();
		DialogUtils.showSysOutln(gs);
		Gou gou1=new Gou();
		gou1.initFromString(gs);
		DialogUtils.showSysOutln(gou1.toSignString());
		Cha cha=new Cha();
		cha.setPoint(new Point(100, 200));
		String cs=cha.toSignString();
		DialogUtils.showSysOutln(cs);
		Cha cha1=new Cha();
		cha1.initFromString(cs);
		DialogUtils.showSysOutln(cha1.toSignString());
		Cbz cbz=new Cbz();
		cbz.setPoint(new Point(200, 400));
		String bs=cbz.toSignString();
		DialogUtils.showSysOutln(bs);
		Cbz cbz1=new Cbz();
		cbz1.initFromString(bs);
		DialogUtils.showSysOutln(cbz1.toSignString());
		Shapes shapes=new Shapes();
		// The re-parsed copies go into the list, so a parse loss in any single shape also shows up
		// in the list output.
		shapes.addShape(gou1);
		shapes.addShape(cha1);
		shapes.addShape(cbz1);
		String ss=shapes.toSignString();
		DialogUtils.showSysOutln(ss);
		Shapes shapes1=new Shapes();
		shapes1.initFromString(ss);
		DialogUtils.showSysOutln(shapes1.toSignString());
		return shapes1;
	}

}
