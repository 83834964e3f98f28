/*
 * Runs on the main thread, reports the finished load to the callback, and then clears loading so
 * the next load call is accepted.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.data;

class NotifyTask implements Runnable {

	final DataLoader  loader;

	NotifyTask(DataLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.callback != null) {
			loader.callback.onLoaded(loader, loader.refresh);
		}
		loader.loading = false;
	}
}
