/*
 * Declares one method that takes a PushMessage and returns an int result code.
 */
package de.galdebex.lunamas.push;

import de.galdebex.lunamas.push.message.PushMessage;

public interface MessageHandler {
	public int handleMessage(PushMessage pushMessage);
}
