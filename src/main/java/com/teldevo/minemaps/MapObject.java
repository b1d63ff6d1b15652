/*
 * Holds one list row, either a downloadable map or an ad when IsAds is true. The no-argument form
 * leaves Creator null and the strings empty.
 */
package com.teldevo.minemaps;

import com.tt.object.AbsObject;

public class MapObject extends AbsObject {
	public String Html = "";
	public String Icon = "";
	public String Map = "";
	public boolean IsAds = false;
	public String Creator;

	public MapObject(int Id, int Type, String Name, String Creator,
			String Icon, String Html, String Map, boolean IsAds) {
		super(Id, Type, Name);
		this.Html = Html;
		this.Icon = Icon;
		this.Map = Map;
		this.IsAds = IsAds;
		this.Creator = Creator;
	}

	public MapObject() {
	}
}
