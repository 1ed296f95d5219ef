/*
 * Holds a table name plus two untyped lists, one for column metadata and one for primary key
 * entries, as a serializable bean. The setters take only ArrayList, while the getters hand back
 * the same list as a List.
 */
package eb.dao;

import eb.io.Serializable;

import java.util.ArrayList;
import java.util.List;

public class TableMetaData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tableName;
    /**
     * Raw list: this class does not fix what kind of element it holds.
     */
    private List vColumnMeta;
    private List vPrimaryKey;
    
    /**
     * @return 返回 tableName。
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * @param tableName 要设置的 tableName。
     */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public List getvColumnMeta() {
        return vColumnMeta;
    }

    public void setvColumnMeta(ArrayList vColumnMeta) {
        this.vColumnMeta = vColumnMeta;
    }

    public List getvPrimaryKey() {
        return vPrimaryKey;
    }

    public void setvPrimaryKey(ArrayList vPrimaryKey) {
        this.vPrimaryKey = vPrimaryKey;
    }

}
