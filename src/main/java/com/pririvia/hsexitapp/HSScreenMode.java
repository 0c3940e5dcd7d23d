/*
 * Two string constants naming the vertical and horizontal screen modes.
 */
package com.pririvia.hsexitapp;

public class HSScreenMode {
	public static String Vertical= "Vertical";
	public static String Horizontal= "Horizontal";
}
