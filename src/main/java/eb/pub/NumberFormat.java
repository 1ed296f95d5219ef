/*
 * Rounds doubles and formats amounts through BigDecimal at a chosen scale, with HALF_UP as the
 * default; string input is parsed first and then handed to the double formatter.
 */
package eb.pub;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberFormat {

    private NumberFormat() {}

    /**
     * 得到关于BigDecimal 的 round模块，可以不用BigDecimal来得到常用的数据类型
     */
    public static double round(double value, int scale, RoundingMode roundingMode) {
        // valueOf goes through the double's shortest decimal text, so 2.675 at scale 2 with
        // HALF_UP gives 2.68, not 2.67.
        BigDecimal bd = BigDecimal.valueOf(value);
        return bd.setScale(scale, roundingMode).doubleValue();
    }

    public static double round(double value, int scale) {
        BigDecimal bd = BigDecimal.valueOf(value);
        return bd.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 得到货币格式化字符串
     */
    public static String format(String money, int decimalPlaces) {
        // Null, blank or unparseable input yields a plain "0", without the decimal places that
        // format(0, 2) would give as "0.00".
        if (money == null || money.trim().length() == 0) {
            return "0";
        }
        
        double mon = 0;
        
        try {
            mon = Double.parseDouble(money);    
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
        
        return format(mon, decimalPlaces);
    }

    public static String format(double money, int decimalPlaces) {
        BigDecimal b = BigDecimal.valueOf(money);
        return b.setScale(decimalPlaces, 
                RoundingMode.HALF_UP).toPlainString();
    }
    
}
