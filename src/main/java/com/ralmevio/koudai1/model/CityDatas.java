/*
 * Carries two separate City lists, common_cities and normal_cities; both start null, and each
 * getter hands back the stored list itself, so any change made to a returned list is seen here
 * too.
 */
package com.ralmevio.koudai1.model;

import java.io.Serializable;
import java.util.List;

public class CityDatas implements Serializable{
    private List<City> common_cities;
    private List<City> normal_cities;

    public List<City> getCommon_cities() {
        return common_cities;
    }

    public void setCommon_cities(List<City> common_cities) {
        this.common_cities = common_cities;
    }

    public List<City> getNormal_cities() {
        return normal_cities;
    }

    public void setNormal_cities(List<City> normal_cities) {
        this.normal_cities = normal_cities;
    }
}
