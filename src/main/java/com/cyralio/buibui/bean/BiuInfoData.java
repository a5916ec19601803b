/*
 * Gson model of one post's detail. Unlike the list responses, data.lists here is a single object,
 * mapped to homeLists, and the post carries no comments. The counts and the like flag have
 * setters, so they can be changed in place on the loaded copy.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Post detail: data.lists is one post.
 */
public class BiuInfoData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * A JSON object, not an array. Gson leaves it null when the lists key is missing, so check
         * it before reading the post.
         */
        @SerializedName("lists")
        public HomeList homeLists;

        public HomeList getHomeLists() {
            return homeLists;
        }

        /**
         * One post in full. listImage holds file names (for a video post, the video file).
         */
        public class HomeList implements Serializable {

            public String id;
            public String user_id;
            public String name;
            public String user_litpic;
            public String type;
            public String content;
            public String litpic;
            public String video_cover;
            public List<String> listImage;
            public String area;
            public String create_time;
            /**
             * Counts arrive as strings. To add a like, parse "12" to 12, add one and store "13"
             * with setLike_num.
             */
            public String like_num;
            public String comm_num;
            public String is_likes;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getName() {
                return name;
            }

            public String getUser_litpic() {
                return user_litpic;
            }

            public String getType() {
                return type;
            }

            public String getContent() {
                return content;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getVideo_cover() {
                return video_cover;
            }

            public List<String> getListImage() {
                return listImage;
            }

            public String getArea() {
                return area;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getLike_num() {
                return like_num;
            }

            /**
             * Only replaces the field on this object.
             */
            public void setLike_num(String like_num) {
                this.like_num = like_num;
            }

            public String getComm_num() {
                return comm_num;
            }

            public void setComm_num(String comm_num) {
                this.comm_num = comm_num;
            }

            public String getIs_likes() {
                return is_likes;
            }

            public void setIs_likes(String is_likes) {
                this.is_likes = is_likes;
            }
        }
    }
}
