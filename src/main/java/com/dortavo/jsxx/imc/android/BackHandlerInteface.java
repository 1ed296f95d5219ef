/*
 * Implemented by the host activity; BackHandlerFragment requires it in onCreate and passes itself
 * in from onVisible.
 */
package com.dortavo.jsxx.imc.android;

public interface BackHandlerInteface {
	public void setSelectedFragment(BackHandlerFragment selectedFragment);
}
