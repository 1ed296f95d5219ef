/*
 * Contract for charts that set their size and emit drawing JavaScript.
 */
package eb.ichartjs;

public interface IChartJS {

    public String drawJavaScript();
    
    public void setSize(int width, int height);
}
