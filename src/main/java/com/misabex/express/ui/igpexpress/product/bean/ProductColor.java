/*
 * Holds one colour swatch as two strings and carries it across screens as a Parcelable.
 */
package com.misabex.express.ui.igpexpress.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A colour swatch of a product: hex ("#RRGGBB" or "#transparent"), and status "1" if pickable.
 */
public class ProductColor implements Parcelable {

    private String hex;
    private String status;

    public ProductColor() {
    }

    public String getHex() {
        return hex;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes hex then status; the Parcel constructor reads them back in the same order, so both
     * must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hex);
        dest.writeString(this.status);
    }

    protected ProductColor(Parcel in) {
        this.hex = in.readString();
        this.status = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild a swatch, or an array of them, from a parcel.
     */
    public static final Creator<ProductColor> CREATOR = new Creator<ProductColor>() {
        @Override
        public ProductColor createFromParcel(Parcel source) {
            return new ProductColor(source);
        }

        @Override
        public ProductColor[] newArray(int size) {
            return new ProductColor[size];
        }
    };
}
