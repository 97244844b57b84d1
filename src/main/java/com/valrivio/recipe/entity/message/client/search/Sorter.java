/*
 * Generic, serializable sort spec that pairs a sort field of any type T with a Bool flag saying
 * whether the order is ascending.
 */
package com.valrivio.recipe.entity.message.client.search;

import com.valrivio.recipe.entity.enums.Bool;

import java.io.Serializable;

/**
 * <p>
 * 排序类
 * </p>
 */
public class Sorter<T> implements Serializable {

  private static final long serialVersionUID = 7949748448017633453L;

  /**
   * 排序字段
   */
  private T sortField;

  /**
   * 是否升序
   */
  private Bool asc;

  /**
   * The only constructor takes both values, so there is no no-argument constructor. Asc uses the
   * project's Bool type rather than boolean, so it may also hold null.
   */
  public Sorter(T sortField, Bool asc) {
    this.sortField = sortField;
    this.asc = asc;
  }

  public T getSortField() {
    return sortField;
  }

  public void setSortField(T sortField) {
    this.sortField = sortField;
  }

  public Bool getAsc() {
    return asc;
  }

  public void setAsc(Bool asc) {
    this.asc = asc;
  }

}
