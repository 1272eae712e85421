package datechooser.beans;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import javax.swing.JFormattedTextField;

/**
 * Stand-in for the DateChooser library's date picker, which no package registry serves: a date
 * field (dd/MM/yyyy) that shows today at first.
 */
public class DateChooserCombo extends JFormattedTextField {

    public DateChooserCombo() {
        super(new SimpleDateFormat("dd/MM/yyyy"));
        setValue(new Date());
        setColumns(8);
    }

    /**
     * The date the field shows, text typed but not yet committed included.
     */
    public Calendar getSelectedDate() {
        try {
            commitEdit();
        } catch (ParseException ex) {
            setValue(getValue());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime((Date) getValue());
        return calendar;
    }

    public void setSelectedDate(Calendar date) {
        setValue(date.getTime());
    }
}
