/*
 * Holds one quantity tier of a product with its numeric price and two price strings, and can be
 * passed between Android components as a Parcelable; the bottom sheet lists these tiers and hands
 * the chosen one back.
 */
package com.misabex.express.ui.igpexpress.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductQuantity implements Parcelable {

    private String quantity;
    private String price_ys;
    private double price;
    private String price_format;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getPrice_ys() {
        return price_ys;
    }

    public void setPrice_ys(String price_ys) {
        this.price_ys = price_ys;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPrice_format() {
        return price_format;
    }

    public void setPrice_format(String price_format) {
        this.price_format = price_format;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.quantity);
        dest.writeString(this.price_ys);
        dest.writeDouble(this.price);
        dest.writeString(this.price_format);
    }

    public ProductQuantity() {
    }

    protected ProductQuantity(Parcel in) {
        this.quantity = in.readString();
        this.price_ys = in.readString();
        this.price = in.readDouble();
        this.price_format = in.readString();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel, and single instances
     * come from the protected constructor.
     */
    public static final Parcelable.Creator<ProductQuantity> CREATOR = new Parcelable.Creator<ProductQuantity>() {
        @Override
        public ProductQuantity createFromParcel(Parcel source) {
            return new ProductQuantity(source);
        }

        @Override
        public ProductQuantity[] newArray(int size) {
            return new ProductQuantity[size];
        }
    };
}
