/*
 * Emits a name:value pair using Java's double text, so 0.5 gives name:0.5 and 2 gives name:2.0.
 */
package eb.ichartjs;

public class DoubleValue extends Field {

    private double value;

    public DoubleValue(String name, double value) {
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
