package com.valrivio.recipe.logic.address.model;

import java.util.List;

/**
 * A province of assets/address.json: {"p": name, "c": [cities]}.
 */
public class Province {

    private String p;
    private List<City> c;

    public String getP() {
        return p;
    }

    public List<City> getC() {
        return c;
    }
}
