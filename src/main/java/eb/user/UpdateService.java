/*
 * Returns an UpdateMsg for a uty and vNo pair and may throw any Exception.
 */
package eb.user;

import eb.service.Service;

public interface UpdateService extends Service {
    UpdateMsg getUpdateMsg(final String uty, final String vNo) throws Exception;
}
