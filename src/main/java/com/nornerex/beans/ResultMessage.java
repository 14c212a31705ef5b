package com.nornerex.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结果消息: success flag and the messages shown to the user.
 */
public class ResultMessage implements Serializable {

	private static final long serialVersionUID = -6516232000542468421L;

	private boolean success = true;

	private List<String> messages = new ArrayList<String>();

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<String> getMessages() {
		return messages;
	}

	public void addMessage(String message) {
		messages.add(message);
	}

	/**
	 * Adds the message, then the message of each cause in the chain that differs from the one
	 * before it.
	 */
	public void addErrorMessage(String message, Throwable cause) {
		messages.add(message);
		String last = message;
		for (Throwable t = cause; t != null && t != t.getCause(); t = t.getCause()) {
			if (t.getMessage() != null && !t.getMessage().equals(last)) {
				messages.add(t.getMessage());
				last = t.getMessage();
			}
		}
	}
}
