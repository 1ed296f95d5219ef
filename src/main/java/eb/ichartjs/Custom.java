/*
 * Holds JavaScript bodies for a chart plugin and turns them into a new iChart.Custom({...})
 * expression, which Chart.drawJavaScript passes to chart.plugin.
 */
package eb.ichartjs;

public class Custom extends Component {

    private String drawFn;
    private String eventValid;

    public void setDrawFn(String fn) {
        this.drawFn = fn;
    }

    public void setEventValid(String fn) {
        this.eventValid = fn;
    }

    public void setAnimatingDraw(boolean animating) {
        setAttribute(Custom.animating_draw, animating);
    }

    public String genImpl() {
        // With neither body set there is nothing to emit, so null is returned.
        if (drawFn == null && eventValid == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(128);

        sb.append("new iChart.Custom({");

        // Example: drawFn a(); alone gives new iChart.Custom({drawFn:function(){a();}}).
        if (drawFn != null) {
            sb.append("drawFn:function(){").append(drawFn).append("}");
        }

        if (eventValid != null) {
            // separate the two object members
            if (drawFn != null) {
                sb.append(",");
            }
            sb.append("eventValid:function(){").append(eventValid).append("}");
        }

        sb.append("})");

        return sb.toString();
    }
    
    public static final String animating_draw = "animating_draw";
}
