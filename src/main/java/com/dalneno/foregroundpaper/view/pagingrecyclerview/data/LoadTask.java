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
		// A refresh requests startPage; otherwise the current pageIndex, read on the worker
		// thread.
		final int     index = loader.pageIndex, request;
		request = refresh ? loader.startPage : index;
		loader.dataSource.loadPage(loader, request, loader.getPageSize());
	}
}
