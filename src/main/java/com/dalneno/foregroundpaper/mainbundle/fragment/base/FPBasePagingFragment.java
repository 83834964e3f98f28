package com.dalneno.foregroundpaper.mainbundle.fragment.base;

import com.dalneno.foregroundpaper.view.pagingrecyclerview.BasePagingRecyclerFragment;

/**
 * 封装一个自己的BasePagingFragment
 */
public abstract class FPBasePagingFragment<T> extends BasePagingRecyclerFragment<T> {

}
