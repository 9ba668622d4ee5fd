package com.eventbee.general;

/**
 * Outcome of one statement: whether it ran without error, and how many rows it read or changed.
 */
public class StatusObj {

	private final boolean status;
	private final int count;

	public StatusObj(boolean status, int count) {
		this.status = status;
		this.count = count;
	}

	public boolean getStatus() {
		return status;
	}

	public int getCount() {
		return count;
	}
}
