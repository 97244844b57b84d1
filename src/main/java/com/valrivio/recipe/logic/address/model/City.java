package com.valrivio.recipe.logic.address.model;

import java.util.List;

/**
 * A city of assets/address.json: {"n": name, "a": [areas]}.
 */
public class City {

    private String n;
    private List<Area> a;

    public String getN() {
        return n;
    }

    public List<Area> getA() {
        return a;
    }
}
