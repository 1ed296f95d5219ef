/*
 * Shared request keys, aggregation codes (sum 1, avg 2, max 3, min 4), a parameter separator and
 * the default page size.
 */
package eb.dao.paging;

public class PagingConstants {
    public static final String QUERY_PARAMS = "QueryParams";
    public static final String QUERY_AGGRS  = "QueryAggrs";    
    public static final int    AGGR_SUM = 1;
    public static final int    AGGR_AVG = 2;
    public static final int    AGGR_MAX = 3;
    public static final int    AGGR_MIN = 4;
    public static final String PARAMS_SEPARATOR=";";
    
    /**
     * Not final: a change here sets the default limit of each PagingQueryParam created after it.
     */
    public static int PAGE_SIZE=20;
}
