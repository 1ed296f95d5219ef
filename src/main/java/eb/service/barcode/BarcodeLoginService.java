/*
 * Declares barcode login: find a user by verify key, and log in.
 */
package eb.service.barcode;

public interface BarcodeLoginService {
	String getBcodeLoginUser(String verifyKey) throws Exception;

	int bcodeLogin(String appUser, String loginSign) throws Exception;
}
