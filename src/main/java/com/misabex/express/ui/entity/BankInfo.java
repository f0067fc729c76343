/*
 * Carries bank-transfer details as seven strings and a list of strings, and can travel between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, since Parcel data is positional with no names. CREATOR is what the
 * framework calls to rebuild an instance from that data.
 */
package com.misabex.express.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BankInfo implements Parcelable {
    private String country_id;
    private String currency_code;
    /**
     * Kept as a String like total; this class does no numeric parsing.
     */
    private String decimal_place;
    private String bank_name;
    private String bank_account;
    private String account_name;
    private String total;
    private List<String > bank_transfer;

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public String getDecimal_place() {
        return decimal_place;
    }

    public void setDecimal_place(String decimal_place) {
        this.decimal_place = decimal_place;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<String> getBank_transfer() {
        return bank_transfer;
    }

    public void setBank_transfer(List<String> bank_transfer) {
        this.bank_transfer = bank_transfer;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is the seven strings in declaration order, then the list; adding a field here
        // without adding its read at the same position in BankInfo(Parcel) shifts every later
        // value onto the wrong field.
        dest.writeString(this.country_id);
        dest.writeString(this.currency_code);
        dest.writeString(this.decimal_place);
        dest.writeString(this.bank_name);
        dest.writeString(this.bank_account);
        dest.writeString(this.account_name);
        dest.writeString(this.total);
        dest.writeStringList(this.bank_transfer);
    }

    public BankInfo() {
    }

    protected BankInfo(Parcel in) {
        this.country_id = in.readString();
        this.currency_code = in.readString();
        this.decimal_place = in.readString();
        this.bank_name = in.readString();
        this.bank_account = in.readString();
        this.account_name = in.readString();
        this.total = in.readString();
        // createStringArrayList pairs with writeStringList and returns an ArrayList; a null list
        // written by writeStringList comes back as null.
        this.bank_transfer = in.createStringArrayList();
    }

    /**
     * Used when a BankInfo is read back from a Parcel, for example from Intent extras; newArray
     * only allocates an array of the requested size.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel source) {
            return new BankInfo(source);
        }

        @Override
        public BankInfo[] newArray(int size) {
            return new BankInfo[size];
        }
    };
}
