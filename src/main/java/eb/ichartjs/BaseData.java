package eb.ichartjs;

/**
 * One value with its name and colour, e.g. {name:'IE',value:35.75,color:'#a5c2d5'}.
 */
public class BaseData implements IChartData {

    private String name;
    private double value;
    private String color;

    public BaseData(String name, double value, String color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder();
        // Name and colour go unescaped between single quotes. A null colour is left out, and a
        // null name prints as null.
        sb.append("{name:'").append(name).append("',value:").append(value);
        if (color != null) {
            sb.append(",color:'").append(color).append("'");
        }
        sb.append("}");
        return sb.toString();
    }
}
