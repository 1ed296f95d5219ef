/*
 * Carries the settings for one paged query: sort direction and fields, offset and limit, a filter
 * clause without "where", summary items, and a generator the SQL provider is built from. The
 * provider field is transient. getSqlProvider builds it from the generator on first use when none
 * has been set.
 */
package eb.dao.paging;

import eb.dao.FindSqlParamGener;
import eb.dao.SqlProvider;
import eb.io.Serializable;

import java.util.List;

public class PagingQueryParam implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
     * 排序方式：1升序，0降序
     */
    private String dir = "0";
	/**
	 * 排序字段逗号分隔
	 */
    private String sortField;
    
    /**
     * 分页起始位置
     */
    private int    offset = 0;
    /**
     * 分页大小
     */
    private int    limit  = PagingConstants.PAGE_SIZE;
    
    /**
     * 除去"where"关键字的语句（包含排序指定字段）
     */
    private String filterSql;
    
    private FindSqlParamGener gener;
    
    private transient SqlProvider sqlProvider;
    
    /**
     * 汇总项
     */
    private List<PagingAggregation> aggrList;
    
    public PagingQueryParam() {
        super();
    }
	
	/**
	 * The sort direction stays descending ("0") until it is changed.
	 */
	public PagingQueryParam(int offset, int limit, FindSqlParamGener gener) {
		super();
		this.offset = offset;
		this.limit = limit;
        this.gener = gener;
	}

    public void setSortAsc() {
        setDir("1");
    }

    public void setSortDesc() {
        setDir("0");
    }
    
    public String getSortField() {
		return sortField;
	}

	public void setSortField(String sortField) {
		this.sortField = sortField;
	}

    /**
     * Joins the fields with commas, so {"a","b"} becomes "a,b". A null or empty array leaves the
     * current sortField unchanged.
     */
    public void setSortFields(String[] sortFields) {
        if (sortFields == null || sortFields.length <= 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (String field : sortFields) {
            sb.append(field).append(",");
        }
        sb.deleteCharAt(sb.length()-1);
        this.sortField = sb.toString();
    }
    
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public FindSqlParamGener getGener() {
		return gener;
	}

	public void setGener(FindSqlParamGener gener) {
		this.gener = gener;
	}

	/**
	 * 除去"where"关键字的语句
	 */
	public String getFilterSql() {
		return filterSql;
	}	
	
	/**
	 * Builds the provider from gener on the first call and caches it. A provider that was set
	 * directly is kept, and with neither present it returns null.
	 */
	public SqlProvider getSqlProvider() {
		if(sqlProvider==null && gener != null){
			sqlProvider = gener.genSqlParam();
		}
		return sqlProvider;
	}

	public void setSqlProvider(SqlProvider sqlProvider) {
		this.sqlProvider = sqlProvider;
	}

	/**
	 * 除去"where"关键字的语句
	 */
	public void setFilterSql(String filterSql) {
		this.filterSql = filterSql;
	}
	
	public List<PagingAggregation> getAggrList() {
		return aggrList;
	}

	public void setAggrList(List<PagingAggregation> aggrList) {
		this.aggrList = aggrList;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}
}
