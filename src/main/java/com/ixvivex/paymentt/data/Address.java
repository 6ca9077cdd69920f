/*
 * Holds one address record as five text fields that callers fill through setters and read through
 * getters; nothing here checks, trims or combines them.
 */
package com.ixvivex.paymentt.data;

/**
 * One delivery address of the user.
 */
public class Address {

    private String id;
    private String name;
    private String phone;
    /**
     * Kept apart from street; neither value is built from the other, so a full address line must
     * be joined by the caller.
     */
    private String address;
    private String street;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
