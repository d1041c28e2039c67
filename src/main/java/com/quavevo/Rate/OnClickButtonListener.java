package com.quavevo.Rate;

/**
 * Told which button of the rate dialog was pressed.
 */
public interface OnClickButtonListener {

	/**
	 * @param which DialogInterface.BUTTON_POSITIVE (rate now), BUTTON_NEUTRAL (later) or
	 *              BUTTON_NEGATIVE (never)
	 */
	void onClickButton(int which);
}
