/*
 * Carries a category's id and name and makes it Parcelable so it can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must keep the same field order, id then name.
 */
package com.misabex.express.ui.igpexpress.index.category.child;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product category of the menu; category_id is sent back as the product list's path.
 */
public class Category implements Parcelable {

    private String category_id;
    private String name;

    public Category() {
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_id);
        dest.writeString(this.name);
    }

    /**
     * Reads in the order writeToParcel writes; swapping either side would put the name into
     * category_id.
     */
    protected Category(Parcel in) {
        this.category_id = in.readString();
        this.name = in.readString();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
