/*
 * Mutable message record; Type defaults to -1 and every string to empty.
 */
package com.tt.object;

public class Message {
	public int Type = -1;
	public String Version = "";
	public String Title = "";
	public String Message = "";
	public String Url = "";
}
