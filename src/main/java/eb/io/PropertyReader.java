/*
 * Loads key-value pairs into a Properties table, read as UTF-8, either from a given InputStream or
 * from a name that resolves to a local file or class-path resource. Typed getters parse stored
 * strings and fall back to defaults, and setters store values as strings in the in-memory table
 * only.
 */
package eb.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 属性读取器, 从本地属性文件或类路径资源读取数据(以 UTF-8 读取)
 * 
 */
public class PropertyReader {

    protected Properties properties = new Properties();
    /**
     * Resolved file name; stays null when built from an InputStream or a null name.
     */
    private String fn;

    public PropertyReader(InputStream is) {
        load(is);
    }

    /**
     * A name without the suffix gets it, e.g. "app" becomes "app.properties"; a name containing
     * File.separator is opened as a local file, any other is looked up through the context class
     * loader, and a missing file or resource leaves the stream null.
     */
    public PropertyReader(String propertyName) {
        if (propertyName != null) {
            if (!propertyName.endsWith(".properties")) {
                fn = propertyName + ".properties";
            } else {
                fn = propertyName;
            }
            InputStream is = null;
            if (fn.indexOf(File.separator) >= 0) { // 本地属性文件
                try {
                    is = new FileInputStream(fn);
                } catch (FileNotFoundException e) {
                }
            } else {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                is = cl.getResourceAsStream(fn);
            }
            load(is);
        }
    }

    /**
     * A stream that fails to parse is still closed and the error dropped, keeping entries read
     * before it; with no stream it loads "/assets/" plus fn relative to this class and prints any
     * failure.
     */
    protected void load(InputStream is) {
        if (is != null) {
            try {
                properties.load(new InputStreamReader(is, "UTF-8"));
            } catch (Exception ioe) {

            } finally {
                IOUtils.closeInputStream(is);
            }
        } else {
            try {
                properties.load(PropertyReader.class.getResourceAsStream("/assets/" + fn));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Only an absent key yields the default; a present but non-numeric value throws
     * NumberFormatException from the parse.
     */
    public short getShort(String key, short value) {
        String s = getString(key);
        return s != null ? Short.parseShort(s) : value;
    }

    public int getInt(String key, int value) {
        String s = getString(key);
        return s != null ? Integer.parseInt(s) : value;
    }

    public long getLong(String key, long value) {
        String s = getString(key);
        return s != null ? Long.parseLong(s) : value;
    }

    public double getDouble(String key, double value) {
        String s = getString(key);
        return s != null ? Double.parseDouble(s) : value;
    }

    /**
     * True only for "true", "1" or "on" in any case; any other present value gives false, not the
     * default.
     */
    public boolean getBoolean(String key, boolean value) {
        String s = getString(key);
        return s != null ? (("true".equalsIgnoreCase(s) || ("1".equalsIgnoreCase(s))) || ("On".equalsIgnoreCase(s))) : value;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
    
    /**
     * Returns a new HashMap copy, so changes to it do not reach the properties.
     */
    public Map<String,String> getAllData(){
    	Map<String,String> m =new HashMap<String,String>();
    	Enumeration<Object> en = properties.keys();
    	while (en.hasMoreElements()) {
    		String key = (String) en.nextElement();
    		m.put(key, properties.getProperty(key));
		}
    	return m;
    }

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /**
     * Stored as "1" or "0", both of which getBoolean reads back correctly.
     */
    public void setBoolean(String key, boolean b) {
        setProperty(key, b ? "1" : "0");
    }

    /**
     * Null is stored as "", so getString later returns "" rather than its default.
     */
    public void setString(String key, String value) {
        setProperty(key, value == null ? "" : value);
    }

    public void setShort(String key, short s) {
        setProperty(key, String.valueOf(s));
    }

    public void setInt(String key, int i) {
        setProperty(key, String.valueOf(i));
    }

    public void setLong(String key, long l) {
        setProperty(key, String.valueOf(l));
    }

    public void setDouble(String key, double d) {
        setProperty(key, String.valueOf(d));
    }

    /**
     * Returns the removed value, or null if the key was absent.
     */
    public String removeProperty(String key) {
        Object obj = properties.remove(key);
        return (String) obj;
    }

    public String getFileName() {
        return fn;
    }
}
