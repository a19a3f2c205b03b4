/*
 * Wraps one topic name as a Parcelable for passing between screens: writeToParcel writes the name
 * as a single string, and CREATOR rebuilds the topic through the Parcel constructor.
 */
package com.garronex.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A moment topic; its name is the moments' "tag".
 */
public class TopicData implements Parcelable {
    private final String topicName;

    public TopicData(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Reads the one string writeToParcel wrote; the two must stay in step.
     */
    protected TopicData(Parcel in) {
        topicName = in.readString();
    }

    public static final Creator<TopicData> CREATOR = new Creator<TopicData>() {
        @Override
        public TopicData createFromParcel(Parcel in) {
            return new TopicData(in);
        }

        @Override
        public TopicData[] newArray(int size) {
            return new TopicData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(topicName);
    }

    public String getTopicName() {
        return topicName;
    }
}
