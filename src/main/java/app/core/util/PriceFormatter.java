package app.core.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Groups the thousands of a number with dots, as prices are written in rupiah: "15000" gives
 * "15.000". Text that is not a number is returned as it is.
 */
public class PriceFormatter {

    public static String format(String value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator('.');
        symbols.setDecimalSeparator(',');
        try {
            return new DecimalFormat("#,##0.##", symbols).format(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
