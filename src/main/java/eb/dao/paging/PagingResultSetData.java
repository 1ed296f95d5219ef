/*
 * Paged result whose items are ResultSetData, adding no members.
 */
package eb.dao.paging;

import eb.dao.ResultSetData;

public class PagingResultSetData extends PagingResult<ResultSetData> {

    private static final long serialVersionUID = 1L;

}
