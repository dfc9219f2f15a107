package com.st.microxplorer.stobjects;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * Stand-in for the host tool's STScrollPane: a scroll pane made on a component.
 */
public class STScrollPane extends JScrollPane {

	public STScrollPane(Component view) {
		super(view);
	}
}
