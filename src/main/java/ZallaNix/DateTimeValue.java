package ZallaNix;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;

/**
 * A date and time read from a statement's text.
 */
public class DateTimeValue extends DateValue {
  public DateTimeValue() {
  }

  public DateTimeValue(int year, int month, int day, int hour, int minute, int second) {
    super(year, month, day, hour, minute, second);
  }

  /**
   * Reads yyyy-MM-dd, yyyy-MM-dd HH:mm:ss or an ISO date-time, with or without an offset.
   * @param lenient whether text that is no date gives the current time instead of failing
   * @param local whether an offset is dropped rather than converted to this machine's zone
   */
  public static DateTimeValue parse(String text, boolean lenient, boolean local) throws RSBException {
    // A space before the time becomes T so that yyyy-MM-dd HH:mm:ss parses as ISO.
    String iso = text.trim().replace(' ', 'T');
    try {
      LocalDateTime time;
      // Ten characters is a bare date, read as midnight.
      if (iso.length() == 10) {
        time = LocalDateTime.parse(iso + "T00:00:00");
      } else if (iso.matches(".*(Z|[+-]\\d{2}:?\\d{2})$")) {
        // An offset written as +0530 gets its colon, +05:30, which OffsetDateTime needs.
        OffsetDateTime offset = OffsetDateTime.parse(iso.replaceAll("([+-]\\d{2})(\\d{2})$", "$1:$2"));
        time = local ? offset.toLocalDateTime() : offset.atZoneSameInstant(java.time.ZoneId.systemDefault()).toLocalDateTime();
      } else {
        time = LocalDateTime.parse(iso);
      }
      // Fractions of a second are dropped.
      return new DateTimeValue(time.getYear(), time.getMonthValue(), time.getDayOfMonth(), time.getHour(), time.getMinute(), time.getSecond());
    } catch (DateTimeParseException ex) {
      if (lenient) {
        return new DateTimeValue();
      }
      throw new RSBException("Error parsing Date value [" + text + "].");
    }
  }
}
