package com.albelix.welveTra.modal;

/**
 * A row of the price breakdown shown on the GS schedule details.
 */
public class PriceInfo {
    public String title;
    public double value;
    public boolean highlighted;
    public float textSize = 14f;

    public PriceInfo(String title, double value, boolean highlighted) {
        this.title = title;
        this.value = value;
        this.highlighted = highlighted;
    }
}
