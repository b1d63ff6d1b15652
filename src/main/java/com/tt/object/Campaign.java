/*
 * Name, Url and Icon holder; the constructor takes Url before Icon.
 */
package com.tt.object;

public class Campaign {
	public String Name;
	public String Icon;
	public String Url;
	
	public Campaign(String _Name, String _Url, String _Icon){
		Name = _Name;
		Icon = _Icon;
		Url  = _Url;
	}
}
