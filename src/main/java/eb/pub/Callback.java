/*
 * Receives an asynchronous outcome: onSuccess gets the typed result and onFailure the error
 * raised.
 */
package eb.pub;

public interface Callback<T>{
	public void onSuccess(T event);

	public void onFailure(Throwable caught);
}
