package org.elvavo.libs.executeonce;

public final class R
{
	/**
	 * This class is uninstantiable
	 */
	private R()
	{
	}
}
