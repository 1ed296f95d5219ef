/*
 * A class with no members or behaviour.
 */
package cn.renrador.filepersistent;

public class FileManagerFactory {
}
