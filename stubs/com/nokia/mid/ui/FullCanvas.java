/*
 * Stand-in for Nokia's UI API FullCanvas, which no registry serves: a canvas that
 * fills the whole screen, so that the softkeys reach keyPressed as -6 and -7.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
