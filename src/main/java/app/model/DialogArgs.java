/*
 * Groups a Context, an untyped List, an argument Bundle and a RepeatDialog into one object, and
 * the constructor fixes all four field references. The List is raw, so its element type is not
 * checked.
 */
package app.model;

import app.dialogs.RepeatDialog;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class DialogArgs
{
	private final Context                            context;
	private final List                               items;
	private final Bundle                             args;
	private final RepeatDialog                       target;

	public DialogArgs(final Context context,
					  final List items,
					  final Bundle args,
					  final RepeatDialog target)
	{
		this.context = context;
		this.items = items;
		this.args = args;
		this.target = target;
	}
}
