/*
 * Plain holder for a Type, a Name, two ID strings BId and FId, and their index numbers
 * BActiveIndex and FActiveIndex, all set by the constructor.
 */
package com.tt.object;

public class Ads {

	public int Type;
	public String Name;
	public String BId;
	public String FId;
	public int BActiveIndex;
	public int FActiveIndex;

	public Ads(int _Type, String _BId, String _FId, String _Name, int _BActiveIndex, int _FActiveIndex) {
		Type = _Type;
		Name = _Name;
		BId = _BId;
		FId = _FId;
		BActiveIndex = _BActiveIndex;
		FActiveIndex = _FActiveIndex;
	}

}
