package com.evrefen.commons;

import java.util.ArrayList;

/**
 * Row of the grid at height y. The cells of an AlignLeft row sit half a pitch to the right.
 */
public class MyRow {
	public float y = 0;
	public boolean AlignLeft = false;
	public ArrayList<MyCell> alCell = new ArrayList<MyCell>();

	public MyRow(float _y, boolean _AlignLeft) {
		y = _y;
		AlignLeft = _AlignLeft;
	}
}
