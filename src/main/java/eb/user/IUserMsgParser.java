/*
 * Hands one user's message, typed as Object, to a parser.
 */
package eb.user;

import eb.service.Service;

public abstract interface IUserMsgParser extends Service {
    public abstract void parseUserMsg(String userid, Object userMsg);
}
