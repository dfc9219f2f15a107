/*
 * Backs a Swing table of LUT rows, one Data object per row, with eight Integer columns of which
 * only first pixel (column 1) and last pixel (column 2) can be edited. An edit goes through
 * setValueAt, which recomputes that row's enable flag, total and one block bound, then derives its
 * block offset from the previous row. It then re-chains the offsets of every later row and updates
 * the memory and gain labels on the owning lutConfigurationTab. Unless import mode is set, each
 * edit also makes the tab and the GFXMMU manager save their state.
 */
package com.st.microxplorer.plugins.ip.gfxmmu;

import java.util.List;

import javax.swing.table.AbstractTableModel;

class ModeleTable extends AbstractTableModel {

	private static final String[] COL_NAMES = { GFXMMUConstants.COLNAME_0, GFXMMUConstants.COLNAME_1,
			GFXMMUConstants.COLNAME_2, GFXMMUConstants.COLNAME_3, GFXMMUConstants.COLNAME_4,
			GFXMMUConstants.COLNAME_5, GFXMMUConstants.COLNAME_6, GFXMMUConstants.COLNAME_7 };

	private static final Class[] COL_TYPES = { Integer.class, Integer.class, Integer.class, Integer.class,
			Integer.class, Integer.class, Integer.class, Integer.class };

	/**
	 * Every element is cast to Data, and memorySize reads indexes 0 to 1023, so the list needs at
	 * least 1024 rows.
	 */
	private transient List m_macDataVector;
	private lutConfigurationTab tabOfLutConfiguration;
	private String gainValue;
	private int memorysizevalue;
	private boolean isImport = false;


	/**
	 * @param macDataVector rows of the table
	 */
	public ModeleTable(List macDataVector) {
		super();
		this.m_macDataVector = macDataVector;
	}

	ModeleTable(List mySaveData, lutConfigurationTab aThis) {
		super();
		this.m_macDataVector = mySaveData;
		this.tabOfLutConfiguration = aThis;
		// refresh must come after the tab is stored, since it reads the tab's bytes per pixel;
		// memorySize then fills memorysizevalue and gainValue, and its returned string is dropped.
		refresh();
		memorySize();

	}

	/**
	 * @return the m_macDataVector
	 */
	public List getM_macDataVector() {
		return m_macDataVector;
	}

	/**
	 * @param macDataVector the m_macDataVector to set
	 */
	public void setM_macDataVector(List macDataVector) {
		this.m_macDataVector = macDataVector;
	}


	@Override
	public int getColumnCount() {
		return COL_NAMES.length;
	}

	@Override
	public int getRowCount() {
		return m_macDataVector.size();
	}

