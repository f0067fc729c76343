/*
 * Holds a count and a list of uploaded images; each Result keeps an album id and number, a
 * thumbnail, a topic, and its size and file type, all as text.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myimages;

import java.util.List;

/**
 * The account's uploaded images.
 */
public class AccountAlbumData {

    private int total;
    private List<Result> results;

    public int getTotal() {
        return total;
    }

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        private String album_id;
        private String album_no;
        private String thumb;
        private String topic;
        /**
         * Sizes and extension stay as strings exactly as set; nothing here parses them, so any
         * arithmetic must convert them and handle bad text itself.
         */
        private String size_pixel;
        private String file_size;
        private String file_ext;

        public String getAlbum_id() {
            return album_id;
        }

        public String getAlbum_no() {
            return album_no;
        }

        public String getThumb() {
            return thumb;
        }

        public String getTopic() {
            return topic;
        }

        public String getSize_pixel() {
            return size_pixel;
        }

        public String getFile_size() {
            return file_size;
        }

        public String getFile_ext() {
            return file_ext;
        }
    }
}
