/*
 * Gson model of a response whose live_streams array holds objects with a video_id; a field absent
 * from the JSON stays null.
 */
package com.dravirex.common.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveStreamPojo {
    @SerializedName("live_streams")
    public List<LiveStream> liveStreams;

    public static class LiveStream {
        @SerializedName("video_id")
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }
}
