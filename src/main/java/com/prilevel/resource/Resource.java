/*
 * Three empty hooks; calling any of them here does nothing.
 */
package com.prilevel.resource;

public class Resource {

	
	public void synLoad(){}
	public void load() {}
	public void finished() {}
}
