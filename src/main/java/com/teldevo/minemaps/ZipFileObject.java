/*
 * Plain holder pairing an integer index with a name.
 */
package com.teldevo.minemaps;

public class ZipFileObject {
	public int Index = 0;
	public String Name = "";
}
