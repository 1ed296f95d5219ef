/*
 * Declares one mapping from a path string to a storage path.
 */
package eb.file;

/**
 * 根绝情况转换存储路径
 * 
 */
public interface PathConvert {

	String toPath(String pathStr);
}
