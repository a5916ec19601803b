/*
 * Gson binds a profile reply: "data" fills res, and its "lists" key, here a single object rather
 * than an array, fills homeLists. HomeList keeps every profile field as the server's string, plus
 * listImage for a list of image names. Some fields have setters, so a loaded profile can be
 * changed in place without fetching it again.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Another user's (or my own) profile: data.lists is one object.
 */
public class UserInfoData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        /**
         * The key is "lists" even though it holds one profile; a reply that sends a JSON array
         * under this key makes Gson fail to parse the whole reply.
         */
        @SerializedName("lists")
        public HomeList homeLists;

        public HomeList getHomeLists() {
            return homeLists;
        }

        /**
         * A user's profile. is_biu "1" = I have BIU'd this user, is_mutual "1" = matched,
         * status "0" = account flagged, label = comma-separated tags.
         */
        public class HomeList implements Serializable {

            public String id;
            public String name;
            public String gender;
            /**
             * age and birthday are independent fields; setBirthday leaves age at its loaded value,
             * and age has no setter.
             */
            public String age;
            public String birthday;
            public String constellation;
            public String signature;
            public String area;
            public String occupation;
            public String school;
            public String contact;
            public String fans;
            public String buddy;
            /**
             * The flags are text, so they are compared with equals against "1" or "0"; a key
             * missing from the reply leaves its field null, which matches neither.
             */
            public String is_biu;
            public String is_mutual;
            public String status;
            public String is_vip;
            /**
             * One string for all tags; splitting it on "," gives the separate tags.
             */
            public String label;
            public String litpic;
            public List<String> listImage;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getAge() {
                return age;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getSignature() {
                return signature;
            }

            public void setSignature(String signature) {
                this.signature = signature;
            }

            public String getArea() {
                return area;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getFans() {
                return fans;
            }

            public String getBuddy() {
                return buddy;
            }

            public String getIs_biu() {
                return is_biu;
            }

            /**
             * Of the four flags only is_biu has a setter; is_mutual, status and is_vip keep their
             * loaded values until the profile is fetched again.
             */
            public void setIs_biu(String is_biu) {
                this.is_biu = is_biu;
            }

            public String getIs_mutual() {
                return is_mutual;
            }

            public String getStatus() {
                return status;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getLabel() {
                return label;
            }

            public String getLitpic() {
                return litpic;
            }

            public List<String> getListImage() {
                return listImage;
            }
        }
    }
}
