// Stand-in for sublimepicker (com.appeaser.sublimepickerlibrary), which no registry serves:
// the recurrence choice (the stand-in offers no recurrence picker, so it is always DOES_NOT_REPEAT).
package com.appeaser.sublimepickerlibrary.recurrencepicker;

public class SublimeRecurrencePicker {
    public enum RecurrenceOption {
        DOES_NOT_REPEAT
    }
}
