/*
 * Holds the fixed strings of the LUT configuration screen: tab and import labels, the three
 * bits-per-pixel choices, footprint labels and the headers of the LUT table. The class cannot be
 * created, because its private constructor throws.
 */
package com.st.microxplorer.plugins.ip.gfxmmu;

public final class GFXMMUConstants {
	/** excel import label */
	public static final String EXCEL_IMPORT = "Excel Import";
	/** tab name */
	public static final String TAB_NAME = "LUT Configuration";
	
	public static final String BPP_16="16 bpp";
	public static final String BPP_24="24 bpp";
	public static final String BPP_32="32 bpp";
	public static final String DISPLAY_BPP_BORDER="Display BPP";

	public static final String EXCEL_BUTTON_TOOLTIPS="Set columA and columB for sheet1";
	public static final String ALERT_MESSAGE_ONLY_EXCEL="Only Excel File Can Be imported";
	
	public static final String FOOTPRINT_BORDER="FootPrint";
	public static final String MEMORY_USAGE_LABEL="Memory Usage: ";
	public static final String GAIN_LABEL="Gain: ";
	
	/**
	 * Headers are listed in table column order and ModeleTable uses them for columns 0 to 7, so
	 * reordering them relabels columns without moving their values.
	 */
	public static final String COLNAME_0 = "Line number";
	public static final String COLNAME_1 = "First Pix";
	public static final String COLNAME_2 = "LastPix";
	public static final String COLNAME_3 = "Total";       
	public static final String COLNAME_4 = "Enable";
	public static final String COLNAME_5 = "First Block";
	public static final String COLNAME_6 = "Last Block";
	public static final String COLNAME_7 = "Block offset";

	/**
	 * Constructor
	 */
	private GFXMMUConstants() {
		// utility class, not to be instantiated
		throw new IllegalStateException("Utility class");
	}
}
