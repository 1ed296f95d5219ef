/*
 * Declares a check that takes a user value string and returns an Ack.
 */
package eb.sso.service;

import eb.pub.Ack;

public interface AppEnterCheck {

    Ack enterCheck(String userVo);

}
