package com.service.time;

/**
 * Stand-in for the host's online time service (outside code), which told the game the time of this
 * login. Plain: it reads this machine's clock.
 */
public class TimeService {

	/** The current time in milliseconds since 1970. */
	public static long getTime() {
		return System.currentTimeMillis();
	}
}
