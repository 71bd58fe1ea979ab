/*
 * Looks up strings in the garleto.synthesis.animation.messages bundle on each call; a missing key
 * or bundle yields the key between exclamation marks instead of an exception.
 */
package garleto.synthesis.animation;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {

	private static final String BUNDLE_NAME = "garleto.synthesis.animation.messages"; //$NON-NLS-1$

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
