package eb.image.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/** The marking model: its text form parses back to the same shapes, and a page splits off a copy. */
public class ImageSignTest {

    @Test
    public void signTextParsesBackToTheSameShapes() {
        ImageSign sign = new ImageSign();
        sign.setVersion(Version.SOURCE_ANDROID, 1);
        LineStyle ls = new LineStyle();
        ls.setColor(ImageSign.toColor(255, 0, 16));
        ls.setWidth(3);
        Gou gou = new Gou();
        gou.setStyle(ls);
        gou.setPoint(10, 20);
        sign.addShape(gou);
        Cha cha = new Cha();
        cha.setPoint(100, 200);
        sign.addShape(cha);
        Tuya tuya = new Tuya();
        tuya.setPoint(1, 2);
        tuya.addPoint(1, 2);
        tuya.addPoint(30, 40);
        tuya.addPoint(55, 66);
        sign.addShape(tuya);
        Font font = new Font();
        font.setFontName("宋体");
        font.setFontStyle(Font.FONT_STYLE_BOLD);
        font.setFontSize(24);
        Word word = new Word();
        word.setPoint(7, 8);
        word.setText("好");
        word.setFont(font);
        sign.addShape(word);
        Word plain = new Word();
        plain.setPoint(9, 10);
        plain.setText("Ok");
        sign.addShape(plain);

        String text = sign.toSignString();
        assertTrue(text, text.startsWith("V{"));
        ImageSign parsed = new ImageSign();
        parsed.initFromString(text);
        assertEquals(text, parsed.toSignString());

        List<Shape> shapes = parsed.getShapes().getvShape();
        assertEquals(5, shapes.size());
        assertEquals(Shape.GOU, shapes.get(0).getTy());
        assertEquals(20, shapes.get(0).getPoint().getY());
        assertEquals("FF0010", shapes.get(0).getStyle().getColor());
        Tuya t = (Tuya) shapes.get(2);
        assertEquals(3, t.getPoints().size());
        assertEquals(55, t.getPoints().get(2).x);
        assertEquals(66, t.getPoints().get(2).y);
        Word w = (Word) shapes.get(3);
        assertEquals("好", w.getText());
        assertEquals(24, w.getFont().getFontSize());
        assertEquals("Ok", ((Word) shapes.get(4)).getText());
    }
    /** splitting a page off a sign moves the copies up and leaves the source sign as it was */
    @Test
    public void splitLeavesTheSourceSignUnchanged() {
        ImageSign sign = new ImageSign();
        sign.setVersion(Version.SOURCE_ANDROID, 1);
        Gou gou = new Gou();
        gou.setPoint(10, 120);
        sign.addShape(gou);
        Tuya tuya = new Tuya();
        tuya.setPoint(5, 150);
        tuya.addPoint(5, 150);
        tuya.addPoint(30, 160);
        sign.addShape(tuya);
        String before = sign.toSignString();

        ImageSign page = sign.split(100, 200);

        assertEquals(before, sign.toSignString());
        assertEquals(20, page.getShapes().getvShape().get(0).getPoint().getY());
        assertEquals(60, ((Tuya) page.getShapes().getvShape().get(1)).getPoints().get(1).y);
    }
}
