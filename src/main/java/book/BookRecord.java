package book;

/**
 * Mutable holder; unset strings read as null and unset numbers as 0.
 */
public class BookRecord {
    /**
     * Package-private, so code in package book can write these directly; only pages and edition
     * require the setters.
     */
    int width;
    String title;
    String author;
    String isbn;
    String publisher;
    int year;
    String language;
    String format;

    private int pages;
    private int edition;

    public int getWidth() {
        return width;
    }

    public String getTitle() {
        return title;
    }

    public int getPages() {
        return pages;
    }

    public String getAuthor() {
        return author;
    }

    public int getEdition() {
        return edition;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getPublisher() {
        return publisher;
    }

    public int getYear() {
        return year;
    }

    public String getLanguage() {
        return language;
    }

    public String getFormat() {
        return format;
    }

    public void setWidth(int i) {
        width = i;
    }

    /**
     * Every setter stores its argument as given, without trimming or validation.
     */
    public void setTitle(String trim) {
        title = trim;
    }

    public void setPages(int i) {
        pages = i;
    }

    public void setAuthor(String trim) {
        author = trim;
    }

    public void setEdition(int i) {
        edition = i;
    }

    public void setIsbn(String trim) {
        isbn = trim;
    }

    public void setPublisher(String trim) {
        publisher = trim;
    }

    public void setYear(int i) {
        year = i;
    }

    public void setLanguage(String trim) {
        language = trim;
    }

    public void setFormat(String trim) {
        format = trim;
    }
}
