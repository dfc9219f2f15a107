package com.st.microxplorer.plugins.ip.gfxmmu;

import com.st.microxplorer.customgui.STGraphicChart;
import com.st.microxplorer.plugins.ip.gfxmmu.gui.GFXMMUManager;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamTabInterface;
import com.st.microxplorer.stobjects.STFileView;
import com.st.microxplorer.stobjects.STScrollPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class lutConfigurationTab implements ParamTabInterface {
	/** footer panel holding the BPP choice, footprint and import button */
	private JPanel panelTraitment = new JPanel(new FlowLayout());
	/** action Button */
	private JButton jbtnImport = new JButton(GFXMMUConstants.EXCEL_IMPORT);
	/** Table model */
	private ModeleTable tableModel;
	/** LUT table */
	private JTable table;
	/** table ScrollPane */
	private STScrollPane scrollPane;
	/** master split Panel */
	private JSplitPane centerPanel;
	
	private JRadioButton bpp_16; // 16 bits per pixels
	
	private JRadioButton bpp_24;// 24 bits per pixels
	
	private JRadioButton bpp_32; // 32 bits per pixels
	
	
	/**
	 * GFXMMU Manager object reference
	 */
	private GFXMMUManager gfxmmuManager;
	
	/** data to draw **/
	private List mySaveData = new ArrayList(1024);
	
	private JLabel memoryUsage;
	
	private JLabel gain;
	
	/** generate code class **/
	private GenerateCodeModel codeGen;

	
	public lutConfigurationTab(GFXMMUManager m_cGfxmmuManager) {
		gfxmmuManager = m_cGfxmmuManager;
		dataManage();
		initFootPanel();
	    tableModel = new ModeleTable(mySaveData, this);
	
		// One renderer instance serves every cell; it must reset background and foreground on each
		// call, because the component is reused.
		table = new JTable(tableModel) {
			final CustomCellRenderer renderer = new CustomCellRenderer();

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				return renderer;
			}
		};
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		scrollPane = new STScrollPane(table);
		centerPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, scrollPane,
				panelTraitment);
		// Initial divider position in pixels between the table and the footer panel.
		centerPanel.setDividerLocation(370);
	}
	
	



	/**
	 * This function could be called whenever user press button Apply in tab Parameters.
	 * Saves the BPP choice and the LUT table, then prepares the generated code.
	 */
	@Override
	public void apply() {
		// Order matters: the BPP choice and table are stored first, code generation then reads
		// mySaveData and the model's memory size, and saveParam persists the result.
		saveTheRadioButtonStates();
		saveDataTable();
		prepareCodeGen();
		setParameter();
	}

	/**
	 * This function could be called whenever user press button Save in tab Parameters.
	 * Saves the BPP choice and the LUT table, then prepares the generated code.
	 */
	@Override
	public void save() {
		saveTheRadioButtonStates();
		saveDataTable();
		prepareCodeGen();
		setParameter();
	}

	@Override
	public void cancel() {
// Do nothing!!!
	}

	/**
	 * This function could be called whenever user press button Restore in tab Parameters.
	 * Restores the default LUT values and selects 16 bpp.
	 */
	@Override
	public void restore() {
		// Indices 1 to 1024 create 1024 default rows, matching the size used in dataManage and the
		// import.
		for (int i = 1; i < 1025; i++) {
			mySaveData.add(new Data(i));
		}
		 tableModel.restorevalue();
		 bpp_16.setSelected(true);

	}
	// implemented the interface ParamTabInterface
	@Override
	public Component getUI() {
		// Reloads the radio choice and the table from the manager each time the tab is shown,
		// replacing edits that were not applied.
		radiobuttonState();
		dataManage();
		tableModel.refreshElement();
		return centerPanel;
	}

	// implemented the interface ParamTabInterface
	@Override
	public String getTabTitle() {
		return GFXMMUConstants.TAB_NAME;
	}

	// implemented the interface ParamTabInterface
	@Override
	public int getTabIndex() {
		return 1;
	}
	
	
	
	

	/**
	 * @return the mySaveData
	 */
	public List getMySaveData() {
		return  mySaveData;
	}


	/**
	 * @param mySaveData the mySaveData to set
	 */
	public void setMySaveData(List mySaveData) {
		this.mySaveData = mySaveData;
	}




	 

