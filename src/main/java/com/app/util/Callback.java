/*
 * Two confirmation callbacks, one plain and one carrying a password string.
 */
package com.app.util;

public interface Callback {

	public void confirm();

	public void confirm(String password);
}
