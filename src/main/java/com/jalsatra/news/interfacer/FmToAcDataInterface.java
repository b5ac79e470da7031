/*
 * Lets a caller pass a data string to the implementer and signal a boolean change flag to it.
 */
package com.jalsatra.news.interfacer;

public interface FmToAcDataInterface {
	public void transmitData(String data);
	public void isChange(boolean tishi);
}
