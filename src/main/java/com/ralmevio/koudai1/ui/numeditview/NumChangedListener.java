/*
 * Callback receiving the new count from NumEditText.
 */
package com.ralmevio.koudai1.ui.numeditview;

/**
 * 
 * <p>Description:数量改变回调</p>
 */
public interface NumChangedListener {

	void numchanged(int count);
}
