/*
 * Holds a local date and time in a mutable GregorianCalendar. Values come from the current clock,
 * from one-based year, month and day numbers, or from strict parsing with a SimpleDateFormat
 * pattern, and are read back as text through format and its two fixed-pattern shortcuts. The add
 * methods shift the stored calendar in place, so every holder of the same instance sees the
 * change.
 */
package ZallaNix;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateValue {
   private GregorianCalendar calendar = null;

   public DateValue() {
      this.calendar = new GregorianCalendar();
   }

   public DateValue(int year, int month, int day) {
      // Subtracting one turns the one-based month callers pass into Calendar's zero-based month,
      // so month 3 is stored as Calendar month 2 (March); the time fields start at midnight.
      this.calendar = new GregorianCalendar(year, month - 1, day);
   }

   public DateValue(int year, int month, int day, int hour, int minute, int second) {
      this.calendar = new GregorianCalendar(year, month - 1, day, hour, minute, second);
   }

   public static DateValue parseUnsupported(final String text) throws EngineException {
      throw ErrorUtil.wrap(new UnsupportedFeatureException("TODO: Doesn't implementation in Java version."));
   }

   public static DateValue parse(String text, String pattern) throws Exception {
      if (pattern != null && pattern.length() > 0) {
         try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
            // into the next year.
            format.setLenient(false);
            Date date = format.parse(text);
            // The Date getters give the year minus 1900 and a zero-based month, so 1900 and 1 are
            // added back before the constructor takes the month down again; milliseconds are not
            // carried over.
            return new DateValue(date.getYear() + 1900, date.getMonth() + 1, date.getDate(), date.getHours(), date.getMinutes(), date.getSeconds());
         } catch (Exception e) {
            // Any parse or pattern failure becomes a generic exception naming only the input text,
            // and the original cause is not attached.
            throw new Exception("Error parsing Date value [" + text + "].");
         }
      } else {
         throw new Exception("Error parsing Date value with no format.");
      }
   }

   public String toDateTimeString() {
      return this.format("yyyy-MM-dd HH:mm:ss");
   }

   public String toDateString() {
      return this.format("yyyy-MM-dd");
   }

   public String format(String pattern) {
      // A null or empty pattern falls back to the same full date-time pattern that
      // toDateTimeString uses.
      if (pattern == null || pattern.length() <= 0) {
         pattern = "yyyy-MM-dd HH:mm:ss";
      }

      SimpleDateFormat format = new SimpleDateFormat(pattern);
      return format.format(this.calendar.getTime());
   }

   /**
    * @return the current date and time
    */
   public static DateValue now() {
      return new DateValue();
   }

   public void addYears(int delta) {
      this.calendar.add(Calendar.YEAR, delta);
   }

   public void addMonths(int delta) {
      // Calendar.add clamps the day when the target month is shorter, so adding one month to
      // January 31 gives the last day of February.
      this.calendar.add(Calendar.MONTH, delta);
   }

   public void addDays(int delta) {
      this.calendar.add(Calendar.DAY_OF_MONTH, delta);
   }

   public void addHours(int delta) {
      // Larger fields roll over as well, so addHours(25) moves one day and one hour forward.
      this.calendar.add(Calendar.HOUR_OF_DAY, delta);
   }

   public void addMinutes(int delta) {
      this.calendar.add(Calendar.MINUTE, delta);
   }

   public void addSeconds(int delta) {
      this.calendar.add(Calendar.SECOND, delta);
   }

   public void addMilliseconds(int delta) {
      this.calendar.add(Calendar.MILLISECOND, delta);
   }
}
