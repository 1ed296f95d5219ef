/*
 * Emits one unquoted name:value pair for a boolean option; for example, name show with true gives
 * show:true.
 */
package eb.ichartjs;

public class BooleanField extends Field {

    private boolean value;

    public BooleanField(String name, boolean value) {
        setName(name);
        this.value = value;
    }

    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder();

        sb.append(getName())
                .append(value ? ":true" : ":false");
        
        return sb.toString();
    }
}