	@Override
	public void setValueAt(Object value, int row, int col) {
		super.setValueAt(value, row, col);
		int myOffset,offset;
		Data macData = (Data) m_macDataVector.get(row);
		switch (col) {
		case 1:
			macData.setFirstPix((Integer) value);

			// A row whose first and last pixel are both 0 is disabled and has all its derived
			// fields zeroed.
			if (macData.getFirstPix() == 0 && macData.getLastPix() == 0) {
				macData.setEnable(0);
				macData.setTotal(0);
				macData.setBlockOffset(0);
				macData.setFirstBlock(0);
				macData.setLastBlock(0);

			} else {
				macData.setEnable(1);
			}
			if (!(macData.getFirstPix() == 0 && macData.getLastPix() == 0)) {
				macData.setTotal(defineSize(macData.getFirstPix(), macData.getLastPix()));

				// A first-pixel edit recomputes only the first block; the last block keeps its
				// value from the last column 2 edit or refresh. With 2 bytes per pixel, firstPix
				// 100 starts at byte 200, which is block 12.
				macData.setFirstBlock(firstVisibleBlock(macData.getFirstPix()));
			}

			if (row != 0) {
				Data macDataPrev = (Data) m_macDataVector.get(row - 1);
				offset = offsetFind(macDataPrev.getBlockOffset(), macDataPrev.getLastBlock(), macData.getFirstBlock(),
						macData.getEnable());
			} else { // row == 0

					// Row 0 has no predecessor, so its offset is minus its first block times 16;
					// first block 12 gives -192, which the next step wraps to 4194112.
					offset = (-macData.getFirstBlock()) * 16;
			}
			if (offset < 0) {
				offset = (4 * 1024 * 1024) + offset;
			}

			macData.setBlockOffset(offset);

			// Each later row's offset depends on the row before it, so offsets are re-chained from
			// this row to the end, each step using the offset just stored.
			for(int i = row; i < (m_macDataVector.size()) - 1; i++) {
				Data currentData = (Data) m_macDataVector.get(i);
				Data nextData = (Data) m_macDataVector.get(i+1);
				myOffset = offsetFind( currentData.getBlockOffset(),  currentData.getLastBlock(),
						nextData.getFirstBlock(),  nextData.getEnable());
				if (myOffset < 0) {
					myOffset = (4 * 1024 * 1024) + myOffset;
				}
				nextData.setBlockOffset(myOffset);
			}

			// memorySize runs first and refreshes gainValue, which the next line shows.
			tabOfLutConfiguration.getMemoryUsage().setText(memorySize());
			tabOfLutConfiguration.getGain().setText(gainValue);
			break;
		case 2:
			macData.setLastPix((Integer) value);
			
			if (macData.getFirstPix() == 0 && macData.getLastPix() == 0) {
				macData.setEnable(0);
				macData.setTotal(0);
				macData.setBlockOffset(0);
				macData.setFirstBlock(0);
				macData.setLastBlock(0);
			} else {
				macData.setEnable(1);
			}

			if (!(macData.getFirstPix() == 0 && macData.getLastPix() == 0)) {
				// A last-pixel edit recomputes only the last block. With 2 bytes per pixel,
				// lastPix 199 ends at byte 199*2+2-1 = 399, which is block 24.
				macData.setLastBlock(lastVisibleBlock(macData.getLastPix()));

				macData.setTotal(defineSize(macData.getFirstPix(), macData.getLastPix()));
			}
			if (row != 0) {
				Data macDataPrev = (Data) m_macDataVector.get(row - 1);
				offset = offsetFind(macDataPrev.getBlockOffset(), macDataPrev.getLastBlock(), macData.getFirstBlock(),
						macData.getEnable());

			} else { // row == 0

				offset = (-macData.getFirstBlock()) * 16;
			}
			if (offset < 0) {
				offset = (4 * 1024 * 1024) + offset;
			}
			macData.setBlockOffset(offset);

			for(int i = row; i < (m_macDataVector.size()) - 1; i++) {
				Data currentData = (Data) m_macDataVector.get(i);
				Data nextData = (Data) m_macDataVector.get(i+1);
				myOffset = offsetFind( currentData.getBlockOffset(),  currentData.getLastBlock(),
						nextData.getFirstBlock(),  nextData.getEnable());

				if (myOffset < 0) {
					myOffset = (4 * 1024 * 1024) + myOffset;
				}
				nextData.setBlockOffset(myOffset);
			}
			
			tabOfLutConfiguration.getMemoryUsage().setText(memorySize());
			tabOfLutConfiguration.getGain().setText(gainValue);
			break;

		default:
			break;

		}

		fireTableCellUpdated(row, col);
		fireTableDataChanged();
		// Outside import mode, every edit saves the radio button states, the table data and the
		// code generation input on the tab, then the manager's parameters.
		if (!isImport) {
			tabOfLutConfiguration.saveTheRadioButtonStates();
			tabOfLutConfiguration.saveDataTable();
			tabOfLutConfiguration.prepareCodeGen();
			tabOfLutConfiguration.getGFXMMUManager().saveParam();
		}
	}

	/** When click on restore button all values will return to it defaults */
	public void restorevalue() {
		// Resets the list to 1024 empty rows ranked 1 to 1024; the labels get fixed zero texts
		// instead of a memorySize call.
		m_macDataVector.clear();
		for (int i = 1; i < 1025; i++)
			m_macDataVector.add(new Data(i));

		tabOfLutConfiguration.getMemoryUsage().setText("Memory Size :0Bytes");
		tabOfLutConfiguration.getGain().setText("Gain: 0KBytes");

		fireTableDataChanged();

	}

	@Override
	public String getColumnName(int col) {
		return COL_NAMES[col];
	}

	@Override
	public Class getColumnClass(int col) {
		return COL_TYPES[col];
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return ((column == 2) || (column == 1));
	}

	@Override
	public Object getValueAt(int row, int col) {
		Data rowData = (Data) m_macDataVector.get(row);
		switch (col) {
		case 0:
			return rowData.getRank();
		case 1:
			return rowData.getFirstPix();
		case 2:
			return rowData.getLastPix();
		case 3:
			return rowData.getTotal();
		case 4:
			return rowData.getEnable();
		case 5:
			return rowData.getFirstBlock();
		case 6:
			return rowData.getLastBlock();
		case 7:
			return rowData.getBlockOffset();
		default:
			return "";
		}
	}

