/*
 * Emits an unquoted name:value pair for an int option; for example, name width with 320 gives
 * width:320.
 */
package eb.ichartjs;

public class IntField extends Field {

    private int value;

    public IntField(String name, int value) {
        setName(name);
        this.value = value;
    }

    @Override
    public String toJson() {
        StringBuilder sb = new StringBuilder();

        sb.append(getName())
                .append(":")
                .append(value);


        return sb.toString();
    }
}
