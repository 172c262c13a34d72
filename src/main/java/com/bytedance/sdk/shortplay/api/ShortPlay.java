/*
 * A Parcelable value object for one short drama and its categories. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. Each
 * nested ShortPlayCategory is flattened and rebuilt the same way through its own CREATOR.
 */
package com.bytedance.sdk.shortplay.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 短剧数据类
 */
public class ShortPlay implements Parcelable {

    /**
     * 该常量数字匹配字段{@link #progressState}
     */
    public static final int PROGRESS_STATE_END = 1;
    /**
     * Values for progressState. The constructor stores any int without checking that it is 1 or 2.
     */
    public static final int PROGRESS_STATE_NOT_END = 2;

    /**
     * 短剧id
     */
    public final long id;
    /**
     * 短剧标题
     */
    public final String title;
    /**
     * 该短剧的集数
     */
    public final int total;
    /**
     * Not final and starts as an empty list. The Parcel constructor replaces it with the list read
     * from the parcel.
     */
    public ArrayList<ShortPlayCategory> categories = new ArrayList<>();
    /**
     * 见{@link #PROGRESS_STATE_NOT_END}/{@link #PROGRESS_STATE_END}
     */
    public final int progressState;
    public final String desc;
    public final String coverImage;
    public final String language;

    public ShortPlay(long id, String title, int total, int progressState, String desc, String coverImage, String language) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.progressState = progressState;
        this.desc = desc;
        this.coverImage = coverImage;
        this.language = language;
    }

    public ShortPlay(Parcel in) {
        // Reads must follow writeToParcel's order exactly: long, string, int, int, string, string,
        // string, then the typed list. Reordering either side shifts every field read after the
        // change.
        id = in.readLong();
        title = in.readString();
        total = in.readInt();
        progressState = in.readInt();
        desc = in.readString();
        coverImage = in.readString();
        language = in.readString();
        categories = in.createTypedArrayList(ShortPlayCategory.CREATOR);
    }

    /**
     * Lets Parcel rebuild a ShortPlay and allocate typed arrays of it.
     */
    public static final Creator<ShortPlay> CREATOR = new Creator<ShortPlay>() {
        @Override
        public ShortPlay createFromParcel(Parcel in) {
            return new ShortPlay(in);
        }

        @Override
        public ShortPlay[] newArray(int size) {
            return new ShortPlay[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeInt(total);
        dest.writeInt(progressState);
        dest.writeString(desc);
        dest.writeString(coverImage);
        dest.writeString(language);
        // Written last to match the read order. Each element is flattened by
        // ShortPlayCategory.writeToParcel.
        dest.writeTypedList(categories);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A category id and name, parcelled as a long followed by a string, in the same order on both
     * sides.
     */
    public static class ShortPlayCategory implements Parcelable {
        public final long id;
        public final String name;

        public ShortPlayCategory(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public ShortPlayCategory(Parcel in) {
            id = in.readLong();
            name = in.readString();
        }

        public static final Creator<ShortPlayCategory> CREATOR = new Creator<ShortPlayCategory>() {
            @Override
            public ShortPlayCategory createFromParcel(Parcel in) {
                return new ShortPlayCategory(in);
            }

            @Override
            public ShortPlayCategory[] newArray(int size) {
                return new ShortPlayCategory[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

}