	/** method used to find "total" value */
	public int defineSize(int firstPix, int lastPix) {
		// Counts pixels inclusively: 100 to 199 gives 100, while a last pixel below the first
		// gives zero or a negative count.
		return lastPix - firstPix + 1;
	}
	public int firstVisibleBlock(int firstPix) {
		double firstByte = firstPix * tabOfLutConfiguration.getBytesPerPixel();
		return (int) (firstByte / 16);
	}
	public int lastVisibleBlock(int lastPix) {
		double lastByte = ((lastPix * tabOfLutConfiguration.getBytesPerPixel()) + tabOfLutConfiguration.getBytesPerPixel()  - 1);
		return (int) (lastByte / 16);
	}
	/** method used to find "offset" value */
	private int offsetFind(int prevBlockOffset, int prevLastBlock, int firstBlock, int enable) {

		// A disabled row gets minus its first block times 16. An enabled row starts one block past
		// the previous row's last block, added to the previous offset and wrapped once below 4
		// MiB, then minus its own first block times 16. Previous offset 0, previous last block 9
		// and first block 3 give 160 - 48 = 112. The result can be negative, and the callers wrap
		// it.
		int offset;
		if (enable == 0) {
			offset = (-firstBlock) * 16;
		} else {
			offset = (prevBlockOffset + ((prevLastBlock + 1) * 16));

			if (offset >= (4 * 1024 * 1024)) {
				offset = offset - (4 * 1024 * 1024);
			}
			offset = offset - (firstBlock * 16);
		}
		return offset;
	}
	
	/** method to refresh the table */
	private void refresh() {
		// Recomputes every row in list order, so each offset uses the previous row's offset
		// already updated in this pass; unlike setValueAt, it also sets first and last block for
		// empty rows, computed from pixel 0.
		int offset;
		for (int i = 0; i < m_macDataVector.size(); i++) {
			Data rowData = (Data) m_macDataVector.get(i);

				int total = defineSize(rowData.getFirstPix(), rowData.getLastPix());
				// An empty row totals 0, as setValueAt stores it.
				rowData.setTotal(rowData.isEmptyData() ? 0 : total);

				int firstblock= firstVisibleBlock(rowData.getFirstPix());
				rowData.setFirstBlock(firstblock);

				int lastBlock = lastVisibleBlock(rowData.getLastPix());
				rowData.setLastBlock(lastBlock);

				int enable;
				if (rowData.getFirstPix() == 0 && rowData.getLastPix() == 0) {
					enable = 0;
				} else {
					enable = 1;
				}
				rowData.setEnable(enable);

				if (i > 0) {
					Data rowDataPrev = (Data) m_macDataVector.get(i - 1);
					offset = offsetFind(rowDataPrev.getBlockOffset(), rowDataPrev.getLastBlock(), firstblock, enable);
				} else {
					offset = (-rowData.getFirstBlock()) * 16;

				}
				if (offset < 0) {
					offset = (4 * 1024 * 1024) + offset;
				}

				rowData.setBlockOffset(offset);
			
		}
	}
	/**
	 * method to refresh Element of the table
	 */
	public void refreshElement() {
		// Replays each row's pixel values through setValueAt, so all derived fields and offsets
		// follow the tab's current bytes per pixel; each call also saves unless import mode is on.
		for (int i = 0; i < m_macDataVector.size(); i++) {
			Data rowData = (Data) m_macDataVector.get(i);
			setValueAt(rowData.getFirstPix(), i, 1);
			setValueAt(rowData.getLastPix(), i, 2);
		}
	}
		/** method to calculate memory usage and gain */
	private String memorySize() {
		int last_pixel = 0;
		int last_line = 0;
		double memory_size = 0;
		String memorySizeString="";

			for (int i = 0; i < 1024; i++) {
				Data rowData = (Data) m_macDataVector.get(i);

				if(!(rowData.getFirstPix() == 0 && rowData.getLastPix() == 0)) {
					memory_size+=rowData.getLastBlock()-rowData.getFirstBlock()+1;

					if(i>last_line)
						last_line = i;

					if(rowData.getLastPix() > last_pixel)
						last_pixel = rowData.getLastPix();
				}
			}
			last_line+=1;
			last_pixel+=1;

			memorySizeString="Memory Size : " + (int) (memory_size*16) +"Bytes";
			memorysizevalue=(int) (memory_size*16);

			// Gain is the full rectangle's bytes minus the bytes of the used blocks, in whole
			// KBytes. Row 0 with lastPix 199 at 2 bytes per pixel gives 200*1*2 = 400; subtracting
			// 13 blocks of 16 (208) leaves 192, which truncates to 0.
			gainValue	=GFXMMUConstants.GAIN_LABEL + (int)((last_pixel*last_line*tabOfLutConfiguration.getBytesPerPixel() - (memory_size*16))/1024) +" KBytes";


		return memorySizeString;
	}
	public int getMemorysizevalue() {
		return memorysizevalue;
	}

	/**
	 * @param b true while importing, which skips saving after each edit
	 */
	void setImport(boolean b) {
		isImport =b ;		
	}

}
