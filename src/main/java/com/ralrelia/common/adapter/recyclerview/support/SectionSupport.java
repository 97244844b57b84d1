/*
 * Supplies the header layout, the id of its title TextView, and each item's section title.
 */
package com.ralrelia.common.adapter.recyclerview.support;

/**
 * 分组头部的布局与标题
 */
public interface SectionSupport<T> {
    int sectionHeaderLayoutId();

    int sectionTitleTextViewId();

    /**
     * 相邻且标题相同的条目归入同一组
     */
    String getTitle(T t);
}
