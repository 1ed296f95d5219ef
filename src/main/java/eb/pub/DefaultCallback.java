/*
 * Lets subclasses skip onFailure: failures passed to it are ignored.
 */
package eb.pub;

/**
 * 避免重写onFailure
 *
 * @param <T>
 */
public abstract class DefaultCallback<T> implements Callback<T> {

	@Override
	public void onFailure(Throwable caught) {
	}
}
