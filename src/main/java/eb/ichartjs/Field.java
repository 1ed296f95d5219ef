package eb.ichartjs;

/**
 * One name:value member of a script object literal.
 */
public abstract class Field {

    private String name;
    /**
     * false by default, so a field is written raw only after setIsObject(true).
     */
    private boolean isObject;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An object field is written raw, without quotes.
     */
    public boolean isObject() {
        return isObject;
    }

    public void setIsObject(boolean isObject) {
        this.isObject = isObject;
    }

    public abstract String toJson();
}
