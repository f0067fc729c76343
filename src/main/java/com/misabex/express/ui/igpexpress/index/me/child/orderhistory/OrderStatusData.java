/*
 * Holds the list of order statuses; each Status is Parcelable, so it can be passed in an Intent or
 * Bundle and rebuilt on the other side.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The order statuses, one tab each.
 */
public class OrderStatusData {

    private List<Status> statuses;

    public List<Status> getStatuses() {
        return statuses;
    }

    public static class Status implements Parcelable {

        private String status;
        private String title;

        public Status() {
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes status then title; the Parcel constructor reads them in that same order, and
         * swapping either side would mix up the two fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.status);
            dest.writeString(this.title);
        }

        protected Status(Parcel in) {
            this.status = in.readString();
            this.title = in.readString();
        }

        /**
         * Android looks up this static CREATOR field to rebuild a Status from a parcel or to make
         * arrays of it.
         */
        public static final Creator<Status> CREATOR = new Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel source) {
                return new Status(source);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };
    }
}
