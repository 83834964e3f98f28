/*
 * Runs on the worker thread and asks the data source for one page of the loader's page size:
 * startPage on a refresh, otherwise pageIndex.
 */
package com.dalneno.foregroundpaper.view.pagingrecyclerview.data;

class LoadTask implements Runnable {

	final DataLoader  loader;
	final boolean     refresh;

	LoadTask(DataLoader loader, boolean refresh) {
		this.loader = loader;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		int page = refresh ? loader.startPage : loader.pageIndex;
		loader.dataSource.loadPage(loader, page, loader.getPageSize());
	}
}
