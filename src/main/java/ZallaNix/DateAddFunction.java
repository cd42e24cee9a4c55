/*
 * Shifts a parsed date by a signed amount of one calendar or clock unit and formats the result.
 * The parameters are interval, amount, output format and input format. Any failure, including an
 * unknown interval, is rethrown as an OperationException that carries the original message.
 */
package ZallaNix;

public class DateAddFunction extends SingleValueFormatter implements ScriptFunction
{
  @Override
  public String formatValue(String parameter, String[] parameters)
    throws OperationException
  {
    try
    {
      String interval = "Minute";
      
      int delta = 1;
      String mod = null;
      String inputFormat = null;
      if (parameters != null)
      {
        if (parameters.length > 0) {
          // A missing or empty interval means Minute, and a non-numeric amount falls back to 1.
          interval = Utils.defaultIfEmpty(parameters[0], "Minute");
        }
        if (parameters.length > 1) {
          delta = Utils.parseInt(parameters[1], 1);
        }
        if (parameters.length > 2) {
          mod = parameters[2];
        }
        if (parameters.length > 3) {
          inputFormat = parameters[3];
        }
        // With no output format the input format is reused, so the result keeps the input's
        // layout.
        if (Utils.isEmpty(mod)) {
          mod = inputFormat;
        }
      }
      DateValue date = Utils.parseDate(parameter, DateValue.now(), inputFormat);
      // Matching is case-insensitive; e.g. interval "Day" with amount -2 moves the date back two
      // days.
      String unit = interval.toLowerCase();
      if (unit.equals("year")) {
        date.addYears(delta);
      } else if (unit.equals("month")) {
        date.addMonths(delta);
      } else if (unit.equals("day")) {
        date.addDays(delta);
      } else if (unit.equals("hour")) {
        date.addHours(delta);
      } else if (unit.equals("minute")) {
        date.addMinutes(delta);
      } else if (unit.equals("second")) {
        date.addSeconds(delta);
      } else if (unit.equals("millisecond")) {
        date.addMilliseconds(delta);
      } else {
        throw new OperationException(Utils.nameOf(this), "Wrong interval specified.");
      }
      return date.format(mod);
    }
    catch (Exception ex)
    {
      throw new OperationException(Utils.nameOf(this), Utils.messageOf(ex));
    }
  }
}
