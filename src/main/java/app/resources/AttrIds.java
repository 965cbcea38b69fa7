/*
 * Holds one attribute resource id as a compile-time int constant.
 */
package app.resources;

public abstract class AttrIds
{
	public static final int ATTR_ID = 0x7f0403a4;
}
