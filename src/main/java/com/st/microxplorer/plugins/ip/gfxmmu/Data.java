/*
 * Holds one row of the LUT table: a rank, first and last pixel, and the values derived from them
 * (total, enable flag, first and last block, block offset), all ints starting at 0. The
 * constructors set the rank alone, set the rank with a pixel range, or copy every field from
 * another row. ModeleTable computes the derived fields and stores them through the setters.
 */
package com.st.microxplorer.plugins.ip.gfxmmu;

public class Data {

	private int rank=0;

	private int firstPix=0;

	private int lastPix=0;

	private int total=0;

	private int enable=0;

	private int firstBlock=0;

	private int lastBlock=0;

	private int blockOffset=0;

	public Data()
	{
		this.rank=0;
		this.firstPix=0;
		this.lastPix=0;
		this.total=0;
		this.enable=0;
		this.firstBlock=0;
		this.lastBlock=0;
		this.blockOffset=0;
	}

	public Data(int rank)
	{
		this.rank=rank;

	}

	public Data(int rank, int firstPix, int lastPix)
	{
		this.rank=rank;
		this.firstPix=firstPix;
		this.lastPix=lastPix;

	}

	/**
	 * Copies all eight fields through the getters; _data must not be null.
	 */
	public Data(Data _data){
		rank=_data.getRank();
		firstPix=_data.getFirstPix();
		lastPix=_data.getLastPix();
		total=_data.getTotal();
		enable=_data.getEnable();
		firstBlock=_data.getFirstBlock();
		lastBlock=_data.getLastBlock();
		blockOffset=_data.getBlockOffset();
	}

	public int getRank(){
		return rank;
	}

	public void setRank(int rank){
		this.rank=rank;
	}

	public int getFirstPix(){
		return firstPix;
	}

	public void setFirstPix(int firstPix){
		this.firstPix=firstPix;
	}

	public int getLastPix(){
		return lastPix;
	}

	public void setLastPix(int lastPix){
		this.lastPix=lastPix;
	}

	public int getTotal(){
		return total;
	}

	public void setTotal(int total){
		this.total=total;
	}

	public int getEnable(){
		return enable;
	}

	public void setEnable(int enable){
		this.enable=enable;
	}

	public int getFirstBlock(){
		return firstBlock;
	}

	public void setFirstBlock(int firstBlock){
		this.firstBlock=firstBlock;
	}

	public int getLastBlock(){
		return lastBlock;
	}

	public void setLastBlock(int lastBlock){
		this.lastBlock=lastBlock;
	}

	public int getBlockOffset(){
		return blockOffset;
	}

	public void setBlockOffset(int blockOffset){
		this.blockOffset=blockOffset;
	}

	/**
	 * Empty means first and last pixel are both 0, whatever the other fields hold; a row from
	 * pixel 0 to 5 is not empty.
	 */
	public boolean isEmptyData()
	{
		if(firstPix ==0 && lastPix ==0){
			return true;
		}
		else
		{
			return false;
		}
	}

}
