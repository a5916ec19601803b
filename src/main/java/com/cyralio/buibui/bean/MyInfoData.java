/*
 * Gson model of the signed-in user's profile. data holds the profile under lists, mapped to
 * homeLists, and in a login answer also a token. Setters cover name, phone, gender, age and
 * contact only; the other fields are read-only.
 */
package com.cyralio.buibui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The signed-in user's own data; on login data also carries the session token.
 */
public class MyInfoData extends BaseData {

    @SerializedName("data")
    public Res res;

    public class Res implements Serializable {

        @SerializedName("lists")
        public HomeList homeLists;
        /**
         * It has no annotation, so Gson reads the JSON key token; it stays null in answers that
         * carry no token.
         */
        public String token;

        public HomeList getHomeLists() {
            return homeLists;
        }

        public String getToken() {
            return token;
        }

        /**
         * The signed-in user. stop_time "0" = not muted, else the mute end (epoch seconds);
         * vip_end_time epoch seconds; pic_type "1" avatar ok, "2" under review, else refused.
         */
        public class HomeList implements Serializable {

            /**
             * Every field is a string, so numbers such as age or is_vip need parsing, for example
             * Integer.parseInt("25").
             */
            public String id;
            public String name;
            public String phone;
            public String gender;
            public String age;
            /**
             * birthday and constellation have no setters, so editing age in place does not change
             * them.
             */
            public String birthday;
            public String constellation;
            public String occupation;
            public String signature;
            public String contact;
            public String litpic;
            public String pic_type;
            public String is_vip;
            /**
             * Multiply by 1000 before comparing with System.currentTimeMillis() or building a
             * Date; the same holds for a non-"0" stop_time.
             */
            public String vip_end_time;
            public String stop_time;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Setters only replace the field on this object; nothing here saves or sends it.
             */
            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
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

            public void setAge(String age) {
                this.age = age;
            }

            public String getBirthday() {
                return birthday;
            }

            public String getConstellation() {
                return constellation;
            }

            public String getOccupation() {
                return occupation;
            }

            public String getSignature() {
                return signature;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getLitpic() {
                return litpic;
            }

            public String getPic_type() {
                return pic_type;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public String getVip_end_time() {
                return vip_end_time;
            }

            public String getStop_time() {
                return stop_time;
            }
        }
    }
}
