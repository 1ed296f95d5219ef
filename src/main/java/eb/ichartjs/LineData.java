/*
 * Series data that adds a line_width member to the base group JSON when a positive width is set.
 */
package eb.ichartjs;

public class LineData extends GroupData {

    private int lineWidth;

    @Override
    public String toJson() {
        String str = super.toJson();

        // Splices before the closing brace, so {a:1} with width 2 becomes {a:1,line_width:2}; a
        // width of zero leaves the text unchanged.
        if (lineWidth > 0 && str != null
                && str.endsWith("}")) {
            str = str.substring(0, str.length() - 1);
            str += ",line_width:" + lineWidth + "}";
        }

        return str;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }
}
