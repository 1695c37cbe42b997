/*
 * Collects unrelated static helpers: number parsing with fallbacks, time and date formatting,
 * yuan/fen conversion with BigDecimal, a tag parser that gives colored SpannableStrings, age from
 * a birthday, URL query lookup, BMI, and Gson conversion. The methods share no state, and each
 * builds its own formatter, pattern or Gson per call. stringToInt, stringToDouble,
 * compareStringNumber, yuan2FenGetString and getLatOrLonRetainSix catch parse errors and return 0,
 * false or the input. computeBmi, bigDecimalDivide, checkTeamName and getAgeByBirth let exceptions
 * through.
 */
package com.dallevel.module_base.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.dallevel.module_base.retrofit.ParameterizedTypeImpl;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static boolean isEmpty(CharSequence char1) {
        return TextUtils.isEmpty(char1);
    }

    /**
     * Keeps only matches exactly 11 characters long, in the order found, with duplicates kept; any
     * other match length is dropped.
     */
    public static String[] getMatcher(String regex, String source) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        List<String> phoneList = new ArrayList<>();
        while (matcher.find()) {
            if (matcher.group().length() == 11) {
                phoneList.add(matcher.group());
            }
        }
        String[] phoneArrays = new String[phoneList.size()];
        int i = 0;
        for (String s : phoneList) {
            phoneArrays[i] = s;
            i++;
        }
        return phoneArrays;
    }

    /**
     * Maps full-width characters to ASCII. The ideographic space (12288) becomes a plain space,
     * and 65281 to 65374 shift down by 65248 to 33 to 126; for example, the full-width '！' (65281)
     * becomes '!' (33). A null input throws.
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * True only when s1 is numerically greater than s2. Equal values, a null or an unparsable
     * string give false.
     */
    public static boolean compareStringNumber(String s1, String s2) {
        try {
            Double a1 = Double.parseDouble(s1);
            Double a2 = Double.parseDouble(s2);
            if (a1 > a2) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * des 字符串转整型
     */
    public static int stringToInt(String str) {
        int result = 0;
        try {
            result = Integer.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * des 字符串转double型
     */
    public static double stringToDouble(String str) {
        double result = 0.00;
        try {
            result = Double.valueOf(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * des 将数字秒转换为分+秒
     */
    public static String formatTime(int duration) {
        if (duration <= 0) {
            return "00:00";
        } else if (duration > 3600) {
            duration = 3600;
        }
        int min = duration / 60;
        int sec = duration % 60;
        StringBuffer sb = new StringBuffer();
        if (min <= 9) {
            sb.append("0").append(min);
        } else {
            sb.append(String.valueOf(min));
        }

        if (sec <= 9) {
            sb.append(":0").append(sec);
        } else {
            sb.append(":").append(String.valueOf(sec));
        }

        return sb.toString();
    }

    /**
     * des 保留指定位数小数
     */
    public static String keepTwoDecimalDigits(double d, int keep) {
        return String.format("%." + keep + "f", d);
    }

    /**
     * des 多高亮显示
     */
    public static SpannableString setHeightLight(String rew) {
        if (TextUtils.isEmpty(rew)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        List<String> colorLst = new ArrayList<String>();
        List<Integer> startLst = new ArrayList<Integer>();
        List<Integer> endLst = new ArrayList<Integer>();
        String[] rewLst = rew.split("</>");
        for (String str : rewLst) {
            // indexOf > 0 requires text before '<'. A segment that starts with '<' or has none is
            // appended whole, tag included.
            if (str.indexOf("<") > 0) {
                if ((str.indexOf("<")+9) < str.length()) {
                    String normalStr = str.substring(0, str.indexOf("<"));
                    String heightStr = str.substring(str.indexOf("<")+9, str.length());
                    // The color is the 7 characters after '<', and the highlight starts 9 past
                    // '<', just after the closing '>'.
                    String colorStr = str.substring(str.indexOf("<")+1, str.indexOf("<")+8);
                    if (!StringUtils.isEmpty(normalStr) && !StringUtils.isEmpty(heightStr) && !StringUtils.isEmpty(colorStr)) {
                        colorLst.add(colorStr);
                        sb.append(normalStr);
                        startLst.add(sb.length());
                        sb.append(heightStr);
                        endLst.add(sb.length());
                    }
                }
            } else {
                sb.append(str);
            }
        }

        if (!TextUtils.isEmpty(sb) && colorLst.size() == startLst.size() && colorLst.size() == endLst.size()) {
            SpannableString styledText = new SpannableString(sb);
            for (int i = 0; i < colorLst.size(); i++) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colorLst.get(i)));
                styledText.setSpan(span, startLst.get(i), endLst.get(i), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            return styledText;
        }

        return null;
    }

    /**
     * des 超过1W
     */
    public static String caculateWords(int words) {
        DecimalFormat df = new DecimalFormat("####.0");
        if (words < 10000) {
            return words+"字";
        } else if (words >= 10000 && words < 100000){
            return df.format((float)words/(float)1000)+"千字";
        } else {
            return df.format((float)words/(float)10000)+"万字";
        }
    }

    /**
     * des 分转元 string类型
     */
    public static String fen2YuanGetString(int fen) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(fen));
        BigDecimal bigDecimal2 = new BigDecimal("100");
        BigDecimal bigDecimal3 = bigDecimal1.divide(bigDecimal2);
        return String.format("%.2f", bigDecimal3.setScale(2, BigDecimal.ROUND_DOWN));
    }

    /**
     * des 元转分
     */
    public static int yuan2FenGetString(String yuan) {
        try {
            BigDecimal bigDecimal1 = new BigDecimal(yuan);
            BigDecimal bigDecimal2 = new BigDecimal(100);
            BigDecimal bigDecimal3 = bigDecimal1.multiply(bigDecimal2);
            return  bigDecimal3.intValue();

        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * des 分转元 BigDecimal类型
     */
    public static BigDecimal fen2YuanGetBigDecimal(int fen) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(fen));
        BigDecimal bigDecimal2 = new BigDecimal("100");
        BigDecimal bigDecimal3 = bigDecimal1.divide(bigDecimal2);
        return bigDecimal3.setScale(2, BigDecimal.ROUND_DOWN);
    }

    /**
     * des 经纬度保留6位小数点
     */
    public static String getLatOrLonRetainSix(String latOrLon) {
        try {
            if (!TextUtils.isEmpty(latOrLon)) {
                BigDecimal bigDecimal = new BigDecimal(latOrLon);
                BigDecimal setScale = bigDecimal.setScale(6, BigDecimal.ROUND_DOWN);
                return setScale.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return latOrLon;
    }

    /**
     * des 团队名称格式校验不支持移动端的emoji文字(只允许中文,字母,数字允许长度为1-10)
     */
    public static boolean checkTeamName(String teamName) {
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]{1,10}$");
        return pattern.matcher(teamName).matches();
    }

    /** 
     * des 函数功能说明 :根据生日得到年龄
    */
    public static int getAgeByBirth(Date birthDay) throws ParseException {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期

        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        int age = yearNow-yearBirth;   //计算整岁数
        // An earlier month, or the same month with an earlier day, means the birthday hasn't
        // passed yet. On the birthday itself the full difference is kept.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    //当前日期在生日之前，年龄减一
                    age--;
                }
            } else {
                // 当前月份在生日之前，年龄减一
                age--;
            }
        }

        return age;
    }

    public static int getAgeByBirth(long birthDay) throws ParseException {
        return getAgeByBirth(new Date(birthDay));
    }

    /**
     * Formats in the default time zone and locale.
     */
    public static String getLocalFormatData() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(currentTime);
    }

    public static String getDateString4(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(timeStamp);
    }

    public static String getDateString4NoLine(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return format.format(timeStamp);
    }

    /**
     *  解析扫码时返回的URL的键值，根据key 返回 value
     * */
    public static String parseUrlKey(String url, String key){
        // The first parameter named key is used, the first one also after the '?'. The value is
        // the text between the first and second '='. No match gives "".
        if (url.contains(key+"=")){
            String[] param = url.split("&");
            if (param.length>0){
                for (int i = 0; i < param.length; i++) {
                    if (param[i].startsWith(key + "=") || param[i].contains("?" + key + "=")) {
                        String[] value = param[i].split("=");
                        if (value.length>1){
                            return value[1];
                        }
                    }
                }
            }
        }
        return "";
    }

    // 两个double类型值的加法，使用BigDecimal类处理
    public static String addBigDecimal(double param1, double param2) {
        BigDecimal d1 = new BigDecimal(param1);
        BigDecimal d2 = new BigDecimal(param2);
        double result = d1.add(d2).doubleValue();
        return String.valueOf(result);
    }


    /**
     * 计算bmi
     *
     * @param weight  体重
     * @param manHeight 身高
     */
    public static String computeBmi(String weight, String manHeight) {
        if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(manHeight)) {
            return "";
        }
        BigDecimal bd2 = new BigDecimal(weight);
        BigDecimal bd3 = new BigDecimal(manHeight);
        BigDecimal bd4 = bd3.multiply(bd3);
        if (bd4.doubleValue() > 0) {
            return String.valueOf(bd2.divide(bd4, 1, BigDecimal.ROUND_HALF_UP).doubleValue());
        } else {
            return "";
        }
    }


    /**
     * An empty or null json gives an empty list. Otherwise Gson gets a List type whose element
     * type is cls.
     */
    public static <T> List<T> stringToList(String json, Class cls) {
        if (isEmpty(json)) {
            return new ArrayList<T>();
        }
        Gson gson = new Gson();
        Type type = new ParameterizedTypeImpl(List.class, new Type[]{cls});
        return gson.fromJson(json, type);
    }

    public static <T> T stringToObject(String json, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }

    public static String objectToJsonString(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Divides divisor by divider to ws places using rounding mode model. For example, "10", "3", 2
     * with HALF_UP gives "3.33". A zero divider throws ArithmeticException, and an empty argument
     * gives "".
     */
    public static String bigDecimalDivide(String divisor, String divider, int ws, int model) {
        if (!TextUtils.isEmpty(divisor) && !TextUtils.isEmpty(divider)) {
            BigDecimal result = new BigDecimal(divisor).divide(new BigDecimal(divider), ws, model);
            return String.valueOf(result.doubleValue());
        } else {
            return "";
        }
    }

}