/**
 *  Number of bytes per pixel for the selected display BPP
 *  
 */
	public int getBytesPerPixel() {
		// Bytes per pixel: 16 bpp is 2, 24 bpp is 3, anything else is 4.
		if (bpp_16.isSelected()) {
			return 2;
		} else if (bpp_24.isSelected()) {
			return 3;
		} else {
			return 4;
		}
	}
	
	
	// footer panel building
	private void initFootPanel() {
		panelTraitment.setLayout(new GridBagLayout());
		Box sizeBox = Box.createVerticalBox();
		radioButtonBuild(sizeBox);
		// creation of lutConfiguration table Button import

		jbtnImport.setToolTipText(GFXMMUConstants.EXCEL_BUTTON_TOOLTIPS);
		// listener on Import Button
		jbtnImport.addActionListener(importExcelListener);
		//
		// creation of the footPrint----------------------------------------------
		//
		Box footPrint = Box.createVerticalBox();
		footPrint.setBorder(BorderFactory.createTitledBorder(GFXMMUConstants.FOOTPRINT_BORDER));
		memoryUsage = new JLabel(GFXMMUConstants.MEMORY_USAGE_LABEL);
		gain = new JLabel(GFXMMUConstants.GAIN_LABEL);
		footPrint.add(memoryUsage);
		footPrint.add(gain);

		addItem(panelTraitment, sizeBox, 0, 0, 1, 2, GridBagConstraints.EAST,
				GridBagConstraints.HORIZONTAL);
		addItem(panelTraitment, footPrint, 0, 3, 1, 2,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		addItem(panelTraitment, jbtnImport, 1, 3, 1, 1,
				GridBagConstraints.EAST, GridBagConstraints.NONE);
		// Add Empty components as fillers
		addItem(panelTraitment, new JPanel(), 2, 0, 1, 3,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
		addItem(panelTraitment, new JPanel(), 3, 0, 1, 3,
				GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL);
	}

	// builds the import Excel button listener
	private ActionListener importExcelListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			
			JFileChooser fc = new JFileChooser();
			fc.setFileView(new STFileView());
			fc.setAcceptAllFileFilterUsed(false);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fc.setMultiSelectionEnabled(false);

			if (fc.showOpenDialog(scrollPane) == JFileChooser.APPROVE_OPTION) {
				String ret = fc.getSelectedFile().getAbsolutePath();
				// Only paths ending in .xlsx are accepted, and the check is case-sensitive.
				if (ret != null && ret.endsWith(".xlsx")) {
					ExcelExport excelExport = new ExcelExport(ret);
					Object[][] body = excelExport.getBody();
					if (body != null) {
						// The import flag is set around the bulk setValueAt calls and cleared
						// afterwards. The table is reset to 1024 default rows first, so cells
						// missing from the sheet keep default values.
						tableModel.setImport(true);
						tableModel.getM_macDataVector().clear();
						for (int i = 1; i < 1025; i++) {
							tableModel.getM_macDataVector().add(new Data(i));
						}
						for (int i = 0; i < excelExport.getColumNumber(); i++) {
							for (int j = 0; j <= excelExport.getLineNumber(); j++) {
								if (body[j][i] != null) {
									int number = (int) body[j][i];
									// Spreadsheet column i goes to table column i + 1, and null
									// cells are skipped. Each cell must hold an Integer for the
									// cast to succeed.
									tableModel.setValueAt(number, j, i + 1);
								}
							}
						}
					}
					tableModel.setImport(false);
					saveTheRadioButtonStates();
					saveDataTable();
					prepareCodeGen();
					gfxmmuManager.saveParam();
				} else {
					JOptionPane.showMessageDialog(null, GFXMMUConstants.ALERT_MESSAGE_ONLY_EXCEL,
							"GFXMMU Excel import", JOptionPane.ERROR_MESSAGE);
				}
			}

		}
	};


	/**
	 * Add item to panel
	 * 
	 * @param p
	 * @param c
	 * @param x
	 * @param y
	 */
	private void addItem(JPanel p, JComponent c, int x, int y, int width,
			int height, int align, int mode) {
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = x;
		gc.gridy = y;
		gc.gridwidth = width;
		gc.gridheight = height;
		// Equal weights let every cell share extra space evenly. The empty filler panels in
		// columns 2 and 3 absorb the width on the right.
		gc.weightx = 100.0;
		gc.weighty = 100.0;
		gc.insets = new Insets(5, 5, 5, 5);
		gc.anchor = align;
		gc.fill = mode;
		p.add(c, gc);
	}





	public JLabel getMemoryUsage() {
		return memoryUsage;
	}





	public void setMemoryUsage(JLabel memoryUsage) {
		this.memoryUsage = memoryUsage;
	}





	public JLabel getGain() {
		return gain;
	}





	public void setGain(JLabel gain) {
		this.gain = gain;
	}



