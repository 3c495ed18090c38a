package de.galdebex.lunamas.push;

import de.galdebex.lunamas.push.message.PushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each received push message to the registered MessageHandlers. A result of 1 from any of
 * them is returned, which stops GCMReceiver from showing a notification.
 */
public class MessageDispatcher {
	private static final MessageDispatcher instance = new MessageDispatcher();

	private final List<MessageHandler> handlers = new ArrayList<MessageHandler>();

	public static MessageDispatcher getInstance() {
		return instance;
	}

	/**
	 * Every handler sees the message, even after one has returned 1; the result is 1 if any did,
	 * and 0 when no handler is registered.
	 */
	public synchronized int handleMessage(PushMessage pushMessage) {
		int result = 0;
		for (MessageHandler handler : handlers) {
			if (handler.handleMessage(pushMessage) == 1) {
				result = 1;
			}
		}
		return result;
	}
}
