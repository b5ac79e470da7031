// Stand-in for the Baidu location SDK (com.baidu.location), which is not served: a point of
// interest near the location. The stand-in reports none, so no Poi is ever built by it.
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