// call in another class 
	
/**
 * Stores the selected BPP radio button in the manager
 * 
 */
  public void saveTheRadioButtonStates() {
      // Codes 1, 2 and 3 must match the values read back in radioButtonBuild and radiobuttonState.
      if (bpp_16.isSelected()) {
    	  gfxmmuManager.saveRadioButton(1);
      } else if (bpp_24.isSelected()) {
    	  gfxmmuManager.saveRadioButton(2);
      } else {
    	  gfxmmuManager.saveRadioButton(3);
      }
  }
  
  
  /**
   * Each Data is copied, so table edits do not reach the manager's list until saveDataTable. An
   * empty saved list is replaced by 1024 default rows.
   */
  private void dataManage() {
		List<Data> dataValue = gfxmmuManager.getIpLastParametersValues();
		mySaveData.clear();
		for (Data data : dataValue) {
			mySaveData.add(new Data(data));
		}
	if(mySaveData.isEmpty()) {
		for (int i = 1; i < 1025; i++) {
			mySaveData.add(new Data(i));
		}
		}

	}
	
	  public void saveDataTable() {
		  gfxmmuManager.cloneData(mySaveData);
  
	}

	
	// radio button building
	private void radioButtonBuild(Box sizeBox) {
		// Choice BPP value panel
		// Radio button choice panel
		ButtonGroup groupRadioButton = new ButtonGroup();
		bpp_16 = new JRadioButton(GFXMMUConstants.BPP_16);
		bpp_16.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tableModel.refreshElement();
			}
		});
		groupRadioButton.add(bpp_16);
		sizeBox.add(bpp_16);

		bpp_24 = new JRadioButton(GFXMMUConstants.BPP_24);
		bpp_24.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tableModel.refreshElement();
			}
		});
		groupRadioButton.add(bpp_24);
		sizeBox.add(bpp_24);

		bpp_32 = new JRadioButton(GFXMMUConstants.BPP_32);
		bpp_32.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tableModel.refreshElement();
			}
		});
		groupRadioButton.add(bpp_32);
		sizeBox.add(bpp_32);
		sizeBox.setBorder(BorderFactory.createTitledBorder(GFXMMUConstants.DISPLAY_BPP_BORDER));
		// restore the saved selection
		switch (gfxmmuManager.getRadioSelected()) {
		case 1:
			bpp_16.setSelected(true);
			break;
		case 2:
			bpp_24.setSelected(true);
			break;
		case 3:
			bpp_32.setSelected(true);
			break;
		default:
			break;
		}

	}
	

	
	
	 
	public void prepareCodeGen() {
		/*** find the first and last enabled LUT lines ***/
		int start_line = 0;
		int stop_line = 0;
		boolean limit_start = false;
		// Scan every row for enable == 1. start_line is the first enabled index and stop_line is
		// the last. Disabled rows between them are still emitted below, so GFXMMU_LUT_SIZE counts
		// the whole span. Example: rows 3 and 7 enabled gives FIRST 3, LAST 7, SIZE 5.
		for (int i = 0; i < this.mySaveData.size(); i++) {
			Data currentData = (Data) this.mySaveData.get(i);
			if (currentData.getEnable() == 1) {
				stop_line = i;
				if (!limit_start) {
					limit_start = true;
					start_line = i;
				}
			}

		}
		if (limit_start) {
			String memorySize = "#define GFXMMU_FB_SIZE " + tableModel.getMemorysizevalue();
			String LUT_First = "#define GFXMMU_LUT_FIRST " + start_line;
			String LUT_Last = "#define GFXMMU_LUT_LAST  " + stop_line;
			String LUT_Size = "#define GFXMMU_LUT_SIZE " + (stop_line - start_line + 1);
			codeGen = new GenerateCodeModel(memorySize, LUT_First, LUT_Last, LUT_Size);
			// building of code expression
			for (int i = start_line; i <= stop_line; i++) {
				Data currentData = (Data) this.mySaveData.get(i);
				// we begin by processing Line L
				// Low word of each LUT line, packed as last block (4 hex digits), then first block
				// (2 digits), then enable (2 digits). Example: last 191, first 0, enable 1 gives
				// 0x00BF0001. The widths are minimums only, so out-of-range or negative values
				// make a longer literal.
				String lowWord = String.format("%04X", currentData.getLastBlock())
						+ String.format("%02X", currentData.getFirstBlock())
						+ String.format("%02X", currentData.getEnable());
				codeGen.getListOfValue().add("0x" + lowWord + ", //GFXMMU_LUT" + i + "L");
				// next processing line H 
				// The high word is the block offset as 8 hex digits. A negative int prints in
				// two's complement, so -1 becomes FFFFFFFF.
				String highWord = String.format("%08X", currentData.getBlockOffset());
				// The final entry has no trailing comma, so the generated initializer list closes
				// cleanly.
				if (i == stop_line)
					codeGen.getListOfValue().add("0x" + highWord + " //GFXMMU_LUT" + i + "H");
				else
					codeGen.getListOfValue().add("0x" + highWord + ", //GFXMMU_LUT" + i + "H");

			}
		} else {// no enabled line: only the defines are generated
			// With no enabled row, start_line and stop_line both stay 0, so the defines read FIRST
			// 0, LAST 0, SIZE 1.
			String memorySize = "#define GFXMMU_FB_SIZE " + tableModel.getMemorysizevalue();
			String LUT_First = "#define GFXMMU_LUT_FIRST " + start_line;
			String LUT_Last = "#define GFXMMU_LUT_LAST  " + stop_line;
			String LUT_Size = "#define GFXMMU_LUT_SIZE " + (stop_line - start_line + 1);
			codeGen = new GenerateCodeModel(memorySize, LUT_First, LUT_Last, LUT_Size);
		}
		// The list can only be empty when no row is enabled; the single 0x0 keeps the generated
		// array non-empty.
		if (codeGen.getListOfValue().isEmpty())
			codeGen.getListOfValue().add("0x0");
		
	}
	

