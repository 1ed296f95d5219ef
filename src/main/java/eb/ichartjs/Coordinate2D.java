/*
 * Builds the coordinate-area options that Chart.setCoordinate embeds as a JSON object: size,
 * scales and axis style. Every setter appends a field, so repeated calls leave duplicate keys in
 * the output.
 */
package eb.ichartjs;

public class Coordinate2D extends Component {

    /**
     * Unlike Chart.setSize, this makes no hasField check.
     */
    public void setSize(int width, int height) {
        setAttribute(Coordinate2D.width, width);
        setAttribute(Coordinate2D.height, height);
    }

    public void setScale(Scale scale) {
        setObjectAttribute(Coordinate2D.scale, scale.toJson());
    }

    /**
     * A call with one Scale binds to the single-argument overload, which writes an object. This
     * one writes an array: two scales give [s1,s2], and no arguments give [].
     */
    public void setScale(Scale... scales) {
        StringBuilder sb = new StringBuilder();

        sb.append("[");
        for (int i = 0, len = scales.length; i < len; i++) {
            Scale scale = scales[i];
            sb.append(scale.toJson());

            if (i < len - 1) {
                sb.append(",");
            }
        }
        sb.append("]");

        setObjectAttribute(Coordinate2D.scale, sb.toString());
    }
    
    /**
     * Example: (true, "#ccc", 1) yields {enable:true,color:'#ccc',width:1}; the colour is wrapped
     * in single quotes, the width is not.
     */
    public void setAxis(boolean enable, String color, int width) {
        StringBuilder sb = new StringBuilder();
        
        sb.append("{enable:").append(enable ? "true" : false);
        sb.append(",color:'")
                .append(color)
                .append("',width:")
                .append(width)
                .append("}");
        
        setObjectAttribute(axis, sb.toString());
    }
    
    /**
     * Same layout, but width is inserted as the given text, unquoted.
     */
    public void setAxis(boolean enable, String color, String width) {
        StringBuilder sb = new StringBuilder();
        
        sb.append("{enable:").append(enable ? "true" : false);
        sb.append(",color:'")
                .append(color)
                .append("',width:")
                .append(width)
                .append("}");
        
        setObjectAttribute(axis, sb.toString());
    }

    public static final String axis = "axis",
            background_color = "background_color",
            crosshair = "crosshair", gridHStyle = "gridHStyle",
            gridVStyle = "gridVStyle", grid_color = "grid_color",
            grid_line_width = "grid_line_width",
            gridlinesVisible = "gridlinesVisible", grids = "grids",
            height = "height", ignoreEdge = "ignoreEdge",
            ignoreOverlap = "ignoreOverlap", scale = "scale",
            scale2grid = "scale2grid", striped = "striped", striped_direction = "striped_direction",
            striped_factor = "striped_factor", strokeStyle = "strokeStyle",
            valid_height = "valid_height", valid_width = "valid_width",
            width = "width", z_index = "z_index";
}
