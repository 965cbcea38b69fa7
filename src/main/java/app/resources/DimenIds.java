/*
 * Holds three dimension resource ids as compile-time int constants.
 */
package app.resources;

public abstract class DimenIds
{
	public static final int FIRST_ID = 0x7f070098;
	public static final int SECOND_ID = 0x7f070099;
	public static final int THIRD_ID = 0x7f07009a;
}