private void setParameter() {
	  gfxmmuManager.saveParam();
	  tableModel.refreshElement();

}

/**
 * Any code other than 1 or 2, including an unset one, selects 32 bpp. radioButtonBuild instead
 * leaves no button selected.
 */
private void radiobuttonState() {
	int radioButtonSelected = gfxmmuManager.getRadioSelected();
	if (radioButtonSelected == 1) {
		bpp_16.setSelected(true);
	} else if (radioButtonSelected == 2) {
		bpp_24.setSelected(true);
	} else {
		bpp_32.setSelected(true);
	}
}
	/**
	 * Table cell renderer: alternating row colors, negative values of column 3 highlighted
	 */
	@SuppressWarnings("serial")
	private class CustomCellRenderer extends DefaultTableCellRenderer {

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component rendererComp = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			if (row % 2 == 0) {
				Color c = STGraphicChart.VeryLightGray95percent.getColor();
				rendererComp.setBackground(c);
				rendererComp.setForeground(STGraphicChart.BlackFG.getColor());
				// The cell value is cast to int, so every model value must be an Integer. Only
				// negative values in column 3 are highlighted.
				if ((((int) table.getModel().getValueAt(row, (column)) < 0))
						&& (column == 3))
					rendererComp
							.setBackground(STGraphicChart.Fuchsia.getColor());
			} else {
				rendererComp.setBackground(STGraphicChart.WhiteBG.getColor());
				rendererComp.setForeground(STGraphicChart.BlackFG.getColor());
				if ((((int) table.getModel().getValueAt(row, (column)) < 0))
						&& (column == 3))
					rendererComp
							.setBackground(STGraphicChart.Fuchsia.getColor());
			}
			return rendererComp;
		}
	}


	public GenerateCodeModel getCodeGen() {
		return codeGen;
	}


	public void setCodeGen(GenerateCodeModel codeGen) {
		this.codeGen = codeGen;
	}




	public GFXMMUManager getGFXMMUManager() {
		return gfxmmuManager;
	}




	public void setGFXMMUManager(GFXMMUManager gfxmmuManager) {
		this.gfxmmuManager = gfxmmuManager;
	}
}
