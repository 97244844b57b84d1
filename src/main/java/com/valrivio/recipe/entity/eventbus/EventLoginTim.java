/*
 * Empty event type whose class alone carries the signal; it holds no data.
 */
package com.valrivio.recipe.entity.eventbus;

public class EventLoginTim {
}
