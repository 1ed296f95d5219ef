/*
 * Paged result whose items are BaseRowSet, adding no members.
 */
package eb.dao.paging;

import eb.dao.BaseRowSet;

public class PagingRowSet extends PagingResult<BaseRowSet> {

    private static final long serialVersionUID = 1L;

}
