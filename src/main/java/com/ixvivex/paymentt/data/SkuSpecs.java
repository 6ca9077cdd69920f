package com.ixvivex.paymentt.data;

import java.util.ArrayList;

/**
 * A spec of a goods item with its values, and also one value.
 */
public class SkuSpecs {

    private String spec_id;
    private String name;
    private String value;
    private String image;
    private boolean selected;
    private String value_id;
    private ArrayList<SkuSpecs> values;

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<SkuSpecs> getValues() {
        return values;
    }

    public void setValues(ArrayList<SkuSpecs> values) {
        this.values = values;
    }

    /** The value id is kept as the text the server sends; the spec picker reads it as a number. */
    public int getValue_id() {
        return Integer.parseInt(value_id);
    }

    public void setValue_id(String value_id) {
        this.value_id = value_id;
    }
}
