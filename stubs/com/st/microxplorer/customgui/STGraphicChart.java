package com.st.microxplorer.customgui;

import java.awt.Color;

/**
 * Stand-in for the host tool's STGraphicChart: the named colours of its charts and tables.
 */
public enum STGraphicChart {
	VeryLightGray95percent(new Color(242, 242, 242)),
	BlackFG(Color.BLACK),
	WhiteBG(Color.WHITE),
	Fuchsia(new Color(255, 0, 255));

	private final Color color;

	STGraphicChart(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
