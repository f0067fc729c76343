/*
 * Holds an address's fields and carries them between screens as a Parcelable. writeToParcel writes
 * the fifteen strings and then is_default in one fixed order. The Parcel constructor reads them
 * back in that same order, and CREATOR uses it to rebuild an Address. A new field has to go at the
 * same spot in both methods.
 */
package com.misabex.express.ui.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A postal address of the account (also an order's shipping address, which carries telephone).
 */
public class Address implements Parcelable {

    private String address_id;
    private String firstname;
    private String lastname;
    private String phone;
    private String telephone;
    private String company;
    private String city;
    private String address_1;
    private String address_2;
    private String postcode;
    private String country;
    private String country_id;
    private String zone;
    private String zone_id;
    private String zone_code;
    /**
     * Stored as the int received; nothing in this class limits it to particular values.
     */
    private int is_default;

    /**
     * Leaves every string null and is_default 0, for building an address field by field through
     * the setters.
     */
    public Address() {
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress_1() {
        return address_1;
    }

    public void setAddress_1(String address_1) {
        this.address_1 = address_1;
    }

    public String getAddress_2() {
        return address_2;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setZone_code(String zone_code) {
        this.zone_code = zone_code;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in Address(Parcel). A Parcel carries no field
        // names, so swapping two lines on one side only would, for example, put firstname into
        // lastname.
        dest.writeString(this.address_id);
        dest.writeString(this.firstname);
        dest.writeString(this.lastname);
        dest.writeString(this.phone);
        dest.writeString(this.telephone);
        dest.writeString(this.company);
        dest.writeString(this.city);
        dest.writeString(this.address_1);
        dest.writeString(this.address_2);
        dest.writeString(this.postcode);
        dest.writeString(this.country);
        dest.writeString(this.country_id);
        dest.writeString(this.zone);
        dest.writeString(this.zone_id);
        dest.writeString(this.zone_code);
        // The int goes last, after all fifteen strings; moving it on one side shifts every value
        // read after it.
        dest.writeInt(this.is_default);
    }

    /**
     * Protected, so other code rebuilds addresses through CREATOR. It reads strictly in write
     * order, and a string written as null reads back as null.
     */
    protected Address(Parcel in) {
        this.address_id = in.readString();
        this.firstname = in.readString();
        this.lastname = in.readString();
        this.phone = in.readString();
        this.telephone = in.readString();
        this.company = in.readString();
        this.city = in.readString();
        this.address_1 = in.readString();
        this.address_2 = in.readString();
        this.postcode = in.readString();
        this.country = in.readString();
        this.country_id = in.readString();
        this.zone = in.readString();
        this.zone_id = in.readString();
        this.zone_code = in.readString();
        this.is_default = in.readInt();
    }

    /**
     * The platform finds this static field by the name CREATOR when it unparcels an Address, for
     * example from an Intent extra.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            // Returns an array of the given size filled with nulls, used when a typed Address
            // array is read from a parcel.
            return new Address[size];
        }
    };
}
