/*
 * Base for chart configurations that gather option fields and then render JavaScript that builds
 * and draws the chart. Subclasses supply only the constructor name through getChartClass.
 * drawJavaScript declares a data variable from the ChartData and passes this element's JSON to
 * that constructor. It then attaches an optional Custom plugin and calls draw, all inside a
 * $(function(){...}) callback.
 */
package eb.ichartjs;

public abstract class Chart extends Painter implements IChartJS {

    private ChartData chartData;

    public void setChartData(ChartData data) {
        this.chartData = data;
    }

    public ChartData getChartData() {
        return chartData;
    }

    /**
     * Adds the render target, the data reference and the coordinate in that order, which is the
     * order they appear in the JSON.
     */
    public void setDefault() {
        setDefaultRender();
        setDefaultData();
        setDefaultCoordinate();
    }

    public void setDefaultSize() {
        setSize(320, 240);
    }
    
    public void showDefaultLegend() {
        Legend leg = new Legend();
        leg.setEnable(true);
        setLegend(leg);
    }

    public void setRenderDiv(String id) {
        setAttribute(render, id);
    }

    public void setDefaultRender() {
        setRenderDiv("canvasDiv");
    }

    public void setDefaultData() {
        // The value is the bare identifier data, which names the variable drawJavaScript declares
        // before building the chart.
        setObjectAttribute(data, "data");
    }

    public void setDefaultCoordinate() {
        Coordinate2D coo = new Coordinate2D();

        coo.setAttribute(Coordinate2D.width, "98%");
        coo.setAttribute(Coordinate2D.height, "98%");
        coo.setBackgroupColor("#f6f9fa");

        setCoordinate(coo);
    }

    public void setCoordinate(Coordinate2D coor) {
        setObjectAttribute(coordinate, coor.toJson());
    }

    public void setTitle(String title) {
        setAttribute(Chart.title, title);
    }

    public void setTitle(Text txt) {
        setObjectAttribute(Chart.title, txt.toJson());
    }

    public void setSubtitle(String subtitle) {
        setAttribute(Chart.subtitle, subtitle);
    }

    public void setSubtitle(Text txt) {
        setObjectAttribute(Chart.subtitle, txt.toJson());
    }

    public void setSize(int width, int height) {
        // Fields are appended, never replaced, so existing entries win: after setAttribute(width,
        // 600), setSize(320, 240) keeps 600 and adds only height 240.
        if (!hasField(Chart.width)) {
            setAttribute(Chart.width, width);
        }

        if (!hasField(Chart.height)) {
            setAttribute(Chart.height, height);
        }
    }

    public void setShowPercent(int decimalsnum) {
        setAttribute(showpercent, true);
        setAttribute(Chart.decimalsnum, decimalsnum);
    }
    
    public void setFootNote(String footnote)  {
        setAttribute(Chart.footnote, footnote);
    }
    
    public void setLegend(Legend leg)  {
        setObjectAttribute(Chart.legend, leg.toJson());
    }

    private Custom plugin;

    public void setPlugin(Custom plugin) {
        this.plugin = plugin;
    }

    protected abstract String getChartClass();

    public String drawJavaScript() {
        StringBuilder sb = new StringBuilder(255);

        // Example for a Line with no data and no fields: $(function() {var data=[];var chart=new
        // iChart.Line({});chart.draw();});
        sb.append("$(function() {");

        sb.append("var data=");
        ChartData data = getChartData();
        // Without chart data the variable is still declared, as an empty array.
        if (data != null) {
            sb.append(data.toJson()).append(";");
        } else {
            sb.append("[];");
        }

        sb.append("var chart=new ").append(getChartClass()).append("(");
        sb.append(this.toJson()).append(");");

        // With neither plugin function set, genImpl returns null and this writes
        // chart.plugin(null).
        if (plugin != null) {
            sb.append("chart.plugin(").append(plugin.genImpl()).append(");");
        }
        
        sb.append("chart.draw();");

        sb.append("});");

        return sb.toString();
    }
    
    /**
     * Option names, written verbatim and unquoted as JSON keys.
     */
    public static final String align = "align", animation = "animation",
            animation_duration = "animation_duration",
            animation_timing_function = "animation_timing_function",
            coordinate = "coordinate", data = "data", decimalsnum="decimalsnum",
            default_mouseover_css = "default_mouseover_css", footnote="footnote",
            height = "height",
            id = "id",legend="legend",
            lineJoin = "lineJoin", render = "render", showpercent="showpercent",
            subtitle = "subtitle", tip = "tip",
            title = "title", turn_off_touchmove = "turn_off_touchmove",
            width = "width", z_index = "z_index";
}
