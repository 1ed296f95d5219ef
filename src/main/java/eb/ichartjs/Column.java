/*
 * Shared options for column charts: category labels, column width and spacing, and a sub-option
 * rectangle, all stored as fields on the chart.
 */
package eb.ichartjs;

public abstract class Column extends Chart {

    public void setLabel(String... labels) {
        // A null or empty argument leaves the label field unset. Otherwise each label is put
        // between double quotes as-is, so Q1, Q2 gives ["Q1","Q2"].
        if (labels != null && labels.length > 0) {
            StringBuilder sb = new StringBuilder();

            sb.append("[");
            for (int i = 0; i < labels.length; i++) {
                sb.append("\"").append(labels[i]).append("\"");
                if (i < labels.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("]");

            setObjectAttribute(label, sb.toString());
        }
    }

    public void setLabel(Text txt) {
        setObjectAttribute(label, txt.toJson());
    }

    public void setColumnWidth(int columnWidth) {
        setAttribute(column_width, columnWidth);
    }

    public void setColumnSpace(int columnSpace) {
        setAttribute(column_space, columnSpace);
    }

    public void setSubOption(Rectangle rec) {
        setObjectAttribute(sub_option, rec.toJson());
    }
    
    public static final String column_space = "column_space",
            column_width = "column_width", label = "label",
            scaleAlign = "scaleAlign", sub_option = "sub_option",
            text_space = "text_space";
}
