/*
 * Callback invoked when the player confirms leaving the game.
 */
package com.calvira.sdk.callback;

public interface ExitCallBack {
	void onExit();
}
