/*
 * Marker interface with no methods; the multipart service interfaces extend it.
 */
package eb.service;

public interface Service {

}
