/*
 * Holds one size option by name and carries it between screens as a Parcelable.
 */
package com.misabex.express.ui.igpexpress.product.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A size option of a product.
 */
public class ProductOption implements Parcelable {

    private String name;

    public ProductOption() {
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is the only field written, so it is the only field the Parcel constructor reads
        // back.
        dest.writeString(this.name);
    }

    protected ProductOption(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild options from a parcel.
     */
    public static final Creator<ProductOption> CREATOR = new Creator<ProductOption>() {
        @Override
        public ProductOption createFromParcel(Parcel source) {
            return new ProductOption(source);
        }

        @Override
        public ProductOption[] newArray(int size) {
            return new ProductOption[size];
        }
    };
}
