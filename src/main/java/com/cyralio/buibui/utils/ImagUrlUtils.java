/*
 * Static helpers that turn server image paths into full URLs, split delimited id strings into
 * resizable lists, and shorten large counts for display.
 */
package com.cyralio.buibui.utils;

import com.cyralio.buibui.config.Constants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagUrlUtils {


  /**
   * Any string containing "http" anywhere is returned as is; any other is treated as a path and
   * prefixed with Constants.BASEURLIMG. img must not be null.
   */
  public static String getImag(String img) {

      if (img.contains("http")) {
          return  img;
      }else{
          return  Constants.BASEURLIMG + img;
      }

  }



    ///格式 id,id,id
    public static List<String> getimagList(String url) {
        // Empty input gives an empty list rather than [""]; "a,b," gives [a, b] because split
        // drops trailing empty strings, and copying into an ArrayList makes the result resizable.
        if (url.equals("")) {
            return new ArrayList<>();
        }
        List<String> idList = Arrays.asList(url.split(","));
        return new ArrayList<>(idList);
    }


    ///格式 id,id,id
    public static List<String> getLabList(String url) {
        if (url.equals("")) {
            return new ArrayList<>();
        }
        List<String> idList = Arrays.asList(url.split(","));
        return new ArrayList<>(idList);
    }


    ///格式 id-id-id
    public static List<String> getimagLisData(String url) {
        if (url.equals("")) {
            return new ArrayList<>();
        }
        List<String> idList = Arrays.asList(url.split("-"));
        return new ArrayList<>(idList);
    }

    // 转人数
    public static String formatPeopleNum(long num) {

        String res = "";
        // Below 10000 the count is shown whole; above, it is shown in units of 10000 with one
        // decimal in the default locale, so 12345 becomes 1.2345 and then "1.2w".
        if (num < 10000) {
            res = String.valueOf(num);
        } else
            res = String.format("%.1fw", num / 10000f);

        return res;
    }

}
