/*
 * Integer codes naming which screen was requested and which action it returned.
 */
package com.evrefen.commons;

public class MyResult {
	public class RequestCode {
		public static final int rcGamePlay = 1;
		public static final int rcGameOver = 2;
		public static final int rcMenu = 3;

	}

	public class ResultCode {
		public static final int rcPlay = 1;
		public static final int rcOpenMenu = 2;
		public static final int rcExit = 3;
	}
}
