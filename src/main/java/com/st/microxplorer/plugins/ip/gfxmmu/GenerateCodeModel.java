package com.st.microxplorer.plugins.ip.gfxmmu;

import java.util.ArrayList;
import java.util.List;

/**
 * Values passed to the LUT header template: four define strings and the list of LUT values.
 */
class GenerateCodeModel
{
	private String GFXMMU_FB_SIZE;
	private String GFXMMU_LUT_FIRST;
	private String GFXMMU_LUT_LAST;
	private String GFXMMU_LUT_SIZE;
	/**
	 * Starts as an empty list, so getListOfValue is non-null unless setListOfValue is given null.
	 */
	List<String> listOfValue = new ArrayList<>();

	public GenerateCodeModel(String GFXMMU_FB_SIZE, String GFXMMU_LUT_FIRST, String GFXMMU_LUT_LAST,String GFXMMU_LUT_SIZE) {

		this.GFXMMU_FB_SIZE=GFXMMU_FB_SIZE;
		this.GFXMMU_LUT_FIRST=GFXMMU_LUT_FIRST;
		this.GFXMMU_LUT_LAST=GFXMMU_LUT_LAST;
		this.GFXMMU_LUT_SIZE=GFXMMU_LUT_SIZE;
	}

	/**
	 * @return the GFXMMU_FB_SIZE
	 */
	public String getGFXMMU_FB_SIZE() {
		return GFXMMU_FB_SIZE;
	}

	/**
	 * @param GFXMMU_FB_SIZE the GFXMMU_FB_SIZE to set
	 */
	public void setGFXMMU_FB_SIZE(String GFXMMU_FB_SIZE) {
		this.GFXMMU_FB_SIZE = GFXMMU_FB_SIZE;
	}

	/**
	 * @return the GFXMMU_LUT_FIRST
	 */
	public String getGFXMMU_LUT_FIRST() {
		return GFXMMU_LUT_FIRST;
	}

	/**
	 * @param GFXMMU_LUT_FIRST the GFXMMU_LUT_FIRST to set
	 */
	public void setGFXMMU_LUT_FIRST(String GFXMMU_LUT_FIRST) {
		this.GFXMMU_LUT_FIRST = GFXMMU_LUT_FIRST;
	}

	/**
	 * @return the GFXMMU_LUT_LAST
	 */
	public String getGFXMMU_LUT_LAST() {
		return GFXMMU_LUT_LAST;
	}

	/**
	 * @param GFXMMU_LUT_LAST the GFXMMU_LUT_LAST to set
	 */
	public void setGFXMMU_LUT_LAST(String GFXMMU_LUT_LAST) {
		this.GFXMMU_LUT_LAST = GFXMMU_LUT_LAST;
	}

	/**
	 * @return the GFXMMU_LUT_SIZE
	 */
	public String getGFXMMU_LUT_SIZE() {
		return GFXMMU_LUT_SIZE;
	}

	/**
	 * @param GFXMMU_LUT_SIZE the GFXMMU_LUT_SIZE to set
	 */
	public void setGFXMMU_LUT_SIZE(String GFXMMU_LUT_SIZE) {
		this.GFXMMU_LUT_SIZE = GFXMMU_LUT_SIZE;
	}

	/**
	 * @return the listOfValue
	 */
	public List<String> getListOfValue() {
		return listOfValue;
	}

	/**
	 * @param listOfValue the listOfValue to set
	 */
	public void setListOfValue(List<String> listOfValue) {
		this.listOfValue = listOfValue;
	}
}
