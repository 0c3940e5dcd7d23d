/*
 * Slot in a row that holds at most one ball and places it from its column index j and the row's y.
 * setBall hides any ball it held, links the new ball back to this cell and positions it; XX and YY
 * give the slot's centre from the ball when there is one, else from the layout.
 */
package com.evrefen.commons;

import android.util.Log;

public class MyCell {
	public MyRow myRow = null;
	public MyBall icon = null;
	public int j = -1;
	public boolean isClear = false;
	public boolean isShow = false;

	public MyCell(int _j, MyRow mr) {
		myRow = mr;
		j = _j;
	}

	public void setBall(MyBall _icon) {
		if (_icon != null) {

			try {
				if (icon != null) {
					icon.setVisible(false);
					icon = null;

					Log.d("setBall------------", "icon!=null");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			_icon.cell = this;

			icon = _icon;

			if (icon != null && myRow != null) {

				try {
					// x = j*26 - 9, plus 13 in an AlignLeft row, then df; e.g. j=2 gives 43+7=50,
					// or 63 when aligned.
					float x = j * 26 - 9;
					float y = myRow.y;

					if (myRow != null && myRow.AlignLeft) {
						x += 13;
					}

					icon.setPosition(x + df, y);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	float df = 7.0f;

	public void setPosition() {
		if (icon != null && myRow != null) {

			try {
				float x = j * 26 - 9;
				float y = myRow.y;

				if (myRow != null && myRow.AlignLeft) {
					x += 13;
				}

				icon.setPosition(x + df, y);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	public float XX() {

		if (icon != null) {
			return icon.getX() + icon.getWidth() / 2f;
		} else {
			if (myRow != null && myRow.AlignLeft) {
				// Adding 13, half the 26-unit column pitch, turns the left edge into the centre.
				return j * 26 - 9 + 13 + df + 13;
			} else {
				return j * 26 - 9 + df + 13;
			}
		}
	}

	public float YY() {
		float yy = 0;
		try {
			if (icon != null) {
				yy = icon.getY() + icon.getHeight() / 2f;
			} else {
				// With no ball, y is the row's y plus half the pitch; with no row the exception is
				// printed and 0 returned.
				yy = myRow.y + 13;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return yy;

	}

	public void setBallNull() {
		icon = null;
	}
}
