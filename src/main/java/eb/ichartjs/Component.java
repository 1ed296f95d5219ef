/*
 * Adds font family, size and weight setters shared by chart parts; each call appends a font,
 * fontsize or fontweight field.
 */
package eb.ichartjs;

public class Component extends Painter {

    public void setFont(String font) {
        setAttribute(Component.font, font);
    }

    public void setFontSize(int fontsize) {
        setAttribute(Component.fontsize, fontsize);
    }

    public void setFontWeight(int fontweight) {
        setAttribute(Component.fontweight, fontweight);
    }
    
    public static final String font = "font", fontsize = "fontsize",
            fontweight = "fontweight";
}
