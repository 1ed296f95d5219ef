package eb.io;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * 属性写入器, 从指定文件 </br> 注意 : 调用{@linkplain #save()} / {@linkplain #save(String)} reader 的内容将会全部写入目标文件,建议一个文件对应一个
 * PropertyWriter 配置项, 否则将覆盖原文件的其它配置.
 * </br> 原文件可以不存在, 但不能为目录, 否则 save 将出错,保存前可以通过 {@linkplain #getFileName()} 判断文件的存在性和有效性.
 *
 */
public class PropertyWriter extends PropertyReader {

    public PropertyWriter(String propertyName) {
        super(propertyName);
    }

    /**
     * 保存到同一个文件 </br>
     *
     * @throws Exception
     * @see #getFileName()
     */
    public void save() throws Exception {
        // With the InputStream constructor, fn stays null and this save has no path to write to.
        save(getFileName());
    }

    /**
     * 将此 Properties 表中的属性列表（键和元素对）以 UTF-8 写入目标文件
     *
     * @param path
     *            目标文件, 必须是可写文件
     * @throws Exception
     */
    public void save(String path) throws Exception {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            // Writes every loaded and set entry, replacing the whole target file.
            properties.store(new OutputStreamWriter(fos, "UTF-8"), "EB Gen");
        } finally {
            IOUtils.closeOutputStream(fos);
        }

    }

}
