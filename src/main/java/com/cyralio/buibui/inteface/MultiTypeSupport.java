package com.cyralio.buibui.inteface;

/**
 * 管理多布局adapter的接口
 */
public interface MultiTypeSupport<T>

{
    /**
     * 根据数据类型返回布局id.
     *
     * @param item 数据
     * @return id （eg:R.layout.item_n ）
     */
    int getLayoutId(T item);
}
