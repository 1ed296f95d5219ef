/*
 * Base for every chart option object: an ordered list of typed fields, each rendered as an
 * unquoted name:value pair and joined into a JSON-like object by toJson. Setters only append, so a
 * name can repeat unless hasField is checked first.
 */
package eb.ichartjs;

import java.util.ArrayList;
import java.util.List;

public class Element {

    /**
     * Insertion order is output order; no field is ever removed or replaced.
     */
    private List<Field> vField = new ArrayList<Field>();

    public void setAttribute(String name, String value) {
        vField.add(new StringField(name, value));
    }

    /**
     * Like the String setter, but the field is flagged as an object, for values already serialized
     * such as nested {...} or [...].
     */
    public void setObjectAttribute(String name, String value) {
        Field field = new StringField(name, value);
        field.setIsObject(true);

        vField.add(field);
    }

    public void setAttribute(String name, boolean value) {
        vField.add(new BooleanField(name, value));
    }

    public void setAttribute(String name, int value) {
        vField.add(new IntField(name, value));
    }

    public void setAttribute(String name, double value) {
        vField.add(new DoubleValue(name, value));
    }

    public String toJson() {
        StringBuilder sb = new StringBuilder(255);
        sb.append("{");

        // With no fields this gives {}; width 320 then height 240 gives {width:320,height:240}.
        int size = vField.size();
        Field field;
        for (int i = 0; i < size; i++) {
            field = vField.get(i);
            sb.append(field.toJson());
            if (i < size - 1) {
                sb.append(",");
            }
        }

        sb.append("}");

        return sb.toString();
    }

    public void setShadow(int blur, String color, int offsetx, int offsety) {
        setAttribute(shadow, true);
        setAttribute(shadow_blur, blur);
        setAttribute(shadow_color, color);
        setAttribute(shadow_offsetx, offsetx);
        setAttribute(shadow_offsety, offsety);
    }

    public void setBorder(int width, String color) {
        setObjectAttribute(border, "{width:" + width + ",color:'" + color + "'}");
    }
    
    public void setBorder(int width, String color, String radius) {
        setObjectAttribute(border, "{width:" + width + ",color:'" + color + "',radius:'+"
                + radius + "'}");
    }
    
    public void setBorderEnable(boolean enable) {
        setObjectAttribute(border, "{ enable:"+(enable?"true":"false")+"}");
    }

    /**
     * fieldName must not be null; the linear scan matches on exact name equality.
     */
    public boolean hasField(String fieldName) {
        for (Field field : vField) {
            if (fieldName.equals(field.getName())) {
                return true;
            }
        }
        return false;
    }

    public static final String border = "border",
            shadow = "shadow", shadow_blur = "shadow_blur",
            shadow_color = "shadow_color",
            shadow_offsetx = "shadow_offsetx",
            shadow_offsety = "shadow_offsety";
}
