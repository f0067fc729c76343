/*
 * Holds one order for display and passes it between screens as a Parcelable. writeToParcel and the
 * Parcel constructor move the fields in one fixed order: five strings, two ints, the address and
 * bank info as Parcelables, the three bean lists, then the three payment beans as single values.
 * The nested beans are Serializable, so the parcel's list and value writers can carry them without
 * Parcelable code of their own.
 */
package com.misabex.express.ui.igpexpress.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.misabex.express.ui.entity.Address;
import com.misabex.express.ui.entity.BankInfo;

import java.io.Serializable;
import java.util.List;

/**
 * One order with its lines, totals, history, bank details and what may still be done with it.
 * The nested beans travel in the parcel as Serializable values.
 */
public class OrderDetailData implements Parcelable {

    private String order_id;
    private String date_added;
    private String shipping_method;
    private String payment_method;
    private String comment;
    /**
     * Both kept as ints exactly as set; nothing here maps their values to meanings.
     */
    private int refund_status;
    private int is_can_paid;
    private Address shipping_address;
    private BankInfo bank_info;
    private List<ProductsBean> products;
    private List<TotalsBean> totals;
    private List<HistoriesBean> histories;
    /**
     * One PayBean per payment method; any of them may be null, and the parcel code carries null
     * through writeValue and readValue unchanged.
     */
    private PayBean paypal;
    private PayBean paydollar;
    private PayBean stripe;

    public OrderDetailData() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getDate_added() {
        return date_added;
    }

    public String getShipping_method() {
        return shipping_method;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getComment() {
        return comment;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public int getIs_can_paid() {
        return is_can_paid;
    }

    public Address getShipping_address() {
        return shipping_address;
    }

    public BankInfo getBank_info() {
        return bank_info;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public List<TotalsBean> getTotals() {
        return totals;
    }

    public List<HistoriesBean> getHistories() {
        return histories;
    }

    public PayBean getPaypal() {
        return paypal;
    }

    public PayBean getPaydollar() {
        return paydollar;
    }

    public PayBean getStripe() {
        return stripe;
    }

    /**
     * Serializable so writeList can store each line; a line class that was neither Parcelable,
     * Serializable nor another parcel-known type would make writeToParcel throw.
     */
    public static class ProductsBean implements Serializable {

        private String name;
        private String model;
        private String quantity;
        private String unit_price;
        private String total_price;
        private String option_name;
        private String option_value;
        private String option_color;
        private String image_cover;

        public String getName() {
            return name;
        }

        public String getModel() {
            return model;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getOption_name() {
            return option_name;
        }

        public String getOption_value() {
            return option_value;
        }

        public String getOption_color() {
            return option_color;
        }

        public String getImage_cover() {
            return image_cover;
        }
    }

    public static class TotalsBean implements Serializable {

        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    public static class HistoriesBean implements Serializable {

        private String date_added;
        private String status;
        private String comment;

        public String getDate_added() {
            return date_added;
        }

        public String getStatus() {
            return status;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * The amount to pay with one payment method, as a plain decimal string.
     */
    public static class PayBean implements Serializable {

        private String pay;

        public String getPay() {
            return pay;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a read at the same position in the Parcel constructor; adding, removing
     * or reordering a field means changing both together, or later fields are read from the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_id);
        dest.writeString(this.date_added);
        dest.writeString(this.shipping_method);
        dest.writeString(this.payment_method);
        dest.writeString(this.comment);
        dest.writeInt(this.refund_status);
        dest.writeInt(this.is_can_paid);
        // writeParcelable records the class name with the object and writes a null marker for a
        // missing address or bank info, which readParcelable turns back into null.
        dest.writeParcelable(this.shipping_address, flags);
        dest.writeParcelable(this.bank_info, flags);
        // writeList writes the size, or -1 for a null list, then each element through writeValue;
        // here the elements go as Serializable data.
        dest.writeList(this.products);
        dest.writeList(this.totals);
        dest.writeList(this.histories);
        dest.writeValue(this.paypal);
        dest.writeValue(this.paydollar);
        dest.writeValue(this.stripe);
    }

    /**
     * The unchecked warning comes from readArrayList, which returns a raw ArrayList assigned to
     * the typed list fields.
     */
    @SuppressWarnings("unchecked")
    protected OrderDetailData(Parcel in) {
        // The app's class loader, so Address, BankInfo and the nested beans can be found while
        // unparcelling.
        ClassLoader loader = OrderDetailData.class.getClassLoader();
        this.order_id = in.readString();
        this.date_added = in.readString();
        this.shipping_method = in.readString();
        this.payment_method = in.readString();
        this.comment = in.readString();
        this.refund_status = in.readInt();
        this.is_can_paid = in.readInt();
        this.shipping_address = in.readParcelable(loader);
        this.bank_info = in.readParcelable(loader);
        // A null list written by writeList comes back as null here, not as an empty list.
        this.products = in.readArrayList(loader);
        this.totals = in.readArrayList(loader);
        this.histories = in.readArrayList(loader);
        // readValue returns Object, so the cast is needed; it succeeds for null and for the
        // PayBean that writeValue stored.
        this.paypal = (PayBean) in.readValue(loader);
        this.paydollar = (PayBean) in.readValue(loader);
        this.stripe = (PayBean) in.readValue(loader);
    }

    /**
     * Android reads this static CREATOR to rebuild the order from a parcel, for example when it
     * arrives as an Intent extra.
     */
    public static final Creator<OrderDetailData> CREATOR = new Creator<OrderDetailData>() {
        @Override
        public OrderDetailData createFromParcel(Parcel source) {
            return new OrderDetailData(source);
        }

        @Override
        public OrderDetailData[] newArray(int size) {
            return new OrderDetailData[size];
        }
    };
}
