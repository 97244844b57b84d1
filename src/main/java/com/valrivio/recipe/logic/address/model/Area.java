package com.valrivio.recipe.logic.address.model;

/**
 * An area (district) of assets/address.json: {"s": name}.
 */
public class Area {

    private String s;

    public String getS() {
        return s;
    }
}
