/*
 * Runnable that starts the given intent from the given context when it runs, so an activity launch
 * can be posted or delayed.
 */
package com.mivorio.dev689035.app714766;

import android.content.Context;
import android.content.Intent;

/**
 * Starts a new activity with the intent.
 */
public final class StartActivityRunnable implements Runnable {
	private final Context context;
	private final Intent intent;
	
	public StartActivityRunnable(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}
	
	@Override
	public final void run() {
		this.context.startActivity(this.intent);
	}
}
