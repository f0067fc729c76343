/*
 * Holds a product's detail fields with plain getters and setters, and lets the object travel
 * through an Android Parcel, for example as an Intent extra. writeToParcel writes the scalar
 * fields first, then the quantity, color and option lists as typed lists, then the cover image
 * strings. The Parcel constructor reads them back in exactly the same order, which keeps every
 * field aligned. CREATOR is the hook the framework uses to rebuild instances.
 */
package com.misabex.express.ui.igpexpress.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.misabex.express.ui.igpexpress.product.bean.ProductColor;
import com.misabex.express.ui.igpexpress.product.bean.ProductOption;
import com.misabex.express.ui.igpexpress.product.bean.ProductQuantity;

import java.util.List;

public class ProductDetailData implements Parcelable {

    private String name;
    private String price;
    private String unit;
    private String price_sample;
    private String product_id;
    /**
     * Stored as a long, unlike product_id and long_id, which are strings, so it is parcelled with
     * writeLong/readLong.
     */
    private long from_product_id;
    private String long_id;
    private String model;
    private int minimum;
    private String single_color;
    private String product_time;
    private String link;
    private String is_like;
    /**
     * The list element types must be Parcelable with a CREATOR, because these lists go through
     * writeTypedList and createTypedArrayList.
     */
    private List<ProductQuantity> price_array;
    private List<ProductColor> colors;
    private List<ProductOption> options;

    private List<String> image_cover;

    public long getFrom_product_id() {
        return from_product_id;
    }

    public void setFrom_product_id(long from_product_id) {
        this.from_product_id = from_product_id;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice_sample() {
        return price_sample;
    }

    public void setPrice_sample(String price_sample) {
        this.price_sample = price_sample;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getMinimum() {
        return minimum;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
    }

    public String getSingle_color() {
        return single_color;
    }

    public void setSingle_color(String single_color) {
        this.single_color = single_color;
    }

    public String getProduct_time() {
        return product_time;
    }

    public void setProduct_time(String product_time) {
        this.product_time = product_time;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIs_like() {
        return is_like;
    }

    public void setIs_like(String is_like) {
        this.is_like = is_like;
    }

    public List<ProductQuantity> getPrice_array() {
        return price_array;
    }

    public void setPrice_array(List<ProductQuantity> price_array) {
        this.price_array = price_array;
    }

    public List<ProductColor> getColors() {
        return colors;
    }

    public void setColors(List<ProductColor> colors) {
        this.colors = colors;
    }

    public List<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(List<ProductOption> options) {
        this.options = options;
    }

    public List<String> getImage_cover() {
        return image_cover;
    }

    public void setImage_cover(List<String> image_cover) {
        this.image_cover = image_cover;
    }

    public String getLong_id() {
        return long_id;
    }

    public void setLong_id(String long_id) {
        this.long_id = long_id;
    }

    @Override
    public int describeContents() {
        // Zero tells the framework that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.unit);
        dest.writeString(this.price_sample);
        dest.writeString(this.product_id);
        dest.writeString(this.model);
        dest.writeInt(this.minimum);
        dest.writeString(this.single_color);
        dest.writeString(this.product_time);
        dest.writeString(this.link);
        dest.writeString(this.is_like);
        // long_id and from_product_id are written after is_like, not beside the fields they sit
        // near in the declarations. Any new field must be added at the same spot in both methods.
        dest.writeString(this.long_id);
        dest.writeLong(this.from_product_id);
        // writeTypedList and writeStringList record a null list as null, so null lists come back
        // as null rather than empty.
        dest.writeTypedList(this.price_array);
        dest.writeTypedList(this.colors);
        dest.writeTypedList(this.options);
        dest.writeStringList(this.image_cover);
    }

    /**
     * Leaves every field at its default (null, 0 or 0L) for setters to fill.
     */
    public ProductDetailData() {
    }

    /**
     * Reads in the same order that writeToParcel writes. Being protected, it is reached from
     * outside this class and its package through CREATOR.
     */
    protected ProductDetailData(Parcel in) {
        this.name = in.readString();
        this.price = in.readString();
        this.unit = in.readString();
        this.price_sample = in.readString();
        this.product_id = in.readString();
        this.model = in.readString();
        this.minimum = in.readInt();
        this.single_color = in.readString();
        this.product_time = in.readString();
        this.link = in.readString();
        this.is_like = in.readString();
        this.long_id = in.readString();
        this.from_product_id = in.readLong();
        // Each call builds a new ArrayList from the parcel, using the element type's CREATOR.
        this.price_array = in.createTypedArrayList(ProductQuantity.CREATOR);
        this.colors = in.createTypedArrayList(ProductColor.CREATOR);
        this.options = in.createTypedArrayList(ProductOption.CREATOR);
        this.image_cover = in.createStringArrayList();
    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<ProductDetailData> CREATOR = new Parcelable.Creator<ProductDetailData>() {
        @Override
        public ProductDetailData createFromParcel(Parcel source) {
            return new ProductDetailData(source);
        }

        @Override
        public ProductDetailData[] newArray(int size) {
            return new ProductDetailData[size];
        }
    };
}
