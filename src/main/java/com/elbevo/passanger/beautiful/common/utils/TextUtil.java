/*
 * Helpers for two-decimal number formatting and two-digit padding.
 */
package com.elbevo.passanger.beautiful.common.utils;

import java.text.DecimalFormat;
import java.util.Formatter;

public class TextUtil {

    /*
    保留两位小数点
     */
    public  static  String keepTwoDecimalPlaces(double d) {
        // The "#" pattern drops a zero integer part, so 0.5 gives ".50". Rounding is half-even, so
        // 3.456 gives "3.46".
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(d);
        }


    /*
   四舍五入保留两位小数点
    */
    public  static  String roundToTwoDecimalPlaces(double d) {
      return new Formatter().format("%.2f", d).toString();
    }


    /*
  保留两位小数点
   */
    public  static  String keepTwoDecimalPlaces(long d) {
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(d);
    }

    /**
     * Pads a single character with a leading zero, turning "5" into "05". A null string throws.
     */
    public  static  String keepTwo(String string){
        if(string.length()==1){
            return "0"+string;
        }else{
            return string;
        }
    }



}
