/*
 * Legend options embedded by Chart.setLegend. Only enable and line_height have setters; the other
 * names are available as keys for the generic attribute setters.
 */
package eb.ichartjs;

public class Legend extends Component {

    public void setEnable(boolean enable) {
        setAttribute(Legend.enable, enable);
    }
    
    public void setLineHeight(int h) {
        setAttribute(Legend.line_height, h);
    }
    
    public static final String align = "align", column = "column",
            data = "data", enable = "enable",
            legend_space = "legend_space", line_height = "line_height",
            maxwidth = "maxwidth", row = "row", sign = "sign",
            sign_size = "sign_size", sign_space = "sign_space",
            text_with_sign_color = "text_with_sign_color", valign = "valign";
}
