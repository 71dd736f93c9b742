/*
 * Holds one book record as a mutable bean. Each getter returns its field unchanged, and each
 * setter stores the value exactly as given. Dates and times are kept as plain strings, so any
 * parsing or format rule must be applied by the code that reads or writes them.
 */
package book;

public class BookRecord {
    /**
     * Package-private, so code in package book can write these directly; only reminderId and
     * status require the setters.
     */
    int amount;
    /**
     * These String fields stay null and the int fields stay 0 until something writes them, so a
     * getter called on a record that was never filled in can return null.
     */
    String category;
    String reminderTime;
    String reminderDate;
    String details;
    int remindCycle;
    String title;
    String selectedDate;

    /**
     * Nothing in this class assigns an id or a status, so both remain 0 until setReminderId or
     * setStatus is called.
     */
    private int reminderId;
    private int status;

    public int getAmount() {
        return amount;
    }

    public String getCategory() {
        return category;
    }

    public int getReminderId() {
        return reminderId;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public int getStatus() {
        return status;
    }

    public String getReminderDate() {
        return reminderDate;
    }

    public String getDetails() {
        return details;
    }

    public int getRemindCycle() {
        return remindCycle;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * The setters do no range or null checks, so a negative amount or cycle, or a null string, is
     * stored unchanged.
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setRemindCycle(int remindCycle) {
        this.remindCycle = remindCycle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }
}
