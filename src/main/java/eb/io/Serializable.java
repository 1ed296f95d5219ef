package eb.io;

/**
 * 建议自定义 {@code readObject(java.io.ObjectInputStream)} 和
 * {@code writeObject(java.io.ObjectOutputStream)} 以减小应用负荷.</br>
 * <p>
 * 
 * 不考虑整体传输效率的情况下(数据量达到相当大时, 建议自定义流), 建议推荐子类使用如下方法保证参数的正确:
 * 
 * <pre>
 * private void readObject( ObjectInputStream in ) throws IOException, ClassNotFoundException {
 * 	in.defaultReadObject(); // 此方法用于调整 非transient 属性值
 * 	this.defindField1 = new Array[10];
 * }
 *
 * private void writeObject( ObjectOutputStream out ) throws IOException {
 * 	out.defaultWriteObject();
 * }
 * </pre>
 * 
 */
public interface Serializable extends java.io.Serializable {

}
