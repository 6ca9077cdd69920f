/*
 * Holds one region entry as three text fields with plain accessors; there is no parent field, so
 * any tree is built by the caller.
 */
package com.ixvivex.paymentt.data;

/**
 * One region of the server's region tree (province, city, district, street).
 */
public class AddressOnline {

    private String id;
    private String regionName;
    /**
     * The level is text, not a number, so compare it as a string or parse it first.
     */
    private String regionLevel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(String regionLevel) {
        this.regionLevel = regionLevel;
    }
}
